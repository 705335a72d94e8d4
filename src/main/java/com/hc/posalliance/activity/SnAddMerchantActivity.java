/*
 * Lists merchants for device stock-in and, for a tapped merchant's terminal, walks the user
 * through picking a rebate rate and then showing a QR code for it. The list has two modes keyed on
 * the policyId field. When it is empty, policy types are fetched first, then each policy's
 * merchants are fetched one request after another into merchantSource and paged locally 22 at a
 * time. When it holds an ID, that policy's merchants are paged by the server 22 at a time. Tapping
 * a merchant chains loadSnRate, the rate picker, a confirm dialog, createSnCode and the QR dialog,
 * all sharing the single dialog field.
 */
package com.hc.posalliance.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.PosApplication;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.NewToTraderModel;
import com.hc.posalliance.model.NewToTypeModel;
import com.hc.posalliance.model.QuerySnRate;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.util.MD5Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.hc.posalliance.R;

import app.adapter.AmountAdapter2;
import app.adapter.NewTraderAdapter;
import app.adapter.PolicyTypeAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.hc.posalliance.util.TextEditUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import app.util.Logger;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 功能: 设备入库-添加商户
 */
public class SnAddMerchantActivity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout refreshLayout;//刷新加载
    private RecyclerView merchantList;//商户列表
    private TextView policyText;
    private ConstraintLayout policyFilterLayout;
    private ConstraintLayout headerLayout;
    private ConstraintLayout emptyLayout;
    private ImageButton backButton, floatingButton;
    /**
     * Shared by every dialog on this screen; each show method overwrites it, and each click
     * handler dismisses whatever dialog it holds at that moment, so a handler must dismiss before
     * it opens the next dialog.
     */
    private Dialog dialog;
    private NewTraderAdapter merchantAdapter;
    /**
     * merchantSource pools every merchant across all policies in the all-policies mode;
     * merchantItems is the same list object handed to the adapter, so it is changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<NewToTraderModel.Data> merchantSource, merchantItems;//商票数据
    /**
     * Filled by loadPolicyTypes and read both by index in the sequential merchant fetch and by the
     * policy picker; while it is empty the filter shows a toast instead of the picker.
     */
    private List<NewToTypeModel.Data> policyList;

    /**
     * Page number counted from 1; in all-policies mode it selects a slice through paginate, in
     * single-policy mode it is sent to the server and is stepped back by one when a load-more
     * request fails.
     */
    private int pageIndex = 1;
    /**
     * Set only by load-more in single-policy mode so the response knows to append instead of
     * clearing; it is cleared again once a successful or failed response is handled.
     */
    private boolean isLoadingMore = false;
    /**
     * Empty means all policies; any other value is the ID sent by loadMerchantsByPolicy. Only the
     * picker changes it, and the refresh and load-more listeners branch on it.
     */
    private String policyId = "";
    /**
     * Set once in initView as year-month text and sent with every list request; nothing here
     * updates it later.
     */
    private String currentMonth = "";
    /**
     * policyIndex is the position in policyList of the request in flight during the sequential
     * fetch; policyCount is the list size captured when that fetch starts, and the chain ends when
     * the index reaches it.
     */
    private int policyIndex = 0, policyCount = 0;//政策集合索引、个数记录

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sn_add_merchant);
        initView();
    }

    /**
     * Binds views, wires the list and refresh handlers, then starts the first load; autoRefresh
     * comes last so both listeners are in place when it fires onRefresh.
     */
    private void initView() {
        currentMonth = TextEditUtil.getCurrentTime("yyyy-MM");

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        backButton = findViewById(R.id.backButton);
        TextView titleText = findViewById(R.id.bar_title_text);

        headerLayout = findViewById(R.id.mContent);
        policyText = findViewById(R.id.policyText);
        policyFilterLayout = findViewById(R.id.policy_filter_layout);
        merchantList = findViewById(R.id.merchantList);//数据
        refreshLayout = findViewById(R.id.refreshLayout);//刷新加载
        ImageView logoView = findViewById(R.id.logoView);
        emptyLayout = findViewById(R.id.emptyLayout);
        floatingButton = findViewById(R.id.floatingButton);
        floatingButton.bringToFront();//至于父布局顶层

        // The status bar is made translucent above, so the header is padded down by the status bar
        // height to keep its content from drawing underneath it.
        headerLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {// 返回
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        policyFilterLayout.setOnClickListener(this);
        floatingButton.setOnClickListener(this);

        merchantSource = new ArrayList<>();//商户数据
        policyList = new ArrayList<>();//政策类型
        merchantItems = new ArrayList<>();//展示商户数据
        merchantList.setLayoutManager(new LinearLayoutManager(mActivity));//布局管理器
        merchantAdapter = new NewTraderAdapter(mActivity, merchantItems);
        merchantList.setAdapter(merchantAdapter);
        merchantAdapter.setItemClickListener(new NewTraderAdapter.NewTraderClickListener() {
            @Override
            public void onItemClick(int position) {//单个商户,生成SN的WEB链接
                // Positions index merchantItems, the list the adapter shows, not the pooled
                // merchantSource.
                String sn = "" + merchantItems.get(position).getSn();
                // The waiting indicator is closed in loadSnRate's success or failure callback.
                showWaiting();
                loadSnRate(sn);
            }
        });

        /*刷新监听*/
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);//头部
        ClassicsAbstract<ClassicsFooter> footer = new ClassicsFooter(mActivity);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter((RefreshFooter) footer);//底部
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Refresh always restarts at page 1; in all-policies mode the policy types are
                // fetched again because the local merchant pool is rebuilt from them.
                if (policyId.isEmpty()) {
                    pageIndex = 1;
                    loadPolicyTypes();//获取政策类型
                } else {
                    pageIndex = 1;
                    // false tells the response to clear the list before adding the new first page.
                    isLoadingMore = false;
                    loadMerchantsByPolicy();//单个政策大类下的商户
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//加载
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // In all-policies mode no request is made: the next 22-item slice of
                // merchantSource is appended. Example: with 30 merchants, page 2 adds items 22 to
                // 29 and page 3 adds nothing, though pageIndex still advances.
                if (policyId.isEmpty()) {
                    pageIndex = pageIndex + 1;
                    merchantItems.addAll(paginate(merchantSource, pageIndex, 22));
                    merchantAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore(true);
                } else {
                    pageIndex = pageIndex + 1;
                    isLoadingMore = true;
                    loadMerchantsByPolicy();//单个政策大类下的商户
                }
            }
        });
        refreshLayout.autoRefresh();//首次进入自动刷新(数据请求开始)
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.policy_filter_layout) {
            // policyList is filled only after loadPolicyTypes succeeds, so before that the picker
            // cannot open.
            if (policyList.size() > 0) {//政策类型
                showPolicyPicker();//政策类型弹窗选择
            } else {
                toastShow("暂无更多政策");
            }
        }
    }

    /**
     * 功能: 单个政策类型下的商票
     */
    private void loadMerchantDetails(final String policyTypeId) {
        String yearMonth = currentMonth;
        String agentLevel = "4";
        // onRefresh sets pageIndex to 1 before this chain starts.
        String pageIndexNum = "" + pageIndex;
        String pageSizeNum = "9999";
        addSubscription(apiStores().loadNewMerchantDetails(userId, userToken, policyTypeId, "1", yearMonth, agentLevel, pageIndexNum, pageSizeNum),
                new ApiCallback<NewToTraderModel>() {
                    @Override
                    public void onSuccess(NewToTraderModel data) {
                        if (data != null) {
                            String code = "" + data.getCode();
                            String msg = "" + data.getMsg();
                            // Here and in the other callbacks, success is any code whose text
                            // contains 200; a code containing 401 sends the user to log in;
                            // anything else shows the server message.
                            if (code.contains("200")) {
                                merchantSource.addAll(data.getData());
                                // The index advances before the bound check: with 3 policies, the
                                // first response moves it to 1 and fetches policyList[1], and the
                                // third moves it to 3, which equals policyCount and ends the
                                // chain.
                                ++policyIndex;//政策类型集合的索引递加
                                if (policyIndex < policyCount) {
                                    //商票政策集合递归循环
                                    String policyId = "" + policyList.get(policyIndex).getPolicy_id();//政策大类ID
                                    loadMerchantDetails(policyId);
                                } else {
                                    refreshLayout.finishRefresh(true);
                                    //分页
                                    pageIndex = 1;
                                    // Not cleared here because loadPolicyTypes cleared both lists
                                    // before the chain began.
                                    merchantItems.addAll(paginate(merchantSource, pageIndex, 22));
                                    merchantAdapter.notifyDataSetChanged();
                                }
                            } else if (code.contains("401")) {//Token过期
                                refreshLayout.finishRefresh(false);
                                toLoginClass();//通知登陆
                            } else {//参数异常,请求失败
                                refreshLayout.finishRefresh(false);
                                Logger.error("***************挨个获取全部商户 数据返回失败 msg = " + msg);
                                toastShow(msg);
                            }
                        } else {
                            refreshLayout.finishRefresh(false);
                            Logger.error("*************挨个获取全部商户 数据获取失败: data = null");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        refreshLayout.finishRefresh(false);
                        toastShow(msg);
                        Logger.error("*************挨个获取全部商户 msg = " + msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 功能: 加载商户 (每次刷新或加载的分页面列表转载)
     */
    private void loadMerchantsByPolicy() {
        String yearMonth = currentMonth;
        String agentLevel = "4";
        String pageIndexNum = "" + pageIndex;
        // 22 matches the slice size used with paginate, so both modes show pages of the same
        // length.
        String pageSizeNum = "22";
        addSubscription(apiStores().loadNewMerchantDetails(userId, userToken, policyId, "1", yearMonth, agentLevel, pageIndexNum, pageSizeNum),
                new ApiCallback<NewToTraderModel>() {
                    @Override
                    public void onSuccess(NewToTraderModel data) {
                        // Both indicators are finished first because the response may belong to
                        // either a refresh or a load-more.
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                        if (data != null) {
                            String code = "" + data.getCode();
                            String msg = "" + data.getMsg();
                            if (code.contains("200")) {
                                if (!isLoadingMore) {//是否下拉新加载
                                    // 刷新时清空原有数据
                                    merchantItems.clear();
                                    pageIndex = 1;
                                }
                                isLoadingMore = false;//原始分页标识
                                //分页记录
                                merchantItems.addAll(data.getData());
                                merchantAdapter.notifyDataSetChanged();
                            } else if (code.contains("401")) {//Token过期
                                toLoginClass();//通知登陆
                            } else {//参数异常,请求失败
                                Logger.error("***************商户列表单政策 数据返回失败 msg = " + msg);
                                // A failed load-more steps pageIndex back so the next attempt asks
                                // for the same page again; a failed request for page 3 leaves
                                // pageIndex at 2.
                                if (isLoadingMore) {
                                    pageIndex = pageIndex - 1;
                                    isLoadingMore = false;
                                }
                                toastShow(msg);
                            }
                        } else {
                            Logger.error("*************商户列表单政策 数据获取失败: data = null");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        // Same rollback as for an error code, so a network failure does not skip a
                        // page.
                        if (isLoadingMore) {
                            pageIndex = pageIndex - 1;
                            isLoadingMore = false;
                        }
                        toastShow(msg);
                        Logger.error("*************商户列表政策下 msg = " + msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 功能: 政策类型列表
     */
    private void showPolicyPicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_policy, null);
        TextView titleText = dialogView.findViewById(R.id.titleText);
        TextView allButton = dialogView.findViewById(R.id.all_option);
        RecyclerView policyRecyclerView = dialogView.findViewById(R.id.policyRecyclerView);
        NestedScrollView scrollView = dialogView.findViewById(R.id.scrollView);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();

        titleText.setText("终端政策");
        allButton.setOnClickListener(new View.OnClickListener() {//全部 - 按钮
            @Override
            public void onClick(View v) {
                // Dismissed before autoRefresh so the shared field still points at this dialog.
                dialog.dismiss();
                policyText.setText("全部");
                policyId = "";
                refreshLayout.autoRefresh();//刷新
            }
        });

        // Vertical scrolling is turned off so the list inside the NestedScrollView lays out every
        // row and the outer scroll view does the scrolling.
        policyRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        PolicyTypeAdapter policyTypeAdapter = new PolicyTypeAdapter(mActivity, policyList);
        policyRecyclerView.setAdapter(policyTypeAdapter);
        policyTypeAdapter.notifyDataSetChanged();//政策类型
        policyTypeAdapter.setItemClickListener(new PolicyTypeAdapter.TypeClickListener() {
            @Override
            public void onItemClick(int position) {
                dialog.dismiss();
                policyText.setText("" + policyList.get(position).getPolicy_name());
                policyId = "" + policyList.get(position).getPolicy_id();
                refreshLayout.autoRefresh();
            }
        });
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        // The custom view is set on the window after show(), so it replaces the content the
        // AlertDialog puts there when shown; the builder itself is given no view.
        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * 查询终端分润比例
     */
    private void loadSnRate(final String sn) {
        addSubscription(apiStores().loadQuerySnRate(userId, userToken, sn),
                new ApiCallback<QuerySnRate>() {
                    @Override
                    public void onSuccess(QuerySnRate data) {
                        dismissWaiting();
                        if (data != null) {
                            String code = "" + data.getCode();
                            String msg = "" + data.getMsg();
                            if (code.contains("200")) {
                                BigDecimal maxRate = data.getData().getRate();//总量
                                BigDecimal step = new BigDecimal("0.00005");
                                BigDecimal rate = new BigDecimal("0.00");
                                List<BigDecimal> rateList = new ArrayList<>();
                                // Builds every multiple of 0.00005 up to and including maxRate:
                                // compareTo < 1 means less than or equal, so the loop stops only
                                // after adding the first value above maxRate. Example: maxRate
                                // 0.0002 gives 0.00005, 0.00010, 0.00015, 0.00020, 0.00025.
                                do {
                                    rate = rate.add(step);
                                    rateList.add(rate);
                                } while (rate.compareTo(maxRate) < 1);
                                // Drops the overshoot; in the example four choices remain, and
                                // with maxRate 0.00012 only 0.00005 and 0.00010 remain.
                                rateList.remove(rateList.size() - 1);
                                // Empty only when maxRate is below 0.00005, since the one value
                                // added then is the overshoot.
                                if (rateList.size() > 0) {
                                    showRateChoices(sn, rateList);
                                } else {
                                    toastShow("暂无返利比例");
                                }
                            } else if (code.contains("401")) {//Token过期
                                toLoginClass();//通知登陆
                            } else {//参数异常,请求失败
                                Logger.error("***************查询终端分润比例 数据返回失败 msg = " + msg);
                                toastShow(msg);
                            }
                        } else {
                            Logger.error("*************查询终端分润比例 数据获取失败: data = null");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        dismissWaiting();
                        toastShow(msg);
                        Logger.error("*************查询终端分润比例 msg = " + msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 功能: 商户列表政策(首次||刷新或加载)
     */
    private void loadPolicyTypes() {
        String agentLevel = "4";
        String yearMonth = currentMonth;
        addSubscription(apiStores().loadNewToType(userId, userToken, "1", yearMonth, agentLevel),
                new ApiCallback<NewToTypeModel>() {
                    @Override
                    public void onSuccess(NewToTypeModel data) {
                        if (data != null) {
                            String code = "" + data.getCode();
                            String msg = "" + data.getMsg();
                            if (code.contains("200")) {
                                policyList.clear();
                                policyList.addAll(data.getData());//政策类型
                                // With no policies the refresh still ends as successful and the
                                // empty view is shown instead of the list.
                                if (policyList.size() == 0) {
                                    refreshLayout.finishRefresh(true);
                                    toastShow("暂无商户");
                                    emptyLayout.setVisibility(View.VISIBLE);
                                } else {
                                    emptyLayout.setVisibility(View.GONE);
                                    //检索出箱政策下的所有商户
                                    policyIndex = 0;//政策大类数组索引
                                    policyCount = policyList.size();//政策大类数量
                                    merchantSource.clear();
                                    merchantItems.clear();
                                    /*商票政策集合递归循环*/
                                    String policyId = "" + policyList.get(policyIndex).getPolicy_id();//政策大类ID
                                    loadMerchantDetails(policyId);
                                }
                            } else if (code.contains("401")) {//Token过期
                                refreshLayout.finishRefresh(false);
                                toLoginClass();//通知登陆
                            } else {//参数异常,请求失败
                                refreshLayout.finishRefresh(false);
                                Logger.error("***************商户列表全部 数据返回失败 msg = " + msg);
                                toastShow(msg);
                            }
                        } else {
                            refreshLayout.finishRefresh(false);
                            Logger.error("*************商户列表全部 数据获取失败: data = null");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        refreshLayout.finishRefresh(false);
                        toastShow(msg);
                        Logger.error("*************商户列表全部 msg = " + msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 功能: 获取生成的SN码二维码
     */
    private void createSnCode(final String sn, final String rate) {
        addSubscription(apiStores().loadCreateSnCode(userId, userToken, sn, rate),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        dismissWaiting();
                        if (data != null) {
                            // The response is a raw JSONObject, so fields are read by key; a
                            // missing key becomes the text null through string concatenation.
                            String code = "" + data.get("code");
                            String msg = "" + data.get("msg");
                            if (code.contains("200")) {
                                String snCode = "" + data.get("data");
                                // The sign is md5_32 of the SN code followed by a fixed suffix,
                                // and the URL is bindUrl plus the code plus the sign parameter.
                                String signSource = snCode + "YOUR_SIGN_SALT";
                                String sign = MD5Util.md5_32(signSource);
                                String qrUrl = PosApplication.bindUrl + snCode + "&sign=" + sign;
                                showQrCode(qrUrl);
                            } else if (code.contains("401")) {//Token过期
                                toLoginClass();//通知登陆
                            } else {//参数异常,请求失败
                                Logger.error("***************商户列表全部 数据返回失败 msg = " + msg);
                                toastShow(msg);
                            }
                        } else {
                            Logger.error("*************商户列表全部 数据获取失败: data = null");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        dismissWaiting();
                        toastShow(msg);
                        Logger.error("*************商户列表全部 msg = " + msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 功能: 返利选择弹窗
     */
    private void showRateChoices(final String sn, final List<BigDecimal> rates) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_picker, null);
        TextView titleText = dialogView.findViewById(R.id.titleText);
        RecyclerView policyRecyclerView = dialogView.findViewById(R.id.mRecyclerView);

        titleText.setText("返利比例");
        policyRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        AmountAdapter2 policyTypeAdapter = new AmountAdapter2(mActivity, rates);
        policyRecyclerView.setAdapter(policyTypeAdapter);
        policyTypeAdapter.notifyDataSetChanged();
        policyTypeAdapter.setListener(new AmountAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Dismissed before showRebateReminder, because that call reassigns dialog and this
                // one could no longer be closed through the field.
                dialog.dismiss();
                BigDecimal rate = rates.get(position);
                // BigDecimal.toString keeps the scale from the 0.00005 step, so the rate reads
                // 0.00020 rather than 0.0002, and that text is what createSnCode sends.
                showRebateReminder(sn, "" + rate);
            }
        });
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * 功能: 返利提醒弹窗
     */
    private void showRebateReminder(final String sn, final String rate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_rebate_reminder, null);
        TextView titleText = dialogView.findViewById(R.id.titleText);
        TextView nameText = dialogView.findViewById(R.id.snText);
        TextView rateText = dialogView.findViewById(R.id.rateText);
        TextView cancelButton = dialogView.findViewById(R.id.cancelButton);
        TextView confirmButton = dialogView.findViewById(R.id.confirmButton);

        titleText.setText("设置返利提醒");
        nameText.setText("当前设置终端为: " + sn);
        rateText.setText("当前设置返利比例为: " + rate);
        confirmButton.setOnClickListener(new View.OnClickListener() {//确定按钮
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //生成SN二维码
                createSnCode(sn, rate);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {//取消按钮
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * 功能: 生成SN码二维码
     */
    private void showQrCode(String Url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_code, null);
        TextView titleText = dialogView.findViewById(R.id.titleText);
        TextView cancelButton = dialogView.findViewById(R.id.cancelButton);
        TextView confirmButton = dialogView.findViewById(R.id.confirmButton);
        ImageView codeView = dialogView.findViewById(R.id.codeView);

        titleText.setText("终端编码");
        codeView.setImageBitmap(CodeUtils.createImage(Url, 400, 400, null));
        confirmButton.setOnClickListener(new View.OnClickListener() {//确定按钮
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {//取消按钮
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    // 前端分页
    // 参数为总数据，当前页，每页的数量
    private List<NewToTraderModel.Data> paginate(List<NewToTraderModel.Data> list, Integer page, Integer pageSize) {
        // 开始索引
        int fromIndex = 0;
        // Returns a new list with one slice of pageSize items, pages counted from 1, with page 1
        // or below starting at index 0. Example: 30 items, page 2, size 22 gives fromIndex 22 and
        // the loop breaks at i = 8, returning items 22 to 29; page 3 gives fromIndex 44, the loop
        // breaks at once and the result is empty. A null or empty list also yields an empty list.
        List<NewToTraderModel.Data> mModels = new ArrayList<>();
        if (list != null && list.size() > 0) {
            if (page > 1) {
                fromIndex = (page - 1) * pageSize;
            }
            for (int i = 0; i < pageSize; i++) {
                // Stops once fewer than pageSize items remain after fromIndex, which also keeps
                // get from reading past the end.
                if (i >= list.size() - fromIndex) {
                    break;
                }
                mModels.add(list.get(fromIndex + i));
            }
        }
        return mModels;
    }

}
