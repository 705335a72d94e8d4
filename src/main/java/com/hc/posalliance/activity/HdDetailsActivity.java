/*
 * Shows one terminal-code record, received as JSON in the "objectString" extra, and loads its
 * detail rows from the server into a list below it. initView reads the extra, binds the views and
 * sets up the refresh layout; its closing autoRefresh call fires the refresh listener, which runs
 * bindDetails. bindDetails fills the text fields from the JSON, then calls loadSnCodeDetails with
 * the record's sn_code. That request's callback ends the refresh animation and then does one of
 * three things: refills the shared list, sends the user to login, or shows the server message.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.HdCodeDetails;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.util.TextEditUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.HdDetailsAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户编码详情
 */
public class HdDetailsActivity extends BaseActivity {

    public ConstraintLayout headerLayout; //头部布局
    public ImageButton backButton; //返回按钮
    public TextView snText; //终端编码
    public TextView merNameText; //商户名称
    public TextView merIdText; //商户ID
    public TextView detailText; //详情
    public TextView alipayText; //支付宝信息
    public TextView createTimeText; //创建时间
    public TextView updateTimeText; //更新时间
    public RecyclerView recyclerView; //列表
    public SmartRefreshLayout refreshLayout; //刷新
    public NestedScrollView scrollView;
    /**
     * Starts empty, so bindDetails treats a missing extra as a failed load.
     */
    public String objectJson = ""; //我的终端编码信息
    /**
     * The adapter holds this same list, so loadSnCodeDetails updates it in place and then notifies
     * the adapter.
     */
    public List<HdCodeDetails.Data> dataList; //列表数据
    public HdDetailsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hd_activity_details);
        initView();
    }

    public final void initView() {
        //获取传入的终端编码信息
        objectJson = getIntent().getExtras().getString("objectString", "");
        Logger.debug("商户编码详情 objectString = " + objectJson);
        //状态栏设置
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        //初始化控件
        backButton = findViewById(R.id.backButton);
        TextView titleText = findViewById(R.id.titleText);
        headerLayout = findViewById(R.id.headerLayout);
        snText = findViewById(R.id.snText);
        merNameText = findViewById(R.id.merNameText);
        merIdText = findViewById(R.id.merIdText);
        detailText = findViewById(R.id.detailText);
        alipayText = findViewById(R.id.alipayText);
        createTimeText = findViewById(R.id.createTimeText);
        updateTimeText = findViewById(R.id.updateTimeText);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        scrollView = findViewById(R.id.scrollView);

        //设置状态栏padding
        int top = QMUIStatusBarHelper.getStatusbarHeight(this);
        // The status bar is made translucent above, so content draws under it; this padding pushes
        // the header below it by exactly its height.
        headerLayout.setPadding(0, top, 0, 0);

        //返回事件
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //scrollView获取焦点
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();

        //列表设置
        dataList = new ArrayList<>();
        adapter = new HdDetailsAdapter(mActivity, dataList);
        // Turning off the list's own vertical scrolling leaves scrolling to the enclosing
        // NestedScrollView, so the list and header scroll as one page.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        //刷新设置
        refreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is used; the detail list is loaded in a single request, with no
        // paging.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader refreshHeader = new ClassicsHeader(this);
        refreshHeader.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(refreshHeader);
        //刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新事件
                bindDetails();
            }
        });
        //刷新页面
        refreshLayout.autoRefresh();
    }

    //绑定商户编码详情数据
    public final void bindDetails() {
        // Without JSON there is nothing to parse, so the refresh ends as failed and no request is
        // sent.
        if (objectJson.isEmpty()) {
            refreshLayout.finishRefresh(false);
            toastShow("获取详情失败");
            return;
        }
        JSONObject object = JSON.parseObject(objectJson);
        // Concatenating with "" turns a missing or JSON-null value into the text "null" instead of
        // a null reference.
        String sn = "" + object.get("sn"); //终端编码
        snText.setText(sn);
        String merName = "" + object.get("mer_name"); //商户名称
        // Catches both an empty value and the "null" text produced by the concatenation above, so
        // the field shows blank.
        if (merName.isEmpty() || merName.equals("null")) {
            merName = "";
        }
        merNameText.setText(merName);
        String merId = "" + object.get("mer_id"); //商户ID
        merIdText.setText(merId);
        String detail = "" + object.get("detail"); //详情
        detailText.setText(detail);
        String alipayAccount = "" + object.get("alipay_account"); //支付宝账号
        if (alipayAccount.isEmpty() || alipayAccount.equals("null")) {
            alipayAccount = "";
        } else {
            // A present account is masked by TextEditUtil before display.
            alipayAccount = TextEditUtil.phoneToEncrypt(alipayAccount);
        }
        String alipayName = "" + object.get("alipay_name"); //支付宝名称
        if (alipayName.isEmpty() || alipayName.equals("null")) {
            alipayName = "";
        } else {
            alipayName = TextEditUtil.nameToEncrypt(alipayName);
        }
        // Account and name are joined with two spaces; if both are blank the field holds only
        // those two spaces.
        alipayText.setText(alipayAccount + "  " + alipayName);
        String createTime = "" + object.get("create_time"); //创建时间
        createTimeText.setText(createTime);
        String updateTime = "" + object.get("update_time"); //更新时间
        updateTimeText.setText(updateTime);

        //查询我的终端编码明细
        String snCode = "" + object.get("sn_code");
        // The detail query is keyed by sn_code, not by the sn shown at the top.
        loadSnCodeDetails(snCode);
    }

    //查询我的终端编码明细
    public final void loadSnCodeDetails(String snCode) {
        addSubscription(apiStores().loadMySnCodeDetails(snCode), new ApiCallback<HdCodeDetails>() {
            @Override
            public void onSuccess(HdCodeDetails model) {
                // The refresh ends as successful whenever a response arrives, even if the model is
                // null or the code is not 200.
                refreshLayout.finishRefresh(true);
                if (null == model) {
                    Logger.error("*************我的终端编码详情 数据获取失败: data = null");
                } else {
                    String code = "" + model.getCode();
                    String msg = "" + model.getMsg();
                    // A substring test on the code text, so any code containing "200" counts as
                    // success.
                    if (code.contains("200")) {
                        dataList.clear();
                        // Replaces the previous rows, so repeated pull-to-refresh never duplicates
                        // entries.
                        dataList.addAll(model.getData());
                        adapter.notifyDataSetChanged();
                    } else if (code.contains("401")) {
                        // Code 401 is handled by opening the login screen instead of showing a
                        // message.
                        toLoginClass();
                    } else {
                        Logger.error("***************我的终端编码详情 数据返回失败 msg = " + msg);
                        toastShow(msg);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // A request that fails outright ends the refresh as failed and shows the failure
                // text.
                refreshLayout.finishRefresh(false);
                Logger.error("*************我的终端编码详情 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
