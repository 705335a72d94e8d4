/*
 * Gives fragments the same request, dialog and toast helpers as the activity base. A subclass
 * supplies the layout id through setLayout and builds its UI in initView. onCreateView inflates
 * the layout once and keeps it in view, and onViewCreated then sets mActivity, userId and
 * userToken before calling initView. Navigation goes through the host activity, and onDestroy
 * cancels tracked calls and disposes subscriptions; no receivers are tracked here.
 */
package com.hc.posalliance.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.fragment.app.Fragment;

import com.hc.posalliance.PosApplication;
import com.hc.posalliance.R;
import com.hc.posalliance.activity.LoginActivity;
import com.hc.posalliance.retrofit.ApiClient;
import com.hc.posalliance.retrofit.ApiStores;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import app.util.Logger;
import app.util.PrefsUtil;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseFragment extends Fragment {
    public String userId = "";
    public String userToken = "";
    public Activity mActivity;
    /**
     * Set in onAttach, which runs before onViewCreated sets mActivity.
     */
    public Context mContext;
    public Dialog waiting_dialog;
    public CompositeDisposable mCompositeDisposable;
    public QMUITipDialog qmuiTipDialog;
    /**
     * Root view inflated on the first onCreateView and returned again on later calls.
     */
    public View view;
    public List<Call> calls;

    public ApiStores apiStores() {
        return ApiClient.retrofit().create(ApiStores.class);
    }

    /**
     * Kept for callCancel in onDestroy; the list is created on first use.
     */
    public void addCalls(Call call) {
        if (this.calls == null) {
            this.calls = new ArrayList<>();
        }
        this.calls.add(call);
    }

    /**
     * Cancels each call that is still pending, then clears the list; a null or empty list does
     * nothing.
     */
    private void callCancel() {
        if (this.calls != null && this.calls.size() > 0) {
            for (Call call : this.calls) {
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }
            this.calls.clear();
        }
    }

    /**
     * The observer joins the composite before the subscription starts, so onDestroy disposes it;
     * the work runs on io and results arrive on the main thread.
     */
    public <T> void addSubscription(Observable<T> observable, DisposableObserver<T> observer) {
        if (this.mCompositeDisposable == null) {
            this.mCompositeDisposable = new CompositeDisposable();
        }
        this.mCompositeDisposable.add(observer);
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
    }

    /**
     * The disposed composite is kept, so any observer passed to addSubscription afterwards is
     * disposed as soon as it is added.
     */
    public void onUnsubscribe() {
        if (this.mCompositeDisposable != null) {
            this.mCompositeDisposable.dispose();
        }
    }

    /**
     * Only sets the title: unlike the activity version it installs no action bar, and view must
     * contain a toolbar with a toolbar_title.
     */
    public Toolbar initToolBar(View view, String s) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        TextView titleTv = toolbar.findViewById(R.id.toolbar_title);
        titleTv.setText(s);
        return toolbar;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // the inflated layout is kept and reused when the view is recreated
        if (this.view == null) {
            // Inflated with a null parent, so the root's XML layout attributes are not applied
            // against container.
            this.view = inflater.inflate(setLayout(), null);
        }
        return this.view;
    }

    /**
     * Layout id that is inflated on the first onCreateView.
     */
    public abstract int setLayout();

    /**
     * Called from onViewCreated after mActivity, userId and userToken are set, so subclasses can
     * use them and the helpers here.
     */
    public abstract void initView(View view);

    /**
     * User data is read again on every view creation, so values saved since the last one are
     * picked up.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mActivity = getActivity();
        this.userId = PrefsUtil.getString(this.mActivity, "userId", "");
        this.userToken = PrefsUtil.getString(this.mActivity, "userToken", "");
        Logger.debug(this.mContext + "Log 日志 ");
        initView(view);
    }

    /**
     * Runs when the fragment itself is destroyed, not when only its view is.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        callCancel();
        onUnsubscribe();
    }

    /**
     * Starts from the host activity in mActivity, which stays null until onViewCreated has run.
     */
    public void toClass(Class<? extends BaseActivity> aClass) {
        Intent intent = new Intent(this.mActivity, aClass);
        this.mActivity.startActivity(intent);
    }

    public void toFragmentClass(Class<? extends BaseFragmentActivity> aClass) {
        Intent intent = new Intent(this.mActivity, aClass);
        this.mActivity.startActivity(intent);
    }

    public void toClass(Class<? extends BaseActivity> aClass, Bundle bundle) {
        Intent intent = new Intent(this.mActivity, aClass);
        intent.putExtras(bundle);
        this.mActivity.startActivity(intent);
    }

    public void toFragmentClass(Class<? extends BaseFragmentActivity> aClass, Bundle bundle) {
        Intent intent = new Intent(this.mActivity, aClass);
        intent.putExtras(bundle);
        this.mActivity.startActivity(intent);
    }

    /**
     * Clears stored user data and stops push before opening login, then finishes the host
     * activity.
     */
    public void toLoginClass() {
        PosApplication.resetUserDefaults();
        PosApplication.stopJPush();
        Intent intent = new Intent(this.mActivity, LoginActivity.class);
        // new task and clear task: login becomes the only screen on the stack
        intent.setFlags(268468224);
        startActivity(intent);
        this.mActivity.finish();
    }

    /**
     * Opens login over the current stack without clearing stored user data.
     */
    public void needLogin() {
        Intent intent = new Intent(this.mActivity, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Started from the host activity, so the result reaches the host's onActivityResult and not
     * this fragment's.
     */
    public void toClass(Class<? extends BaseActivity> aClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this.mActivity, aClass);
        intent.putExtras(bundle);
        this.mActivity.startActivityForResult(intent, requestCode);
    }

    public void toFragmentClass(Class<? extends BaseFragmentActivity> aClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this.mActivity, aClass);
        intent.putExtras(bundle);
        this.mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Unlike the activity version, this does not close an earlier waiting dialog first, so
     * dismissWaiting reaches only the newest one.
     */
    public void showWaiting(String des) {
        this.waiting_dialog = new Dialog(this.mActivity, R.style.base_dialog);
        this.waiting_dialog.setContentView(R.layout.dialog_waiting_layout);
        this.waiting_dialog.setCancelable(false);
        this.waiting_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView waiting_title = this.waiting_dialog.findViewById(R.id.tv_tip);
        waiting_title.setText("" + des);
        waiting_title.setVisibility(View.VISIBLE);
        this.waiting_dialog.show();
    }

    /**
     * Same dialog with the text view hidden.
     */
    public void showWaiting() {
        this.waiting_dialog = new Dialog(this.mActivity, R.style.base_dialog);
        this.waiting_dialog.setContentView(R.layout.dialog_waiting_layout);
        this.waiting_dialog.setCancelable(false);
        this.waiting_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView waiting_title = this.waiting_dialog.findViewById(R.id.tv_tip);
        waiting_title.setVisibility(View.GONE);
        this.waiting_dialog.show();
    }

    public void dismissWaiting() {
        if (this.waiting_dialog != null) {
            this.waiting_dialog.dismiss();
        }
    }

    /**
     * Builds the dialog without showing it, so the caller must show it; dismissQmuiTipDialog
     * closes the latest one.
     */
    public QMUITipDialog showQmuiTipDialog(CharSequence charSequence) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this.mActivity);
        builder.setIconType(1);
        builder.setTipWord(charSequence);
        this.qmuiTipDialog = builder.create();
        return this.qmuiTipDialog;
    }

    public QMUITipDialog showQmuiTipDialog() {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this.mActivity);
        builder.setIconType(1);
        builder.setTipWord("加载中...");
        this.qmuiTipDialog = builder.create();
        return this.qmuiTipDialog;
    }

    public void dismissQmuiTipDialog() {
        if (this.qmuiTipDialog != null && this.qmuiTipDialog.isShowing()) {
            this.qmuiTipDialog.dismiss();
        }
    }

    /**
     * Uses getActivity rather than mActivity for the context, so the fragment must be attached.
     * The dp offsets become pixels, so 18 dp at density 3 is about 54 px.
     */
    public void toastShow(String data, int gravity, int x, int y, int duration) {
        Toast toast = Toast.makeText(getActivity(), "", 0);
        View toastRoot = getLayoutInflater().inflate(R.layout.toast_layout, null);
        TextView toastTv = toastRoot.findViewById(R.id.type_message);
        toastTv.setText(data);
        toast.setGravity(gravity, QMUIDisplayHelper.dp2px(getActivity(), x),
            QMUIDisplayHelper.dp2px(getActivity(), y));
        toast.setDuration(duration);
        toast.setView(toastRoot);
        toast.show();
    }

    /**
     * Fixed gravity and offsets, with the duration passed in by the caller.
     */
    public void toastShow(String data, int duration) {
        toastShow(data,
            80, 0, 18, duration);
    }

    /**
     * Fixed gravity and offsets, with duration 0.
     */
    public void toastShow(String data) {
        toastShow(data,
            80, 0, 18, 0);
    }
}
