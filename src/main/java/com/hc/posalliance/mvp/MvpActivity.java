package com.hc.posalliance.mvp;

import android.os.Bundle;

import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.presenter.BasePresenter;

/**
 * Screen with a presenter: createPresenter supplies it before the screen is created, and it is
 * detached when the screen is destroyed. The loading calls of BaseView show and close the
 * waiting dialog.
 */
public abstract class MvpActivity<P extends BasePresenter<?>> extends BaseActivity {
    public P mvpPresenter;

    public abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }

    public void showLoading() {
        showWaiting();
    }

    public void hideLoading() {
        dismissWaiting();
    }
}
