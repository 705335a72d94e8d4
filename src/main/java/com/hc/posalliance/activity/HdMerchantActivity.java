/*
 * Lists the user's terminal codes, offers a local search by sn, and opens a menu for each row with
 * three actions: a signed QR code, the details screen, or the income screen. loadSnCodes fills
 * allList from the server. displayList is the adapter's own list; it is copied from allList after
 * a load or when search is cancelled, and from filteredList as the search text changes. The menu's
 * handlers read displayList at the tapped position, so they act on whatever the filtered view
 * shows. showItemMenu and showQrDialog both store their dialog in the shared dialog field, and
 * their buttons dismiss it through that field.
 */
package com.hc.posalliance.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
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
import com.hc.posalliance.model.HdSnCode;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.util.ImageConverterUtil;
import com.hc.posalliance.util.MD5Util;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.HdMerchantAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的商户
 */
public class HdMerchantActivity extends BaseActivity implements View.OnClickListener {

    public ConstraintLayout headerLayout; //头部布局
    public ImageButton closeButton; //关闭按钮
    public ImageButton addButton; //新增按钮

    public ConstraintLayout defaultLayout; //默认布局
    public ConstraintLayout searchTrigger; //搜索按钮
    public ConstraintLayout searchLayout; //搜索布局
    public EditText searchEdit; //搜索输入框
    public TextView cancelSearchText; //取消搜索按钮

    public RecyclerView recyclerView; //列表
    public SmartRefreshLayout refreshLayout; //刷新
    public ConstraintLayout emptyLayout; //空布局
    public ConstraintLayout emptyHintLayout; //空视图提示布局

