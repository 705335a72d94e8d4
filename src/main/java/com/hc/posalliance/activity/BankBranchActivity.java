/*
 * Shows the branches of one bank for a province, city and account type, and hands the tapped
 * branch back to the screen that started it. onCreate reads four extras, then initView computes
 * the request signature once and wires the list and pull-to-refresh. autoRefresh fires the refresh
 * listener, which calls requestBranchList only while the shared branchNames array is empty. A
 * successful reply fills that same array, which the adapter reads directly. A tap returns the
 * branch text with RESULT_OK.
 */
package com.hc.posalliance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.BankBranchModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.JsonArrayAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.hc.posalliance.util.MD5Util;
import app.util.Logger;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class BankBranchActivity extends BaseActivity {

    private String bankName = "";
    private String provinceName = "";
    private String cityName = "";
    private String companyOrPersonal = "";

    private String sign = "";
    private String charset = "utf-8";
    private String signType = "MD5";
    private String customerNo = "YOUR_CUSTOMER_NO";

    private JsonArrayAdapter branchAdapter;
    private JSONArray branchNames;
    private ImageButton backButton;
    private ConstraintLayout rootLayout;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_branch_layout);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // Prefixing with "" turns a missing extra into the text "null", which is then both signed
        // and sent. If the intent has no extras bundle at all, getExtras() returns null and this
        // line throws.
        bankName = "" + getIntent().getExtras().getString("bankName");
        provinceName = "" + getIntent().getExtras().getString("provinceName");
        cityName = "" + getIntent().getExtras().getString("cityName");
        companyOrPersonal = "" + getIntent().getExtras().getString("companyOrPersonal");
        initView();

        // This must come after initView, because the refresh listener set there is what starts the
        // first request.
        refreshLayout.autoRefresh();
    }

    private void initView() {
        backButton = findViewById(R.id.back_button);
        TextView bankBranchText = findViewById(R.id.bank_branch_textview);
        rootLayout = findViewById(R.id.root_layout);
        recyclerView = findViewById(R.id.recycle_view);

        rootLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Request signature: MD5 of the concatenated parameters followed by the sign key
        sign = charset + signType + customerNo + companyOrPersonal + bankName + provinceName + cityName;

        // The signature is built only here, from the field values at this moment, so changing any
        // of the four extras later would leave it stale. The concatenation order is charset,
        // signType, customerNo, companyOrPersonal, bankName, provinceName, cityName. For example,
        // the string starts "utf-8MD5" followed by the customer number.
        Logger.debug("************加密后的 signString = " + sign);
        // The sign key is appended twice before hashing. The 32-character digest is upper-cased,
        // so any check comparing it must use the same case.
        sign = MD5Util.md5_32(sign + "YOUR_SIGN_KEY" + "YOUR_SIGN_KEY").toUpperCase();
        Logger.debug("************加密后的 signString = " + sign);

        recyclerView = findViewById(R.id.recycle_view);
        refreshLayout = findViewById(R.id.refreshLayout);

        branchNames = new JSONArray();
        // The adapter keeps this exact JSONArray instance. Later loads therefore mutate it in
        // place rather than assigning a new array.
        branchAdapter = new JsonArrayAdapter(mActivity, branchNames);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(branchAdapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);

        ClassicsHeader classicsHeader = new ClassicsHeader(mActivity);
        classicsHeader.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(classicsHeader);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is loaded only once; later refreshes are ignored
                if (branchNames.size() > 0) {
                    refreshLayout.finishRefresh();
                    return;
                }
                requestBranchList();
            }
        });

        branchAdapter.setListener(new JsonArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A JSON null element would come back as the text "null", because of the ""
                // prefix.
                String branchName = "" + branchNames.get(position);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("branch_name", branchName);
                intent.putExtras(bundle);
                // The result has to be set before finish() so the caller's activity-result
                // callback receives branch_name.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void requestBranchList() {
        JSONObject map = new JSONObject();

        map.put("customerNo", customerNo);
        map.put("charset", charset);
        map.put("signType", signType);
        map.put("sign", sign);
        map.put("bankName", bankName);
        map.put("provinceName", provinceName);
        map.put("cityName", cityName);
        map.put("companyOrPersonal", companyOrPersonal);

        Logger.debug("******该银行下支行列表 map = " + map.toJSONString());

        Gson gson = new Gson();
        // The JSON map is round-tripped through Gson into the request model. Only keys whose names
        // match the model's fields carry over.
        BankBranchModel requestModel = gson.fromJson(map.toJSONString(), BankBranchModel.class);

        addSubscription(apiStores().loadBranchBank(requestModel), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject model) {
                // The header is stopped before any check, so it closes even when the model is null
                // or the result code is an error.
                refreshLayout.finishRefresh(true);

                if (model == null) {
                    Logger.error("*************该银行下支行列表 数据获取失败: data = null");
                    return;
                }

                // Absent keys become the text "null" rather than null references. Success is
                // recognised only by the exact code "00".
                String resultCode = "" + model.get("resultCode");
                String resultMessage = "" + model.get("resultMessage");
                String isNeedBranchBank = "" + model.get("isNeedBranchBank");
                String branchNamesText = "" + model.get("branchNames");

                if (resultCode.equals("00")) {
                    // Both an empty value and the literal "null" count as no branches, and the
                    // user sees a toast instead.
                    if (!branchNamesText.isEmpty() && !branchNamesText.equals("null")) {
                        // Clearing and then adding in place keeps the adapter's reference valid.
                        // After that, notifyDataSetChanged alone redraws the list.
                        branchNames.clear();
                        branchNames.addAll(model.getJSONArray("branchNames"));
                        branchAdapter.notifyDataSetChanged();
                    } else {
                        toastShow("获取支行列表失败");
                    }
                } else {
                    toastShow(resultMessage);
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the array stays empty, so the next pull-to-refresh passes the size
                // check and retries the request.
                refreshLayout.finishRefresh(false);
                Logger.error("*************该银行下支行列表 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
