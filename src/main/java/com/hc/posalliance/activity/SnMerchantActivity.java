/*
 * Lists the signed-in user's terminal records from the server, lets the user narrow them by
 * serial-number text and opens actions for each row. A pull-to-refresh, triggered automatically at
 * start, calls loadSnCodes, which stores the result in allList and copies it into displayList, the
 * list the adapter draws. The search watcher filters allList into displayList on every keystroke,
 * and cancelling search restores the full list. Tapping a row opens an action menu whose choices
 * build a signed QR code dialog, open SnDetailsActivity with the row as JSON, or open
 * SnRebateActivity with the serial number.
 */
package com.hc.posalliance.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hc.posalliance.PosApplication;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.QueryMySnCode;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.util.ImageConverterUtil;
import com.hc.posalliance.util.MD5Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.SnCodeAdapter;
import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.permissionx.guolindev.PermissionX;

public class SnMerchantActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton backButton;
    private ConstraintLayout topBar, listLayout;
    private ConstraintLayout searchLayout, searchPanel; //搜索栏，搜索面板
    private ConstraintLayout emptyViewFirst, emptyViewSecond;
    private EditText searchEdit;
    private TextView clearSearchText;
    private ImageButton addButton;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private SnCodeAdapter adapter;
    /**
     * The same instance is handed to the adapter, so rows change only by clearing and refilling it
     * and then calling notifyDataSetChanged; assigning a new list here would leave the adapter
     * drawing the old one.
     */
    private List<QueryMySnCode.Data> displayList;
    /**
     * Holds the last successful server result; the search filter reads from this list, not from
     * displayList.
     */
    private List<QueryMySnCode.Data> allList;
    /**
     * Scratch list rebuilt on each keystroke before being copied into displayList.
     */
    private List<QueryMySnCode.Data> filteredList;


    private void initView() {

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        backButton = findViewById(R.id.image_back_button);
        TextView titleText = findViewById(R.id.custom_top_title_textView);
        listLayout = findViewById(R.id.sn_merchant_listLayout);

        clearSearchText = findViewById(R.id.common_sn_search_cancel_button);
        searchEdit = findViewById(R.id.common_sn_search_edit);
        searchPanel = findViewById(R.id.common_sn_search_layout);
        topBar = findViewById(R.id.top_main_layout);
        searchLayout = findViewById(R.id.common_sn_top_bar_layout);
        recyclerView = findViewById(R.id.common_sn_recyclerView);
        refreshLayout = findViewById(R.id.common_sn_smartRefreshLayout);
        ImageView deviceTitleImage = findViewById(R.id.common_sn_device_imageView);
        emptyViewFirst = findViewById(R.id.common_sn_empty_default_imageText_layout);
        emptyViewSecond = findViewById(R.id.common_sn_search_empty_layout);

        addButton = findViewById(R.id.sn_merchant_add_button);
        // Raises the button in its parent's drawing order so the list does not draw over it.
        addButton.bringToFront();

        // The Context overload returns the status bar height
        topBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        searchLayout.setOnClickListener(this);
        clearSearchText.setOnClickListener(this);
        addButton.setOnClickListener(this);

        displayList = new ArrayList<>();
        allList = new ArrayList<>();
        filteredList = new ArrayList<>();
        adapter = new SnCodeAdapter(mActivity, displayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        /**
         * 条目点击事件
         */
        adapter.setItemClickListener(new SnCodeAdapter.SnCodeClickListener() {
            @Override
            public void onItemClick(int position) {
                showOperationMenu(position);
            }
        });

        /**
         * 刷新组件，获取数据
         */
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadSnCodes();
            }
        });
        // Fires the refresh listener once so the list loads without a user pull.
        refreshLayout.autoRefresh();

        /**
         * 搜索框输入监听
         */
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Substring match on the serial number: with input 12, sn A123 is kept and A213 is
                // not; an empty input keeps every item, since every string contains the empty
                // string.
                filteredList.clear();

                String inputSn = ""+searchEdit.getText();

                for (int i = 0; i < allList.size(); i++) {
                    if (allList.get(i).getSn().contains(inputSn)) filteredList.add(allList.get(i));
                }

                displayList.clear();
                displayList.addAll(filteredList);
                adapter.notifyDataSetChanged();

                // When nothing matches, both the default empty view and the search empty view are
                // shown.
                if (displayList.size() > 0) {
                    emptyViewFirst.setVisibility(View.GONE);
                    emptyViewSecond.setVisibility(View.GONE);
                } else {
                    emptyViewFirst.setVisibility(View.VISIBLE);
                    emptyViewSecond.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sn_merchant);

        initView();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_sn_search_cancel_button: //取消搜索

                // setText("") fires the watcher above at once, which refills displayList from
                // allList and sets both empty views; the lines after it then reset the views for
                // list mode, overriding the watcher's emptyViewSecond setting, and copy allList
                // again.
                searchEdit.setText("");

                listLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.VISIBLE);
                searchPanel.setVisibility(View.GONE);
                emptyViewSecond.setVisibility(View.GONE);

                displayList.clear();
                displayList.addAll(allList);
                adapter.notifyDataSetChanged();

                break;

            case R.id.common_sn_top_bar_layout: //进入搜索界面

                // Search mode hides the list and the search bar and shows the search panel with
                // its empty view until the first keystroke filters.
                listLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                searchPanel.setVisibility(View.VISIBLE);
                emptyViewSecond.setVisibility(View.VISIBLE);

                break;

            case R.id.sn_merchant_add_button: //商户入网

                toClass(SnAddMerchantActivity.class);

                break;
        }
    }

    /**
     * 点击条目
     * @param position 点击位置
     */
    private void showOperationMenu(int position) {
        // position indexes displayList as it is when an action is tapped, not when the menu
        // opened, so a refresh in between reads whatever item is then at that index.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.sn_item_operation_dialog, null);
        TextView topTitle = view.findViewById(R.id.custom_dialog_title);
        TextView qrcodeText = view.findViewById(R.id.sn_operation_qrCode_textView);
        TextView detailText = view.findViewById(R.id.sn_operation_details_textView);
        TextView rebateText = view.findViewById(R.id.sn_operation_Rebate_textView);
        TextView cancelText = view.findViewById(R.id.sn_operation_cancel_button);

        topTitle.setText("操作选择");

        //生成二维码
        qrcodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the menu first, because showQrDialog reassigns the shared dialog field
                // and the menu could no longer be reached through it afterwards.
                dialog.dismiss();

                String sn = ""+displayList.get(position).getSn();
                String snCode = ""+displayList.get(position).getSn_code();
                String merName = ""+displayList.get(position).getMer_name();
                // Concatenating with "" turns a null name into the text null, so that value is
                // cleared like an empty one.
                if (merName.isEmpty() || merName.equals("null")) merName = "";

                // The sign is MD5Util.md5_32 of the sn_code followed by a fixed suffix; with
                // sn_code C1 the QR text is PosApplication.bindUrl followed by C1&sign= and the
                // digest of C1 plus the suffix.
                String signStr = snCode + "YOUR_SIGN_SALT";
                String md5Data = MD5Util.md5_32(signStr);
                String qrCodeStr = PosApplication.bindUrl + snCode + "&sign=" + md5Data;

                showQrDialog(merName, sn, qrCodeStr);
            }
        });

        //详情
        detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Gson serializes the row by its field names, and SnDetailsActivity reads keys
                // such as sn, mer_name, alipay_account and net_time from that JSON, so renaming
                // model fields changes what the detail screen shows.
                String jsonStr = new Gson().toJson(displayList.get(position));
                extras = new Bundle();
                extras.putString("objectString", jsonStr);
                toClass(SnDetailsActivity.class, extras);

            }
        });

        //查看返利
        rebateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                String sn = ""+displayList.get(position).getSn();
                extras = new Bundle();
                // The rebate screen receives the serial number, not the sn_code, under the key
                // snCode.
                extras.putString("snCode", sn);
                toClass(SnRebateActivity.class, extras);

            }
        });

        //取消
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog = builder.create();
        // The menu can be closed with the back key; the QR dialog below turns this off so only its
        // buttons close it.
        dialog.setCancelable(true);
        dialog.show();
        // The custom view is set after show because AlertDialog installs its own layout when first
        // shown, which would replace a view set earlier.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);

    }
    /**
     * Shared by both dialogs: every dismiss call closes whichever dialog was created last.
     */
    private Dialog dialog;
    /**
     * Reused for each navigation; each action creates a new Bundle before filling it.
     */
    private Bundle extras;

    /**
     * 查询我的SN列表
     */
    private void loadSnCodes() {
        //查询我的SN列表
        addSubscription(apiStores().loadQueryMySnCode(userId, userToken),
                new ApiCallback<QueryMySnCode>() {
                    @Override
                    public void onSuccess(QueryMySnCode model) {
                        // The refresh indicator ends as successful as soon as any response
                        // arrives, even a null body or an error code.
                        refreshLayout.finishRefresh(true);
                        if (model == null) {
                            Logger.error("*************查询我的终端编码 数据获取失败: data = null");
                            return;
                        }

                        String codeStr = ""+model.getCode();
                        String msgStr = ""+model.getMsg();        // 操作结果

                        // The code is compared as text with contains: 200 replaces both lists with
                        // the data, 401 sends the user to login and any other code shows the
                        // server message.
                        if (codeStr.contains("200")) {

                            allList.clear();
                            allList.addAll(model.getData());

                            displayList.clear();
                            displayList.addAll(allList);
                            adapter.notifyDataSetChanged();

                            // With no records the search bar is hidden and the default empty view
                            // is shown.
                            if (displayList.size() > 0) {
                                emptyViewFirst.setVisibility(View.GONE);
                                searchLayout.setVisibility(View.VISIBLE);
                            } else {
                                emptyViewFirst.setVisibility(View.VISIBLE);
                                searchLayout.setVisibility(View.GONE);
                            }

                        } else if (codeStr.contains("401")) {

                            toLoginClass();

                        } else {
                            Logger.error("***************查询我的终端编码 数据返回失败 msg = "+msgStr);
                            toastShow(msgStr);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Transport failures end the refresh as failed and leave both lists
                        // untouched, so the last loaded rows stay on screen.
                        refreshLayout.finishRefresh(false);
                        Logger.error("*************查询我的终端编码 msg = "+msg);
                        toastShow(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });


    }


    /**
     * 显示二维码弹窗
     */
    private void showQrDialog(String busName, String sn, String qrHttpStr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.sn_qrcode_dialog, null);
        TextView topTitle = view.findViewById(R.id.custom_dialog_title);
        TextView busNameText = view.findViewById(R.id.sn_details_mer_name_textView);
        TextView snText = view.findViewById(R.id.sn_details_snCode_textView);
        ImageView qrCodeImage = view.findViewById(R.id.sn_qr_dialog_qrImage);
        TextView cancelText = view.findViewById(R.id.custom_cancel_dialog_cancel_button);
        TextView confirmText = view.findViewById(R.id.custom_cancel_dialog_confirm_button);
        ConstraintLayout captureLayout = view.findViewById(R.id.sn_dialog_capture_layout);

        topTitle.setText("终端编码");
        busNameText.setText(""+busName);
        snText.setText(""+sn);

        //生成二维码
        qrCodeImage.setImageBitmap(CodeUtils.createImage(qrHttpStr,400,400,null));


        //保存到本地
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission callback below still uses captureLayout from this dialog after
                // the dialog has been dismissed.
                dialog.dismiss();

                //请求权限
                PermissionX.init(SnMerchantActivity.this)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                // Both storage permissions must be granted; if either is denied
                                // only a toast appears and nothing is saved.
                                if (!allGranted) {
                                    toastShow("请开启存储相关权限");
                                    return;
                                }

                                //保存图片到本地
                                Bitmap bitmap = ImageConverterUtil.createBitmapFromView(captureLayout);
                                ImageConverterUtil.bitmapToFile(mActivity, bitmap, "终端编码");

                            }
                        });




            }
        });

        //取消
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog = builder.create();
        // Not cancelable, so the back key does not close it; only the cancel or save button
        // dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);

    }


}
