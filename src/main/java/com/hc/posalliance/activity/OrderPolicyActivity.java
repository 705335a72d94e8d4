/*
 * Shows a product's policy description as a column of images fetched by policy id. onCreate
 * inflates the layout and calls initView, which sets up the status bar, reads the id, wires the
 * back button and prepares an empty JSONArray with its adapter. initView ends by starting
 * loadPolicyExplain. On success the callback refills that same array from the "xq_img" array
 * inside the response's "data" object and refreshes the adapter.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.retrofit.ApiCallback;

import app.adapter.ImageListAdapter2;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;

// 政策说明详情
public class OrderPolicyActivity extends BaseActivity {
    public ConstraintLayout topBar;
    public TextView titleText;
    public ImageButton backButton;

    public RecyclerView recyclerView;

    public JSONArray policyList;
    public ImageListAdapter2 adapter;

    public String policyId = "";

    public final void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // Extras are dereferenced directly, so the activity must be launched with a bundle;
        // without a "policy_id" key the request goes out with an empty id.
        policyId = getIntent().getExtras().getString("policy_id", "");

        topBar = findViewById(R.id.top_bar);
        titleText = findViewById(R.id.title_text);
        backButton = findViewById(R.id.btn_back);
        recyclerView = findViewById(R.id.recycler_view);

        titleText.setText("政策说明详情");
        topBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A one-column grid whose canScrollVertically returns false, together with disabled nested
        // scrolling, means this list never scrolls by itself and its images stack in one tall
        // column.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 1, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false; //禁止滚动
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        // Up to 600 off-screen row views stay cached before recycling, and a separate
        // RecycledViewPool keeps this list's views apart from any other list's pool.
        recyclerView.setItemViewCacheSize(600);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);

        policyList = new JSONArray();
        adapter = new ImageListAdapter2(mActivity, policyList);
        recyclerView.setAdapter(adapter);

        // The load starts only after the array and adapter exist, because the success callback
        // writes into them.
        loadPolicyExplain();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_policy);

        initView();
    }

    //商品政策说明
    public final void loadPolicyExplain() {
        showQmuiTipDialog();
        addSubscription(apiStores().loadPolicyExplain(policyId), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.debug("获取产品的政策说明 数据获取失败: data = null");
                }else {
                    // get plus concatenation turns a missing code into "null", which fails the
                    // check; any code whose text contains "200" is treated as success.
                    String code = data.get("code") + "";
                    String msg = data.get("msg") + "";
                    if (code.contains("200")) {
                        JSONObject explainData = data.getJSONObject("data");
                        policyList.clear();
                        // The array is cleared and refilled in place rather than replaced, so the
                        // adapter keeps working on the object it was built with.
                        policyList.addAll(explainData.getJSONArray("xq_img"));
                        adapter.notifyDataSetChanged();
                    } else {
                        Logger.debug("获取产品的政策说明 数据返回失败 msg = " + msg);
                        toastShow(msg);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                toastShow(msg);
                Logger.debug("获取产品的政策说明 msg = " + msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
