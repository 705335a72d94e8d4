/*
 * Lists the user's share-order terminal codes fetched from the server, filters them locally by
 * order number or SN, and from each row opens a choice dialog. The dialog can show a signed QR
 * code for the code or open ShareOrderDetailActivity with the row's JSON. allData keeps the last
 * full server result, listData is what the adapter shows, and searchResults is scratch space.
 * Typing rebuilds listData from allData, and cancelling the search copies allData back.
 * loadOrderList runs on each pull-to-refresh and once at start through autoRefresh. Both dialogs
 * are stored in the one dialog field, so each button dismisses the dialog assigned there last.
 */
package com.hc.posalliance.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hc.posalliance.PosApplication;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.OrderSnCodeList;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.util.ImageConverterUtil;
import com.hc.posalliance.util.MD5Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.OrderSnCodeAdapter;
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

/**
 * @Description:  分享下单终端编码
 */
public class ShareOrderNumActivity extends BaseActivity {
    //查询分享下单的终端编码 页
    public List<OrderSnCodeList.Data> listData;
    /**
     * Full result of the last successful load; the search filter reads only from this list, never
     * from listData.
     */
    public List<OrderSnCodeList.Data> allData;
    /**
     * Scratch list cleared and refilled on every text change, then copied into listData.
     */
    public List<OrderSnCodeList.Data> searchResults;

    /**
     * Built on the listData instance, so every change to what is shown goes through clear/addAll
     * on that list followed by notifyDataSetChanged.
     */
    public OrderSnCodeAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * Shared by the choice dialog and the QR dialog; each show method overwrites it with the
     * dialog it creates.
     */
    public Dialog dialog;
    /**
     * A fresh bundle is built for each detail launch, carrying the selected row's JSON.
     */
    public Bundle extras;

    //获取终端编码
    public int page;//第几页
    /**
     * While false, a successful load clears both lists before adding; it is set back to false
     * after every successful load.
     */
    public boolean loadingMore = false;

