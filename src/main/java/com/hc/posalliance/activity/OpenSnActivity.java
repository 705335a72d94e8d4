/*
 * Lists the terminals bound to one onboarding request, identified by require_id from the intent
 * extras, and lets the user bind another terminal by its SN, either typed or scanned. The list
 * loads through autoRefresh, which triggers loadRecords; each load replaces items and shows
 * emptyView when no rows come back. The floating scan button opens showSnDialog; the dialog's own
 * scan button asks for permissions, starts CaptureActivity with request code 101 and closes the
 * dialog, and onActivityResult then reopens the dialog filled in with the scanned text. Submitting
 * runs submitBind, which sends require_id and the SN and shows the server's message without
 * reloading the list.
 */
package com.hc.posalliance.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OpenSnAdapter;

import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.OpenSnModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;
import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * 开通进件绑定终端
 */
public class OpenSnActivity extends BaseActivity {

    public ImageButton backButton;
    public ConstraintLayout header;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ConstraintLayout emptyView;
    public ImageButton scanButton;

    /**
     * Same list instance the adapter was built with; loadRecords changes it only in place and then
     * notifies the adapter.
     */
    public List<OpenSnModel.Data> items;
    public OpenSnAdapter adapter;

    /**
     * Holds the dialog most recently built by showSnDialog; the dialog's buttons dismiss it
     * through this field.
     */
    public Dialog dialog;

