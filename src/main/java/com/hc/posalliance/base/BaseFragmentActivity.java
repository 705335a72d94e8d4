/*
 * Base activity for screens that host fragments: it owns the lifetime of their network work and
 * offers shared UI helpers. Retrofit calls registered with addCalls and Rx subscriptions made
 * through addSubscription are cancelled and disposed in onDestroy. The setContentView overloads
 * set mActivity, which the dialog and navigation helpers use as their context, so those helpers
 * must run after setContentView. Only the layout-resource overload also loads the stored user id
 * and token and registers the activity with ActivityManagerUtil; onDestroy later removes it. The
 * remaining helpers build loading dialogs, custom toasts, toolbars and intents to other screens,
 * including the login screen.
 */
package com.hc.posalliance.base;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.fragment.app.FragmentActivity;

import com.hc.posalliance.PosApplication;
import com.hc.posalliance.R;
import com.hc.posalliance.activity.LoginActivity;
import com.hc.posalliance.retrofit.ApiClient;
import com.hc.posalliance.retrofit.ApiStores;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import app.util.ActivityManagerUtil;
import app.util.Logger;
import app.util.PrefsUtil;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseFragmentActivity extends FragmentActivity {

    /**
     * Context for dialogs and intents; it stays null until one of the setContentView overloads
     * runs.
     */
    public Activity mActivity;
    public ProgressDialog progressDialog;
    public Dialog waiting_dialog;
    public QMUITipDialog qmuiTipDialog;
    /**
     * Empty until setContentView(int) reads the value from preferences; the View-based overloads
     * leave it untouched.
     */
    public String userId = "";
    public String userToken = "";
    /**
     * Created on the first addCalls; onDestroy cancels each call in it and clears the list.
     */
    public List<Call> calls;
    public ActivityManagerUtil activityManagerUtil;
    /**
     * Created lazily by either addSubscription and disposed as a whole in onUnsubscribe.
     */
    public CompositeDisposable mCompositeDisposable;

    private void callCancel() {
        if (calls == null || calls.size() <= 0) {
            return;
        }
        for (Call call : calls) {
            // Calls that are already cancelled are skipped; the list is cleared afterwards so it
            // is empty for any later addCalls.
            if (!call.isCanceled()) {
                call.cancel();
            }
        }
        calls.clear();
    }

    public void addCalls(Call call) {
        if (calls == null) {
            calls = new ArrayList<>();
        }
        calls.add(call);
    }

    /**
     * The callback is passed to mCompositeDisposable.add before subscribe, so onUnsubscribe can
     * reach it when the activity is destroyed.
     */
    public <T> void addSubscription(Observable<T> observable, DisposableObserver<T> callback) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(callback);
        // Upstream work runs on the io scheduler and the callback's methods run on the main
        // thread, so the callback can update views directly.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }


    /**
     * Builds a new ApiStores proxy from ApiClient's Retrofit instance on each call instead of
     * keeping one.
     */
    public ApiStores apiStores() {
        return ApiClient.retrofit().create(ApiStores.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        mActivity = this;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        mActivity = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Only this overload loads the user credentials and registers the activity, so
        // removeActivity in onDestroy depends on it having run.
        super.setContentView(layoutResID);
        mActivity = this;
        userId = PrefsUtil.getString(this, "userId", "");
        userToken = PrefsUtil.getString(this, "userToken", "");
        Logger.debug(mActivity + "Log 日志 ");
        activityManagerUtil = ActivityManagerUtil.getInstance();
        activityManagerUtil.addActivity(this);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Each call creates a new dialog and overwrites the field, so dismissProgressDialog closes
     * only the most recent one.
     */
    public ProgressDialog showProgressDialog() {
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("加载中");
        progressDialog.show();
        return progressDialog;
    }

    public ProgressDialog showProgressDialog(CharSequence message) {
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage(message);
        progressDialog.show();
        return progressDialog;
    }

    public QMUITipDialog showQmuiTipDialog() {
        // Builds a loading tip dialog, stores it in qmuiTipDialog and returns it without calling
        // show.
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(mActivity);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord("加载中...");
        qmuiTipDialog = builder.create();
        return qmuiTipDialog;
    }

    public QMUITipDialog showQmuiTipDialog(CharSequence message) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(mActivity);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(message);
        qmuiTipDialog = builder.create();
        return qmuiTipDialog;
    }

    public void dismissWaiting() {
        // Dismisses the waiting dialog created last, without checking whether it is still showing.
        if (waiting_dialog != null) waiting_dialog.dismiss();
    }

    public void showWaiting() {
        waiting_dialog = new Dialog(mActivity, R.style.base_dialog);
        waiting_dialog.setContentView(R.layout.dialog_waiting_layout);
        waiting_dialog.setCancelable(false);//是否可以按退回键取消
        // The transparent window background leaves only the layout's own content visible.
        waiting_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tv_content = (TextView) waiting_dialog.findViewById(R.id.tv_tip);
        tv_content.setVisibility(View.GONE);
        waiting_dialog.show();
    }

    public void showWaiting(String msg) {
        waiting_dialog = new Dialog(mActivity, R.style.base_dialog);
        waiting_dialog.setContentView(R.layout.dialog_waiting_layout);
        waiting_dialog.setCancelable(false);//是否可以按退回键取消
        waiting_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tv_content = (TextView) waiting_dialog.findViewById(R.id.tv_tip);
        // Concatenating with an empty string means a null msg is shown as the text null rather
        // than passed to setText as null.
        tv_content.setText(msg + "");
        tv_content.setVisibility(View.VISIBLE);
        waiting_dialog.show();
    }

    /**
     * Only BaseActivity subclasses are accepted here; targets built on this class go through
     * toFragmentClass.
     */
    public void toClass(Class<? extends BaseActivity> activity) {
        startActivity(new Intent(mActivity, activity));
    }

    public void toClass(Class<? extends BaseActivity> activity, Bundle bundle) {
        Intent intent = new Intent(mActivity, activity);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void toClass(Class<? extends BaseActivity> activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(mActivity, activity);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }


    public void toFragmentClass(Class<? extends BaseFragmentActivity> activity) {
        // Passes a null bundle, which the two-argument overload skips instead of adding as extras.
        toFragmentClass(activity, null);
    }

    public void toFragmentClass(Class<? extends BaseFragmentActivity> activity, Bundle bundle) {
        Intent intent = new Intent(mActivity, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void toFragmentClass(Class<? extends BaseFragmentActivity> activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(mActivity, activity);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    public void toLoginClass() {
        // The stored user defaults are reset and push is stopped before the login screen opens.
        PosApplication.resetUserDefaults();
        PosApplication.stopJPush();

        Intent intent = new Intent(mActivity, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every existing activity in the task, so back
        // from the login screen cannot return to an earlier screen; finish also closes this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void needLogin() {
        // Unlike toLoginClass, this keeps the back stack and the stored user data.
        startActivity(new Intent(mActivity, LoginActivity.class));
    }

    public void addSubscription(Call<String> call, Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // Adds the disposable to the shared composite, so onUnsubscribe disposes it along with the
        // others.
        mCompositeDisposable.add(disposable);
    }

    public void onUnsubscribe() {
        if (mCompositeDisposable != null) {
            // Once disposed, the composite disposes anything added to it later straight away.
            mCompositeDisposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending calls are cancelled and Rx callbacks disposed first, and then the activity is
        // unregistered from ActivityManagerUtil.
        callCancel();
        onUnsubscribe();
        activityManagerUtil.removeActivity(this);
    }

    public void toastShow(String msg) {
        // The defaults are bottom gravity, no horizontal offset, 18 dp above the bottom edge and a
        // short duration.
        toastShow(msg, Gravity.BOTTOM, 0, 18,Toast.LENGTH_SHORT);
    }

    public void toastShow(String msg, int gravity, int x, int y, int duration) {
        // The toast is created with empty text only to get an instance; its view is then replaced
        // by the inflated toast_layout that carries msg.
        Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        View dView = getLayoutInflater().inflate(R.layout.toast_layout, null);
        TextView toastMsg = dView.findViewById(R.id.type_message);
        toastMsg.setText(msg);
        // Offsets are given in dp and converted to pixels, so y = 18 stays 18 dp at any screen
        // density.
        toast.setGravity(gravity, QMUIDisplayHelper.dp2px(this, x), QMUIDisplayHelper.dp2px(this, y));
        toast.setDuration(duration);
        toast.setView(dView);
        toast.show();
    }


    public Toolbar initToolBar(String title) {
        // The toolbar is looked up in the content view, so this must run after setContentView; if
        // it is absent, only the action bar settings below apply.
        Toolbar toolbar = findViewById(R.id.action_bar);
        if (toolbar != null) {
            this.setActionBar(toolbar);
            TextView tv_title = (TextView) toolbar.findViewById(R.id.text_title);
            tv_title.setText(title);
        }
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            // A press on the up arrow arrives as android.R.id.home and onOptionsItemSelected
            // handles it as a back press.
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The built-in title is hidden because the title is shown in the toolbar's text_title
            // view.
            actionBar.setDisplayShowTitleEnabled(false);
        }
        return toolbar;
    }

    public Toolbar initToolBarAsHome(String title) {
        Toolbar toolbar = findViewById(R.id.action_bar);
        if (toolbar != null) {
            this.setActionBar(toolbar);
            TextView tv_title = (TextView) toolbar.findViewById(R.id.text_title);
            tv_title.setText(title);
        }
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        return toolbar;
    }

    public Toolbar initToolBarAsDeputy(String title) {
        Toolbar toolbar = findViewById(R.id.action_bar);
        if (toolbar != null) {
            this.setActionBar(toolbar);
            TextView tv_title = (TextView) toolbar.findViewById(R.id.text_title);
            tv_title.setText(title);
            // The right-hand header button is made visible and closes the activity when tapped.
            Button button = toolbar.findViewById(R.id.btn_head_right);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        return toolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home item maps to a plain back press; any other item falls through to the
            // default handling.
            case android.R.id.home: {
                super.onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