    //标题栏 主布局
    public ImageButton back;
    public ConstraintLayout cl_title;
    public ConstraintLayout search;
    public ConstraintLayout cl_list;
    public SmartRefreshLayout refreshLayout;
    //搜索栏 布局
    public ConstraintLayout cl_searchBar;
    public EditText et_searchKey;
    public TextView tv_cancelSearch;
    //暂无数据提醒 布局
    public ConstraintLayout cl_noData;
    public ConstraintLayout cl_searchNoData;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_order_num);
        initView();
    }
    /**
     * 初始化 视图、控件
     */
    public final void initView(){
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        back = (ImageButton) findViewById(R.id.title_back_button);
        TextView title = (TextView) findViewById(R.id.bar_title_text);
        cl_list = (ConstraintLayout) findViewById(R.id.list_layout);
        tv_cancelSearch = (TextView) findViewById(R.id.cancel_search_text);
        et_searchKey = (EditText) findViewById(R.id.search_key_input);
        ImageView iv_search = (ImageView) findViewById(R.id.search_icon_image);
        cl_searchBar = (ConstraintLayout) findViewById(R.id.search_bar_layout);
        cl_title = (ConstraintLayout) findViewById(R.id.title_bar_layout);
        ImageView iv_clearSearch = (ImageView) findViewById(R.id.clear_search_image);
        search = (ConstraintLayout) findViewById(R.id.search_entry_layout);
        recyclerView = (RecyclerView) findViewById(R.id.list_recycler);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        ImageView iv_noOrder = (ImageView) findViewById(R.id.no_data_image);
        cl_noData = (ConstraintLayout) findViewById(R.id.no_data_layout);
        cl_searchNoData = (ConstraintLayout) findViewById(R.id.search_no_data_layout);

        // Content draws under the translucent status bar, so the title bar is padded down by its
        // height.
        cl_title.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Entering search hides the list and the search entry, and shows the no-results layout
        // until typing produces matches.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cl_list.setVisibility(View.GONE);
                search.setVisibility(View.GONE);
                cl_searchBar.setVisibility(View.VISIBLE);
                cl_searchNoData.setVisibility(View.VISIBLE);
            }
        });
        // setText("") fires the TextWatcher first, and an empty key matches every row; the lines
        // below then restore the layouts and copy allData again.
        tv_cancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_searchKey.setText("");
                cl_list.setVisibility(View.VISIBLE);
                search.setVisibility(View.VISIBLE);
                cl_searchBar.setVisibility(View.GONE);
                cl_searchNoData.setVisibility(View.GONE);
                listData.clear();
                listData.addAll(allData);
                adapter.notifyDataSetChanged();
            }
        });
        //创建集合
        listData = new ArrayList<OrderSnCodeList.Data>();
        allData = new ArrayList<OrderSnCodeList.Data>();
        searchResults = new ArrayList<OrderSnCodeList.Data>();
        adapter = new OrderSnCodeAdapter(mActivity, listData);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        // listData is the list the adapter shows, so position picks the visible row even while a
        // filter is applied; the row is serialized with Gson for the dialogs.
        adapter.setClickListener(new OrderSnCodeAdapter.OrderSnClickListener() {
            @Override
            public void onItemClick(int position) {
                String jsonStr = new Gson().toJson(listData.get(position));
                showOperationDialog(jsonStr);
            }
        });
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadOrderList();
            }
        });
        // Triggers the refresh listener immediately, so the first load happens without a pull.
        refreshLayout.autoRefresh();
        et_searchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A row matches when its order_no or sn contains the typed key; e.g. key "12"
                // keeps a row with order_no "A123" or sn "X12", and an empty key keeps every row.
                searchResults.clear();
                String key = et_searchKey.getText() + "";
                boolean isExist = false;
                for (int j = 0; j < allData.size(); j++) {
                    //模糊搜索------------根据 订单号 或者 机器串码
                    isExist = allData.get(j).getOrder_no().contains(key);
                    if (!isExist) {
                        for (int k = 0;k < allData.size(); k++) {
                            if (allData.get(j).getSn().contains(key)) {
                                isExist = true;
                                break;
                            }
                        }
                    }
                    if (isExist) {
                        searchResults.add(allData.get(j));
                        isExist = false;
                    }
                }
                listData.clear();
                listData.addAll(searchResults);
                adapter.notifyDataSetChanged();
                // Both the general and the search no-data layouts follow the filtered count, so an
                // empty result shows both.
                if (listData.size() > 0) {
                    cl_noData.setVisibility(View.GONE);
                    cl_searchNoData.setVisibility(View.GONE);
                } else {
                    cl_noData.setVisibility(View.VISIBLE);
                    cl_searchNoData.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) { }
        });
    }
    public final void loadOrderList() {
        // userId and userToken are fields inherited from BaseActivity; the refresh spinner is
        // ended in onSuccess and onFailure, not in onFinish.
        addSubscription(apiStores().loadOrderSnCodeList(userId, userToken), new ApiCallback<OrderSnCodeList>() {
            @Override
            public void onSuccess(OrderSnCodeList model) {
                // Ended before any checks, so a null model or an error code still stops the
                // spinner.
                refreshLayout.finishRefresh(true);
                if (model == null) {
                    Logger.error("*************查询订单终端编码列表 数据获取失败: data = null");
                    return;
                }
                // Concatenation keeps a null code or msg from throwing; a null becomes the text
                // "null".
                String code = "" + model.getCode();
                String msg = "" + model.getMsg();
                // The code is matched as text with contains, so a code of 200 gives "200" and
                // takes this branch.
                if (code.contains("200")) {
                    if (!loadingMore) {
                        listData.clear();//清空集合的数据
                        allData.clear();
                        page = 1;//重置页数
                    }
                    loadingMore = false;
                    // The same page goes into both lists, so after a load listData again equals
                    // allData, even when a filter was applied.
                    listData.addAll(model.getData());
                    allData.addAll(model.getData());
                    adapter.notifyDataSetChanged();
                    // The search entry is shown only when there are rows to search.
                    if (listData.size() > 0) {
                        cl_noData.setVisibility(View.GONE);
                        search.setVisibility(View.VISIBLE);
                    } else {
                        cl_noData.setVisibility(View.VISIBLE);
                        search.setVisibility(View.GONE);
                    }
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.error("***************查询订单终端编码列表 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }
            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                Logger.error("*************查询订单终端编码列表 请求失败 msg = " + msg);
                toastShow(msg);
            }
            @Override
            public void onFinish() {
            }
        });
    }
    /**
     * 弹出选择对话框
     */
    public final void showOperationDialog(String orderJson) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = inflater.inflate(R.layout.dialog_operation_select, null);
        TextView tv_title = view.findViewById(R.id.bar_title_text);
        TextView tv_viewOrderNo = view.findViewById(R.id.view_order_no_option);
        TextView tv_viewCodeDetail = view.findViewById(R.id.view_code_detail_option);
        TextView tv_bindMachine = view.findViewById(R.id.bind_machine_option);
        TextView tv_cancel = view.findViewById(R.id.operation_cancel_text);
        tv_title.setText("操作选择");
        tv_viewOrderNo.setText("查看订单编码");
        tv_viewCodeDetail.setText("查看编码详情");
        tv_bindMachine.setVisibility(View.GONE);
        tv_cancel.setText("不做任何操作");
        //点击    查看  编码/二维码  事件
        tv_viewOrderNo.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            // Dismissed first because showQrDialog replaces the dialog field with the QR dialog.
            dialog.dismiss();
            JSONObject obj = JSON.parseObject(orderJson);
            String sn_code = "" + obj.get("sn_code");
            String detail = "" + obj.get("detail");
            // The sign is the MD5Util.md5_32 digest of sn_code followed by a fixed suffix; the URL
            // is policyUrl with sn_code appended directly, then the sign.
            String md5Str = sn_code + "YOUR_SIGN_SALT";
            String md5Sign = MD5Util.md5_32(md5Str);
            String url = PosApplication.policyUrl + sn_code + "&sign=" + md5Sign;

            showQrDialog(url, detail);
        } });
        //点击    查看  编码 详情事件
        tv_viewCodeDetail.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            dialog.dismiss();
            extras = new Bundle();
            // Same key and JSON text that ShareOrderDetailActivity reads in its initView.
            extras.putString("jsonString", orderJson);
            toClass(ShareOrderDetailActivity.class, extras);
        } });
        //点击    不做任何操作  事件
        tv_cancel.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            dialog.dismiss();
        } });

        // The custom view goes into the window after show(), because AlertDialog installs its own
        // layout when first shown and this call replaces it.
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.CENTER);
    }
    /**
     * 弹出二维码 扫一扫
     * 生成二维码信息
     */
    public final void showQrDialog(String url, String detail) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = inflater.inflate(R.layout.dialog_terminal_code, null);
        TextView title = view.findViewById(R.id.alert_title_text);
        TextView tv_content = view.findViewById(R.id.dialog_info_text);
        TextView tv_cancel = view.findViewById(R.id.left_cancel_button);
        TextView tv_confirm = view.findViewById(R.id.right_confirm_button);
        ImageView iv_image = view.findViewById(R.id.qr_code_image);
        ConstraintLayout cl_content = view.findViewById(R.id.code_content_layout);
        title.setText("终端编码");
        // Encodes the signed URL as a 400 by 400 QR bitmap with no logo.
        iv_image.setImageBitmap(CodeUtils.createImage(url, 400, 400, null));
        tv_content.setText(detail + "\n\n请扫描二维码快速下单");
        tv_confirm.setText("保存");
        // Save dismisses the dialog, asks for both storage permissions and proceeds only when all
        // are granted.
        tv_confirm.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            dialog.dismiss();
            PermissionX.init(ShareOrderNumActivity.this)
                    .permissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                    .request(new RequestCallback() {
                        @Override
                        public void onResult(boolean allPermission, List<String> granted, List<String> deniedForever) {
                            if (allPermission) {
                                // cl_content holds both the QR image and the text, so the saved
                                // image shows the code together with its description.
                                Bitmap bitmap = ImageConverterUtil.createBitmapFromView(cl_content);
                                ImageConverterUtil.bitmapToFile(mActivity, bitmap, "终端编码");
                            } else {
                                toastShow("请开启存储相关权限");
                            }
                        }
                    });
        } });
        tv_cancel.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            dialog.dismiss();
        } });

        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.CENTER);
    }
}