    /**
     * Sent with both the record query and the bind request, tying every call on this screen to one
     * onboarding request.
     */
    public String require_id = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_sn);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // The starting intent must carry extras; a missing require_id key becomes the text "null"
        // through the string concatenation.
        require_id = "" + getIntent().getExtras().getString("require_id");

        initView();
    }

    /*
     * 初始化View
     * */
    public final void initView() {
        backButton = findViewById(R.id.backButton);
        TextView titleLabel = findViewById(R.id.titleLabel);
        header = findViewById(R.id.header);
        header.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        emptyView = findViewById(R.id.emptyView);

        scanButton = findViewById(R.id.scanButton);
        // Raised above its siblings so the floating scan button stays drawn over the list and
        // refresh layout.
        scanButton.bringToFront();
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the SN dialog with an empty field for manual entry.
                showSnDialog("");
            }
        });

        // 数据源
        items = new ArrayList<>();

        // 适配器
        adapter = new OpenSnAdapter(mActivity, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        // 刷新控件
        refreshLayout.setEnableRefresh(true);
        // Load-more stays off because loadRecords sends no page number, so refresh is the only way
        // to reload.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader refreshHeader = new ClassicsHeader(mActivity);
        refreshHeader.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Also runs once on entry, because initView ends by calling autoRefresh.
                loadRecords();
            }
        });

        // 请求数据
        refreshLayout.autoRefresh();
    }

    /*
     * 获取二维码返回信息
     * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 101 is the request code used when starting the scanner in showSnDialog; data is null
        // when the scanner returns no result, and then nothing happens.
        if (requestCode == 101 && data != null) {
            // 二维码处理
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }

            // result_type 1 carries the scanned text in result_string and reopens the dialog with
            // it; 2 shows a failure toast; any other value is ignored.
            if (bundle.getInt("result_type") == 1) {
                // 成功
                showSnDialog(bundle.getString("result_string"));
            } else if (bundle.getInt("result_type") == 2) {
                // 失败
                toastShow("扫描失败");
            }
        }
    }

    /*
     * 加载绑定记录
     * */
    public final void loadRecords() {
        addSubscription(apiStores().loadOpenBindRecord(require_id), new ApiCallback<OpenSnModel>() {
            @Override
            public void onSuccess(OpenSnModel model) {
                // The spinner is stopped first so it ends whatever the outcome below.
                refreshLayout.finishRefresh();

                if (model == null) {
                    Logger.error("*************开通进件后绑定终端记录 数据获取失败: model = null");
                    return;
                }

                String code = "" + model.getCode();
                String msg = "" + model.getMsg();
                // Success is detected by the code text containing "200".
                if (code.contains("200")) {
                    // 获取数据成功
                    items.clear();

                    // The whole list is replaced on each load; the adapter is notified in both
                    // branches so cleared rows also disappear when the new result is empty.
                    items.addAll(model.getData());
                    if (items.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // 获取数据失败
                    Logger.error("***************开通进件后绑定终端记录 数据返回失败 msg = " + msg);
                    // When the server reports failure the current rows and empty state are left as
                    // they were.
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String message) {
                // 关闭刷新
                refreshLayout.finishRefresh();

                Logger.error("*************获取开通商户详细信息 请求失败 msg = " + message);
                toastShow(message);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /*
     * 提交盛付通商户绑定
     * */
    public final void submitBind(String sn) {
        // The response is read as a raw JSONObject, taking only its "code" and "msg" entries.
        addSubscription(apiStores().loadOpenBind(require_id, sn), new ApiCallback<JSONObject>() {
            @Override
            public void onFailure(String message) {
                Logger.error("*************提交盛付通商户绑定 请求失败 msg = " + message);
                toastShow(message);
            }

            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.error("*************提交盛付通商户绑定 数据获取失败: data = null");
                    return;
                }

                // A missing key yields the text "null" through the concatenation, which fails the
                // "200" check below.
                String code = "" + data.get("code");
                String msg = "" + data.get("msg");
                // Both branches show the server's message; a successful bind does not reload the
                // list, so the new terminal appears after the next refresh.
                if (code.contains("200")) {
                    // 获取数据成功
                    toastShow(msg);
                } else {
                    // 获取数据失败
                    Logger.error("***************提交盛付通商户绑定 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /*
     * 显示输入SN弹窗
     * */
    public final void showSnDialog(String sn) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // Inflated with no parent because the view becomes the dialog window's content after show
        // below.
        View stent = LayoutInflater.from(mActivity).inflate(R.layout.stent_layout_sn, null);

        TextView titleLabel = stent.findViewById(R.id.titleLabel);
        EditText snEdit = stent.findViewById(R.id.snEdit);
        // Prefilled with the scanned SN when called from onActivityResult, or empty when called
        // from the floating scan button.
        snEdit.setText(sn);
        TextView cancelButton = stent.findViewById(R.id.cancelButton);
        TextView submitButton = stent.findViewById(R.id.submitButton);
        ImageButton scanButton = stent.findViewById(R.id.scanButton);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first callback argument is true only when all four requested permissions are
                // granted; otherwise the scanner is not started.
                PermissionX.init(OpenSnActivity.this).permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA, Manifest.permission.WAKE_LOCK,
                        Manifest.permission.VIBRATE).request(new RequestCallback() {
                    @Override
                    public void onResult(boolean granted, List<String> grantedList, List<String> deniedList) {
                        if (!granted) {
                            toastShow("扫描需要开启相机权限");
                        } else {
                            // 开启二维码扫描
                            Intent intent = new Intent(mActivity, CaptureActivity.class);
                            // Request code 101 must match the check in onActivityResult, which
                            // reopens the dialog with the scanned text.
                            startActivityForResult(intent, 101);

                            // 关闭对话框
                            dialog.dismiss();
                        }
                    }
                });
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Concatenation turns the field's text into a String; only an empty value is
                // rejected, so whitespace is still submitted.
                String sn = "" + snEdit.getText();
                if (sn.isEmpty()) {
                    toastShow("请输入SN码");
                    return;
                }

                // 提交绑定商户
                submitBind(sn);

                // 关闭对话框
                dialog.dismiss();
            }
        });

        // The dialog is shown before its content is set, so the custom view replaces the layout
        // the AlertDialog installs when it is shown.
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();

        dialog.getWindow().setContentView(stent);
        dialog.getWindow().setGravity(Gravity.CENTER);

        // Clearing these flags lets the EditText in the replaced content take focus and receive
        // keyboard input.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Asks for the soft keyboard to be visible as soon as the dialog opens so the SN can be
        // typed right away.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
