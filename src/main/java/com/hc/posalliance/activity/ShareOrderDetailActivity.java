/*
 * Shows one share order's details taken from a JSON string passed in the launching intent under
 * "jsonString", filling text fields and a list of activity steps. initView binds the views, sets
 * up the pull-to-refresh header and calls autoRefresh, whose listener runs fillOrderDetail. No
 * request is made, so each pull re-parses the same string. fillOrderDetail shows placeholder text
 * for a missing order number, terminal or account, and refills stepInfoList in place before
 * notifying the adapter built on it.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.base.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.hc.posalliance.R;

import app.adapter.ActivityStepAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * @Description: 分享下单
 */
public class ShareOrderDetailActivity extends BaseActivity {

    /**
     * Raw JSON for one order, set once in initView; fillOrderDetail treats "" and the literal
     * "null" as no data.
     */
    public String orderJson = "";
    public ImageButton back;
    public TextView orderNo, pay_status, alipay_account;
    public TextView createTime, updateTime;
    public TextView detail, rate, sn;
    public RecyclerView stepRecyclerView;
    public NestedScrollView scrollView;
    /**
     * Passed to stepAdapter at construction; fillOrderDetail clears and refills this same instance
     * rather than assigning a new array.
     */
    public JSONArray stepInfoList;
    public ActivityStepAdapter stepAdapter;
    public SmartRefreshLayout refreshLayout;
    public ConstraintLayout cl_title;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_order_detail);
        initView();
    }
    public final void initView(){
        // Expects the "jsonString" extra that ShareOrderNumActivity puts in the bundle when it
        // opens this screen.
        Bundle bundle = this.getIntent().getExtras();
        orderJson = bundle.getString("jsonString");
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        back = (ImageButton) findViewById(R.id.title_back_button);
        TextView title = (TextView) findViewById(R.id.bar_title_text);
        cl_title = (ConstraintLayout) findViewById(R.id.title_bar_layout);
        orderNo = (TextView) findViewById(R.id.order_no_text);
        detail = (TextView) findViewById(R.id.row_status_text);
        sn = (TextView) findViewById(R.id.sn_number_text);
        pay_status = (TextView) findViewById(R.id.pay_status_text);
        rate = (TextView) findViewById(R.id.rate_text);
        alipay_account = (TextView) findViewById(R.id.alipay_account_text);
        createTime = (TextView) findViewById(R.id.order_create_time_text);
        updateTime = (TextView) findViewById(R.id.order_update_time_text);
        stepRecyclerView = (RecyclerView) findViewById(R.id.list_recycler);
        RelativeLayout refresh = (RelativeLayout) findViewById(R.id.refresh_content);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        refreshLayout =  (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);

        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();

        // Content draws under the translucent status bar, so the title bar is pushed down by the
        // status bar height.
        cl_title.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //线性布局管理器
        stepRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        stepInfoList = new JSONArray();
        stepAdapter = new ActivityStepAdapter(mActivity, stepInfoList);
        stepRecyclerView.setAdapter(stepAdapter);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        //设置刷新监听事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            //下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                fillOrderDetail();
            }
        });
        // Starts the refresh at once, which fires the listener above and fills the screen for the
        // first time.
        refreshLayout.autoRefresh();
    }

    /**
     * 填充订单详情
     */
    public final void fillOrderDetail() {
        // Both the empty string and the text "null" count as missing, and the refresh is ended as
        // failed.
        if (orderJson.isEmpty() || orderJson.equals("null")) {
            refreshLayout.finishRefresh(false);
            toastShow("数据解析失败");
            return;
        }
        // The data is already local, so the refresh is ended as successful before parsing.
        refreshLayout.finishRefresh(true);
        JSONObject obj = JSON.parseObject(orderJson);
        // Concatenating with "" turns a missing key into the text "null", which the checks below
        // compare against.
        String order_no = "" + obj.get("order_no");
        String _detail = "" + obj.get("detail");
        String _sn = "" + obj.get("sn");
        String _pay_status = "" + obj.get("pay_status");
        String _rate = "" + obj.get("rate");
        String _alipay_account = "" + obj.get("alipay_account");
        String _create_time = "" + obj.get("create_time");
        String _update_time = "" + obj.get("update_time");
        if (order_no.isEmpty() || order_no.equals("null")) orderNo.setText("暂未下单");
        else orderNo.setText("" + order_no);
        detail.setText("" + _detail);
        if (_sn.isEmpty() || _sn.equals("null")) sn.setText("暂未分配终端");
        else sn.setText("" + _sn);
        // Only the text "0" shows unpaid; any other value, including "null" for a missing key,
        // shows paid.
        if (_pay_status.equals("0")) pay_status.setText("未付款");
        else pay_status.setText("已付款");
        rate.setText("" + _rate);
        if (_alipay_account.isEmpty() || _alipay_account.equals("null")) alipay_account.setText("未绑定");
        else alipay_account.setText("" + _alipay_account);
        createTime.setText("" + _create_time);
        updateTime.setText("" + _update_time);
        String step_info = "" + obj.get("step_info");
        // Returning here leaves any step rows from an earlier fill on screen.
        if (step_info.isEmpty() || step_info.equals("null")) {
            toastShow("暂无活动内容");
            return;
        }
        // Whether step_info holds a nested array or a string, the concatenation above yields JSON
        // text that parseArray reads back into rows.
        JSONArray array = JSON.parseArray(step_info);
        stepInfoList.clear();
        stepInfoList.addAll(array);
        stepAdapter.notifyDataSetChanged();
    }
}