    /**
     * Full server result; search always filters from this list, never from the currently displayed
     * rows.
     */
    public List<HdSnCode.Data> allList; //所有数据
    /**
     * Rebuilt from scratch on every change to the search text.
     */
    public List<HdSnCode.Data> filteredList; //筛选数据
    /**
     * The list the adapter renders; it is only cleared and refilled, never replaced, so the
     * adapter keeps seeing it.
     */
    public List<HdSnCode.Data> displayList; //显示数据
    public HdMerchantAdapter adapter;
    /**
     * A new Bundle is made for each navigation and kept here.
     */
    public Bundle bundle;
    /**
     * Shared by the menu and QR dialogs; whichever was created last is the one click handlers
     * dismiss.
     */
    public Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hd_activity_merchant);
        initView();
    }

    public final void initView() {
        //状态栏设置
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        //初始化控件
        addButton = findViewById(R.id.addButton);
        closeButton = findViewById(R.id.backButton);
        TextView titleText = findViewById(R.id.titleText);
        defaultLayout = findViewById(R.id.defaultLayout);
        cancelSearchText = findViewById(R.id.cancelSearchText);
        searchEdit = findViewById(R.id.searchEdit);
        searchLayout = findViewById(R.id.searchLayout);
        headerLayout = findViewById(R.id.headerLayout);
        searchTrigger = findViewById(R.id.searchTrigger);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        ImageView imageView = findViewById(R.id.imageView);
        emptyLayout = findViewById(R.id.emptyLayout);
        emptyHintLayout = findViewById(R.id.emptyHintLayout);
        //置于顶层
        addButton.bringToFront();

        //设置状态栏padding
        int top = QMUIStatusBarHelper.getStatusbarHeight(this);
        // The translucent status bar draws over content, so the header is padded down by its
        // height.
        headerLayout.setPadding(0, top, 0, 0);

        //关闭事件
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //打开搜索
        searchTrigger.setOnClickListener(this);
        //取消搜索
        cancelSearchText.setOnClickListener(this);
        //新增商户
        addButton.setOnClickListener(this);

        //列表设置
        displayList = new ArrayList<>();
        allList = new ArrayList<>();
        filteredList = new ArrayList<>();
        adapter = new HdMerchantAdapter(mActivity, displayList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new HdMerchantAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes displayList, which matches the rows currently shown.
                showItemMenu(position);
            }
        });

        //刷新设置
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader refreshHeader = new ClassicsHeader(this);
        refreshHeader.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(refreshHeader);
        //刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新事件
                loadSnCodes();
            }
        });

        //搜索
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入变化的时候 监听
                filteredList.clear();
                String content = searchEdit.getText() + "";
                for (int i = 0; i < allList.size(); i++) {
                    if (allList.get(i).getSn().contains(content)) {
                        filteredList.add(allList.get(i));
                    }
                }
                displayList.clear();
                displayList.addAll(filteredList);
                adapter.notifyDataSetChanged();
                //隐藏/显示 空页面
                if (displayList.size()>0){
                    emptyLayout.setVisibility(View.GONE);
                    emptyHintLayout.setVisibility(View.GONE);
                }else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyHintLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //刷新页面
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancelSearchText: //取消搜索
                // Clearing the text triggers onTextChanged, which refills displayList with every
                // item; the lines below then restore the normal header and hide the search hint.
                searchEdit.setText("");
                defaultLayout.setVisibility(View.VISIBLE);
                searchTrigger.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                emptyHintLayout.setVisibility(View.GONE);
                displayList.clear();
                displayList.addAll(allList);
                adapter.notifyDataSetChanged();
                break;
            case R.id.searchTrigger: //打开搜索
                defaultLayout.setVisibility(View.GONE);
                searchTrigger.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                // The hint layout stays visible while the search bar is open, until a query
                // produces matches.
                emptyHintLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.addButton: //新增商户
                toClass(HdAddMerchantActivity.class);
                break;
        }
    }

    /**
     * Builds a fresh menu dialog per tap; each handler reads displayList at the given position
     * only when clicked.
     */
    public final void showItemMenu(int position) {
        AlertDialog.Builder dialogBuild = new AlertDialog.Builder(mActivity);
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.hd_dialog_menu, null);

        //关联控件
        TextView titleText = inflate.findViewById(R.id.dialogTitleText);
        TextView qrCodeText = inflate.findViewById(R.id.qrCodeText);
        TextView detailsText = inflate.findViewById(R.id.detailsText);
        TextView incomeText = inflate.findViewById(R.id.incomeText);
        TextView cancelText = inflate.findViewById(R.id.cancelText);

        //控件赋值
        titleText.setText("操作选择");
        // The third option's label is set here rather than in the layout.
        incomeText.setText("收益明细");

        //显示终端编码二维码
        qrCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                String sn = "" + displayList.get(position).getSn(); //终端编号
                String sn_code = "" + displayList.get(position).getSn_code(); //终端编码
                String merName = "" + displayList.get(position).getMer_name(); //商户名称
                // The concatenation turns a missing name into the text "null", so that case is
                // shown as blank.
                if (merName.isEmpty() || merName.equals("null")) {
                    merName = "";
                }
                //签名: 终端编码+盐值 的md5
                String sign = MD5Util.md5_32(sn_code + "SIGN_SALT_PLACEHOLDER");
                // QR content is unbindUrl with sn_code appended directly, then "&sign=" and the
                // hash, so unbindUrl must end where the code value begins.
                String qrContent = PosApplication.unbindUrl + sn_code + "&sign=" + sign;
                showQrDialog(merName, sn, qrContent);
            }
        });
        //商户详情
        detailsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Gson gson = new Gson();
                // The whole item is serialized; HdDetailsActivity reads keys such as sn, mer_name
                // and sn_code, so these names come from the item's field names.
                String objectJson = gson.toJson(displayList.get(position));
                bundle = new Bundle();
                bundle.putString("objectString", objectJson);
                toClass(HdDetailsActivity.class, bundle);
            }
        });
        //收益明细
        incomeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                String sn = "" + displayList.get(position).getSn(); //终端编号
                bundle = new Bundle();
                // The sn value, not sn_code, is passed under the key "snCode".
                bundle.putString("snCode", sn);
                toClass(HdRebateActivity.class, bundle);
            }
        });
        //取消
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        //Dialog设置
        dialog = dialogBuild.create();
        // The menu may be closed by back or by tapping outside; the QR dialog below does not allow
        // this.
        dialog.setCancelable(true);
        dialog.show();
        // The custom layout is set after show, because the AlertDialog installs its own content
        // when it is shown.
        dialog.getWindow().setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    //查询我的终端编码
    public final void loadSnCodes() {
        // The third argument is passed as the fixed value "1".
        addSubscription(apiStores().loadQueryMySnCode(userId, userToken, "1"), new ApiCallback<HdSnCode>() {
            @Override
            public void onSuccess(HdSnCode model) {
                // The refresh always ends as successful once a response arrives, whatever the code
                // says.
                refreshLayout.finishRefresh(true);
                if (null == model) {
                    Logger.error("*************查询我的终端编码 数据获取失败: data = null");
                } else {
                    String code = "" + model.getCode();
                    String msg = "" + model.getMsg();
                    if (code.contains("200")) {
                        allList.clear();
                        allList.addAll(model.getData());
                        displayList.clear();
                        displayList.addAll(allList);
                        adapter.notifyDataSetChanged();
                        //隐藏/显示 终端编码布局
                        if (displayList.size()>0){
                            emptyLayout.setVisibility(View.GONE);
                            searchTrigger.setVisibility(View.VISIBLE);
                        }else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            searchTrigger.setVisibility(View.GONE);
                        }
                    } else if (code.contains("401")) {
                        // Code 401 redirects to login, and the lists keep their previous contents.
                        toLoginClass();
                    } else {
                        Logger.error("***************查询我的终端编码 数据返回失败 msg = " + msg);
                        toastShow(msg);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed request leaves the old lists in place and ends the refresh as failed.
                refreshLayout.finishRefresh(false);
                Logger.error("*************查询我的终端编码 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //终端编码 二维码弹窗
    public final void showQrDialog(String merName, String sn, String content) {
        AlertDialog.Builder dialogBuild = new AlertDialog.Builder(mActivity);
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.hd_dialog_qr_code, null);

        //关联控件
        TextView titleText = inflate.findViewById(R.id.dialogTitleText);
        TextView merNameText = inflate.findViewById(R.id.merNameText);
        TextView snText = inflate.findViewById(R.id.snText);
        ImageView qrGRImageView = inflate.findViewById(R.id.qrGRImageView);
        TextView closeText = inflate.findViewById(R.id.closeText);
        TextView saveText = inflate.findViewById(R.id.saveText);
        ConstraintLayout actionLayout = inflate.findViewById(R.id.actionLayout);

        //控件赋值
        titleText.setText("终端编码");
        merNameText.setText(merName + "");
        snText.setText(sn + "");

        //绘制二维码
        Bitmap bitmap = CodeUtils.createImage(content, 400, 400, null);
        qrGRImageView.setImageBitmap(bitmap);

        //保存到本地
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //申请储存权限
                PermissionX.init(HdMerchantActivity.this)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean granted, List<String> grantedPermissions, List<String> deniedPermissions) {
                                if (!granted) {
                                    toastShow("请开启存储相关权限");
                                } else {
                                    Bitmap bitmap = ImageConverterUtil.createBitmapFromView(actionLayout);
                                    ImageConverterUtil.bitmapToFile(mActivity, bitmap, "终端编码");
                                }
                            }
                        });
            }
        });
        //取消
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        //Dialog设置
        dialog = dialogBuild.create();
        // Not cancelable, so only the close or save buttons dismiss this dialog.
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }
}
