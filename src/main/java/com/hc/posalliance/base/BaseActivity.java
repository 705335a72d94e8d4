/*
 * Gives every screen a shared base that records Retrofit calls, Rx subscriptions and broadcast
 * receivers as they are added, and onDestroy cancels, disposes and unregisters them. The layout-id
 * setContentView is where setup happens: it sets mActivity, loads the saved user id and token, and
 * registers the screen with ActivityManagerUtil. The navigation and dialog helpers then rely on
 * mActivity. The toolbar helpers choose between an up arrow handled by onOptionsItemSelected, no
 * back control at all, or a custom back button that finishes the screen.
 */
package com.hc.posalliance.base;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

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

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base screen that tracks pending Retrofit calls and subscriptions so onDestroy can cancel them,
 * and the broadcast receivers it registers so onDestroy can unregister them.
 * It also offers toolbar, navigation, dialog and toast helpers. Most helpers use mActivity, which
 * stays null until one of the setContentView overloads runs.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Read from preferences in setContentView(int); it stays empty when a View overload is used
     * instead, or when nothing was saved.
     */
    public String userId = "";
    public String userToken = "";
    /**
     * Set to this by each setContentView overload, and every navigation and dialog helper passes
     * it as the context, so those helpers must run after setContentView.
     */
    public Activity mActivity;
    public Dialog waiting_dialog;
    public CompositeDisposable mCompositeDisposable;
    public QMUITipDialog qmuiTipDialog;
    /**
     * Created lazily by addCalls; callCancel empties it but keeps the list for reuse.
     */
    public List<Call> calls;
    /**
     * Every receiver registered through registerReceiver, unregistered in onDestroy.
     */
    public List<BroadcastReceiver> receivers = new ArrayList<>();
    public ProgressDialog progressDialog;
    public ActivityManagerUtil activityManagerUtil;

    /**
     * Records the receiver before registering it so onDestroy can unregister it; this class tracks
     * only this two-argument overload.
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.add(receiver);
        return super.registerReceiver(receiver, filter);
    }

    /**
     * Builds a fresh ApiStores proxy from ApiClient's Retrofit instance on every call.
     */
    public ApiStores apiStores() {
        return ApiClient.retrofit().create(ApiStores.class);
    }

    /**
     * Keeps the call so callCancel, run from onDestroy, can cancel it; the list is created on
     * first use.
     */
    public void addCalls(Call call) {
        if (this.calls == null) {
            this.calls = new ArrayList<>();
        }
        this.calls.add(call);
    }

    /**
     * Cancels every tracked call not yet cancelled, then clears the list so a later pass does not
     * see them again; a null or empty list does nothing.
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
     * The observer joins the composite before the subscription starts, so onUnsubscribe can
     * dispose it even while work is in flight; the source runs on the io scheduler and results
     * arrive on the main thread.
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
     * Only records subscriber in the composite so onUnsubscribe disposes it; nothing is subscribed
     * here, so the caller must start the subscription itself.
     */
    public void addSubscription(retrofit2.Call<String> call, Disposable subscriber) {
        if (this.mCompositeDisposable == null) {
            this.mCompositeDisposable = new CompositeDisposable();
        }
        this.mCompositeDisposable.add(subscriber);
    }

    /**
     * The composite stays non-null after dispose, and RxJava disposes anything added to a disposed
     * composite at once, so observers passed to addSubscription after this are disposed
     * immediately.
     */
    public void onUnsubscribe() {
        if (this.mCompositeDisposable != null) {
            this.mCompositeDisposable.dispose();
        }
    }

    /**
     * Installs the layout's framework Toolbar as the platform action bar with an up arrow, and
     * onOptionsItemSelected turns a press on that arrow into a back press. The title goes into
     * toolbar_title because the action bar's own title is hidden. With no toolbar view it returns
     * null but still adjusts any existing action bar.
     */
    public Toolbar initToolBar(String s) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setActionBar(toolbar);
            TextView titleTv = toolbar.findViewById(R.id.toolbar_title);
            titleTv.setText(s);
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        return toolbar;
    }

    /**
     * Same setup as initToolBar but with no up arrow, so the toolbar offers no way back.
     */
    public Toolbar initToolBarAsHome(String s) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setActionBar(toolbar);
            TextView titleTv = toolbar.findViewById(R.id.toolbar_title);
            titleTv.setText(s);
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        return toolbar;
    }

    /**
     * Hides the up arrow and shows the layout's toolbar_back button instead, which finishes this
     * screen directly rather than going through onOptionsItemSelected.
     */
    public Toolbar initToolBarAsDeputy(String s) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setActionBar(toolbar);
            TextView titleTv = toolbar.findViewById(R.id.toolbar_title);
            titleTv.setText(s);

            Button back = toolbar.findViewById(R.id.toolbar_back);
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.this.finish();
                }
            });
        }

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        return toolbar;
    }

    @Override
    public void onDestroy() {
        // Super runs first, then pending calls and subscriptions are cancelled so no request
        // outlives the screen, and the screen's receivers are unregistered.
        super.onDestroy();
        callCancel();
        onUnsubscribe();
        for (BroadcastReceiver receiver : receivers) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Starts aClass from mActivity, which is null until a setContentView overload has run.
     */
    public void toClass(Class<? extends BaseActivity> aClass) {
        Intent intent = new Intent(this.mActivity, aClass);
        startActivity(intent);
    }

    public void toFragmentClass(Class<? extends BaseFragmentActivity> aClass) {
        Intent intent = new Intent(this.mActivity, aClass);
        startActivity(intent);
    }

    /**
     * Finishes this screen right after starting the next one, so pressing back in aClass does not
     * return here.
     */
    public void toClassFinish(Class<? extends BaseActivity> aClass) {
        Intent intent = new Intent(this.mActivity, aClass);
        startActivity(intent);
        finish();
    }

    public void toClass(Class<? extends BaseActivity> aClass, Bundle bundle) {
        Intent intent = new Intent(this.mActivity, aClass);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void toFragmentClass(Class<? extends BaseFragmentActivity> aClass, Bundle extras) {
        Intent intent = new Intent(this.mActivity, aClass);
        intent.putExtras(extras);
        startActivity(intent);
    }

    public void toClassFinish(Class<? extends BaseActivity> aClass, Bundle bundle) {
        Intent intent = new Intent(this.mActivity, aClass);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Clears stored user data and stops push through PosApplication before opening login, then
     * finishes this screen.
     */
    public void toLoginClass() {
        PosApplication.resetUserDefaults();
        PosApplication.stopJPush();
        Intent intent = new Intent(this.mActivity, LoginActivity.class);
        // new task and clear task: login becomes the only screen on the stack
        intent.setFlags(268468224);
        startActivity(intent);
        finish();
    }

    /**
     * Opens login on top of the current stack and leaves stored user data and this screen in
     * place, unlike toLoginClass.
     */
    public void needLogin() {
        Intent intent = new Intent(this.mActivity, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * The result comes back to this activity's onActivityResult together with requestCode.
     */
    public void toClass(Class<? extends BaseActivity> aClass, int requestCode) {
        Intent intent = new Intent(this.mActivity, aClass);
        startActivityForResult(intent, requestCode);
    }

    public void toClass(Class<? extends BaseActivity> aClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this.mActivity, aClass);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    public void toFragmentClass(Class<? extends BaseFragmentActivity> aClass, Bundle extras, int requestCode) {
        Intent intent = new Intent(this.mActivity, aClass);
        intent.putExtras(extras);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Each call closes the dialog already shown and builds a new one in waiting_dialog. A null des
     * is shown as the text "null" because of the string concatenation.
     */
    public void showWaiting(String des) {
        dismissWaiting();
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
     * Same dialog as showWaiting(String) but with the text view hidden; it also closes any earlier
     * waiting dialog first.
     */
    public void showWaiting() {
        dismissWaiting();
        this.waiting_dialog = new Dialog(this.mActivity, R.style.base_dialog);
        this.waiting_dialog.setContentView(R.layout.dialog_waiting_layout);
        this.waiting_dialog.setCancelable(false);
        this.waiting_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView waiting_title = this.waiting_dialog.findViewById(R.id.tv_tip);
        waiting_title.setVisibility(View.GONE);
        this.waiting_dialog.show();
    }

    /**
     * Only dismisses; the field keeps the dismissed dialog until the next showWaiting replaces it.
     */
    public void dismissWaiting() {
        if (this.waiting_dialog != null) {
            this.waiting_dialog.dismiss();
        }
    }

    /**
     * Builds a tip dialog with icon type 1 and the given text but does not show it, so the caller
     * must show the returned dialog. Keeping it in qmuiTipDialog lets dismissQmuiTipDialog close
     * the latest one.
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

    /**
     * Closes only the latest dialog from showQmuiTipDialog, and only while it is showing.
     */
    public void dismissQmuiTipDialog() {
        if (this.qmuiTipDialog != null && this.qmuiTipDialog.isShowing()) {
            this.qmuiTipDialog.dismiss();
        }
    }

    /**
     * Creates, shows and returns a non-cancelable dialog. The field is overwritten without closing
     * any earlier dialog, so dismissProgressDialog reaches only the newest.
     */
    public ProgressDialog showProgressDialog(CharSequence message) {
        this.progressDialog = new ProgressDialog(this.mActivity);
        this.progressDialog.setMessage(message);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        return this.progressDialog;
    }

    public ProgressDialog showProgressDialog() {
        this.progressDialog = new ProgressDialog(this.mActivity);
        this.progressDialog.setMessage("加载中");
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        return this.progressDialog;
    }

    public void dismissProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * The home item comes from the up arrow enabled by initToolBar; it is handled as a back press
     * and consumed, while other items get the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        super.onBackPressed();
        return true;
    }

    /**
     * After inflating, this sets mActivity, reads the saved user id and token with empty-string
     * defaults, and adds the screen to ActivityManagerUtil's list.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.mActivity = this;
        this.userId = PrefsUtil.getString(this.mActivity, "userId", "");
        this.userToken = PrefsUtil.getString(this.mActivity, "userToken", "");
        Logger.debug(this.mActivity + "Log 日志 ");

        this.activityManagerUtil = ActivityManagerUtil.getInstance();
        this.activityManagerUtil.addActivity(this);
    }

    /**
     * Sets only mActivity; userId, userToken and the ActivityManagerUtil registration are not
     * touched on this path.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.mActivity = this;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.mActivity = this;
    }

    /**
     * Starts from a plain toast and swaps in toast_layout with data placed in type_message. The x
     * and y offsets are in dp and converted to pixels, so a y of 18 on a screen of density 2
     * becomes about 36 px.
     */
    public void toastShow(String data, int gravity, int x, int y, int duration) {
        Toast toast = Toast.makeText(this, "", 0);
        View toastRoot = getLayoutInflater().inflate(R.layout.toast_layout, null);
        TextView toastTv = toastRoot.findViewById(R.id.type_message);
        toastTv.setText(data);
        toast.setGravity(gravity, QMUIDisplayHelper.dp2px(this, x),
            QMUIDisplayHelper.dp2px(this, y));
        toast.setDuration(duration);
        toast.setView(toastRoot);
        toast.show();
    }

    /**
     * Every call uses the same fixed gravity, a y offset of 18 dp and duration 0.
     */
    public void toastShow(String data) {
        toastShow(data,
            80, 0, 18, 0);
    }
}
