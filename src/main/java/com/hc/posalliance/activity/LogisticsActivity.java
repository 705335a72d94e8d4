/*
 * Shows the tracking state and trace history of one parcel, whose express number and company name
 * arrive in the starting intent's extras. initView reads those extras, binds the views, fills the
 * company and number labels, and sets up a non-scrolling list backed by the traces array. It ends
 * with autoRefresh, so the pull-to-refresh listener calls loadLogisticsInfo. loadLogisticsInfo
 * sends the express number, maps the returned state code to a label and replaces the trace rows.
 * The traces array is the state shared between the adapter and the network callback.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.RecordAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.Logger;

public class LogisticsActivity extends BaseActivity {

    public TextView stateView;//状态
    public TextView expressNameView;//快递公司名称
    public TextView expressNumberView;//快递单号

    public RecordAdapter adapter;
    public JSONArray traces;

    public ConstraintLayout titleLayout;
    public ImageButton backButton;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    public String expressNumber = "";//快递单号
    public String expressName = "";//快递公司名称

    public final void initView() {
        // The intent must carry extras, because a null result from getExtras() makes this line
        // throw. Missing keys fall back to empty strings.
        expressNumber = getIntent().getExtras().getString("stringNumber", "");
        expressName = getIntent().getExtras().getString("stringName", "");

        // The status bar setup happens here, before the title padding below, which offsets the
        // title by the height of the now translucent bar.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        backButton = findViewById(R.id.backButton);//返回 按钮
        TextView titleTextView = findViewById(R.id.titleTextView);//标题
        titleLayout = findViewById(R.id.titleLayout);

        stateView = findViewById(R.id.stateView);//状态
        expressNameView = findViewById(R.id.expressNameView);//快递公司名称
        expressNumberView = findViewById(R.id.expressNumberView);//快递单号

        ConstraintLayout expressLayout = findViewById(R.id.expressLayout);

        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);

        titleLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The labels are filled from the extras straight away, before any network reply arrives.
        expressNameView.setText("" + expressName);
        expressNumberView.setText("" + expressNumber);

        traces = new JSONArray();
        adapter = new RecordAdapter(mActivity, traces);
        // With canScrollVertically returning false, the list does not scroll its own rows, and
        // vertical drags on it are left to its parent views.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadLogisticsInfo();
            }
        });

        // autoRefresh comes last, after the listener is set, so the first load goes through
        // loadLogisticsInfo.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);

        initView();
    }

    /**
     * 获取物流信息.
     */
    public final void loadLogisticsInfo() {
        // Only the express number is sent. In this code, the company name is used only for
        // display.
        addSubscription(apiStores().loadLogisticsInfo(expressNumber), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                // The header is stopped before any checks, so it finishes even for a null body or
                // an error code.
                refreshLayout.finishRefresh(true);
                if (object == null) {
                    Logger.error("物流信息 数据获取失败: data = null");
                    return;
                }

                String code = "" + object.get("code");
                String errorData = "" + object.get("msg");
                if (code.contains("200")) {
                    // Expects data.lastResult in the body, because both the state and the trace
                    // list are read from that object.
                    JSONObject lastResult = object.getJSONObject("data").getJSONObject("lastResult");
                    // state：0在途，1揽收，2疑难，3签收，4退签，5派件，6退回，7转单，10待清关，11清关中，12已清关，13清关异常，14收件人拒签
                    String state = "" + lastResult.get("state");
                    // The state is compared as text. A numeric 3 becomes "3" and selects its
                    // label. A missing state becomes "null" and falls to the default label, as do
                    // values such as 8 or 9, which have no case.
                    switch (state) {
                        case "0":
                            stateView.setText("在途");
                            break;
                        case "1":
                            stateView.setText("揽收");
                            break;
                        case "2":
                            stateView.setText("疑难");
                            break;
                        case "3":
                            stateView.setText("签收");
                            break;
                        case "4":
                            stateView.setText("退签");
                            break;
                        case "5":
                            stateView.setText("派件");
                            break;
                        case "6":
                            stateView.setText("退回");
                            break;
                        case "7":
                            stateView.setText("转单");
                            break;
                        case "10":
                            stateView.setText("待清关");
                            break;
                        case "11":
                            stateView.setText("清关中");
                            break;
                        case "12":
                            stateView.setText("已清关");
                            break;
                        case "13":
                            stateView.setText("清关异常");
                            break;
                        case "14":
                            stateView.setText("收件人拒签");
                            break;
                        default:
                            stateView.setText("未知");
                            break;
                    }
                    // The array given to the adapter at setup is cleared and refilled in place,
                    // not reassigned. The adapter is then told that every row may have changed.
                    traces.clear();
                    traces.addAll(lastResult.getJSONArray("data"));
                    adapter.notifyDataSetChanged();

                } else {
                    // Any code text without 200 is logged and its message shown in a toast. The
                    // state label and trace rows keep their previous contents.
                    Logger.error("物流信息 数据返回失败 msg = " + errorData);
                    toastShow(errorData);
                }
            }

            @Override
            public void onFailure(String msg) {
                // A request failure stops the header as unsuccessful and leaves the earlier state
                // and traces in place.
                refreshLayout.finishRefresh(false);
                Logger.error("物流信息 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {
            }
        });

    }
}
