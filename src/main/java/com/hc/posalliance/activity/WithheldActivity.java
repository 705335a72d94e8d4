/*
 * Lists held-back terminals for one chosen policy and releases the checked ones. On create,
 * loadPolicies fills the policy list and picks the first policy, which sets policyId. Every reload
 * goes through refreshLayout.autoRefresh, whose refresh listener calls loadTerminals. Item taps
 * and the select-all box change the check flags in the shared terminals list, and
 * showSelectedCount recounts them. Submit joins the checked ids and calls cancelCut, whose success
 * triggers another refresh.
 */
package com.hc.posalliance.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.CutPolicyTypeModel;
import com.hc.posalliance.model.CutTerminalModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import app.adapter.CutPolicyAdapter;
import app.adapter.CutTerminalAdapter;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 截留管理: the terminals held back under a chosen policy. The checked ones are released with
 * cancelTerminalCut, their ids joined by commas.
 */
public class WithheldActivity extends BaseActivity {

    public TextView policyText;
    public TextView selectedText;
    public TextView emptyText;
    public CheckBox selectAllBox;
    public Button submitButton;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public Dialog dialog;

    /**
     * Empty means no policy is chosen yet, and loadTerminals then stops at once. It is set from
     * the first loaded policy or from a dialog choice, as the text of policy_id.
     */
    public String policyId = "";
    /**
     * These lists are created once and afterwards only cleared and refilled. The adapters hold the
     * same list objects, so assigning a new list would leave them showing the old one.
     */
    public List<CutPolicyTypeModel.Data> policies;
    public List<CutTerminalModel.Data> terminals;
    public CutTerminalAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withheld);
        initToolBarAsDeputy("截留管理");
        initView();
        // Runs after initView because its callback writes to the views and lists that initView
        // sets up.
        loadPolicies();
    }

    public final void initView() {
        policyText = findViewById(R.id.withheld_policy_text);
        selectedText = findViewById(R.id.withheld_selected_text);
        emptyText = findViewById(R.id.withheld_empty_text);
        selectAllBox = findViewById(R.id.withheld_select_all_box);
        submitButton = findViewById(R.id.withheld_submit_button);
        recyclerView = findViewById(R.id.withheld_recycler);
        refreshLayout = findViewById(R.id.withheld_refresh);

        policies = new ArrayList<>();
        terminals = new ArrayList<>();
        adapter = new CutTerminalAdapter(mActivity, terminals);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        adapter.setListener(new CutTerminalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores positions outside the list, such as a tap that arrives while the list is
                // being replaced.
                if (position < 0 || position >= terminals.size()) {
                    return;
                }
                // Flips only this terminal's flag and redraws only its row; the select-all box
                // keeps its state.
                terminals.get(position).setChecked(!terminals.get(position).isChecked());
                adapter.notifyItemChanged(position);
                showSelectedCount();
            }
        });

        // Sets every loaded terminal to the box's state. The listener fires only on a change of
        // state, so when loadTerminals resets a checked box it also runs and unchecks the new
        // list.
        selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (int i = 0; i < terminals.size(); i++) {
                    terminals.get(i).setChecked(isChecked);
                }
                adapter.notifyDataSetChanged();
                showSelectedCount();
            }
        });

        policyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list stays empty until loadPolicies succeeds with at least one policy.
                if (policies.size() == 0) {
                    toastShow("暂无截留政策");
                    return;
                }
                showPolicyDialog();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked ids are joined in list order, with no comma before the first. For
                // example, checked ids 12, 15 and 20 give "12,15,20". With nothing checked the
                // text stays empty, and only a prompt is shown.
                String ids = "";
                for (int i = 0; i < terminals.size(); i++) {
                    if (terminals.get(i).isChecked()) {
                        ids = ids.isEmpty() ? "" + terminals.get(i).getId() : ids + "," + terminals.get(i).getId();
                    }
                }
                if (ids.isEmpty()) {
                    toastShow("请选择您要撤销的终端");
                    return;
                }
                cancelCut(ids);
            }
        });

        // Pull-down refresh only and no paging, so each refresh reloads the whole list for the
        // current policy.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        // The first policy, a dialog choice and a successful cancel all call autoRefresh, which
        // shows the header and lands here.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadTerminals();
            }
        });
    }

    /**
     * Counts by scanning the whole list each time. For example, 3 checked of 10 shows "已选:3台".
     */
    public final void showSelectedCount() {
        int count = 0;
        for (int i = 0; i < terminals.size(); i++) {
            if (terminals.get(i).isChecked()) {
                count++;
            }
        }
        selectedText.setText("已选:" + count + "台");
    }

    /**
     * A new dialog and adapter are built on every open. The dialog field holds the dialog so the
     * item listener can dismiss it.
     */
    public final void showPolicyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_policy, null);
        RecyclerView policyRecyclerView = view.findViewById(R.id.transfer_recycler_view);
        policyRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        CutPolicyAdapter policyAdapter = new CutPolicyAdapter(mActivity, policies);
        policyRecyclerView.setAdapter(policyAdapter);
        policyAdapter.setListener(new CutPolicyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position < 0 || position >= policies.size()) {
                    return;
                }
                // Picking a policy, even the one already shown, replaces policyId and reloads the
                // terminals.
                policyId = "" + policies.get(position).getPolicy_id();
                policyText.setText("" + policies.get(position).getPolicy_name());
                dialog.dismiss();
                refreshLayout.autoRefresh();
            }
        });
        dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    //截留政策
    public final void loadPolicies() {
        addSubscription(apiStores().loadCutPolicyType(userId), new ApiCallback<CutPolicyTypeModel>() {
            @Override
            public void onSuccess(CutPolicyTypeModel model) {
                if (model == null) {
                    Logger.error("*************获取截留政策 数据获取失败: data = null");
                    return;
                }
                // The fields are turned into text, so a missing code becomes "null" and falls to
                // the error branch.
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                // A code whose text contains "200" counts as success. One containing "401" sends
                // the user to login. Anything else shows the server's message.
                if (code.contains("200")) {
                    policies.clear();
                    policies.addAll(model.getData());
                    // The first policy is shown at once; another one is picked from the dialog.
                    if (policies.size() > 0 && policyId.isEmpty()) {
                        policyId = "" + policies.get(0).getPolicy_id();
                        policyText.setText("" + policies.get(0).getPolicy_name());
                        refreshLayout.autoRefresh();
                    } else if (policies.size() == 0) {
                        emptyText.setVisibility(View.VISIBLE);
                    }
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.error("***************获取截留政策 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("*************获取截留政策 请求失败 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //截留终端
    public final void loadTerminals() {
        // Without a policy there is nothing to ask for. The refresh is ended as failed so the
        // header stops spinning.
        if (policyId.isEmpty()) {
            refreshLayout.finishRefresh(false);
            return;
        }
        addSubscription(apiStores().loadCutTerminal(userId, policyId), new ApiCallback<CutTerminalModel>() {
            @Override
            public void onSuccess(CutTerminalModel model) {
                // Ends the refresh before any check, so the header stops on every answer, even an
                // empty one.
                refreshLayout.finishRefresh(true);
                if (model == null) {
                    Logger.error("*************获取截留终端 数据获取失败: data = null");
                    return;
                }
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                if (code.contains("200")) {
                    terminals.clear();
                    terminals.addAll(model.getData());
                    adapter.notifyDataSetChanged();
                    // After a reload no terminal is counted as chosen through the box, and the
                    // count is recomputed from the new flags.
                    selectAllBox.setChecked(false);
                    showSelectedCount();
                    // The empty text shows only when the current policy has no terminals.
                    emptyText.setVisibility(terminals.size() > 0 ? View.GONE : View.VISIBLE);
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.error("***************获取截留终端 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Ends the refresh as failed so the pull can be tried again.
                refreshLayout.finishRefresh(false);
                Logger.error("*************获取截留终端 请求失败 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //撤销截留登记
    public final void cancelCut(String ids) {
        // The waiting view opened here is closed in onFinish, the only callback in this class that
        // does so.
        showWaiting();
        addSubscription(apiStores().loadCancelCut(userId, ids), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.error("*************撤销登记 数据获取失败: data = null");
                    return;
                }
                // The raw answer is read field by field; a missing field turns into the text
                // "null".
                String code = data.get("code") + "";
                String msg = data.get("msg") + "";
                if (code.contains("200")) {
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                    // Reloads the current policy's terminals, which also resets all checks and the
                    // count.
                    refreshLayout.autoRefresh();
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.error("***************撤销登记 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("*************撤销登记 请求失败 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {
                dismissWaiting();
            }
        });
    }
}
