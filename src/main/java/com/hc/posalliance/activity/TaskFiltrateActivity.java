/*
 * Lets the user pick filter values for the progress list and hands them back as an activity
 * result. initView wires the screen and starts loadPolicyTypes, which fills the policies list in
 * the background. The policy row opens a picker over that list, and the status row opens a
 * three-choice picker. The confirm button packs sn, status and policy_id into a RESULT_OK intent
 * and finishes. Both pickers write their choice straight into the status and policyId fields. They
 * share the single dialog field so their item listeners can close whichever dialog is open.
 */
package com.hc.posalliance.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.TaskPolicyTypeModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import app.adapter.PolicyTypeAdapter2;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class TaskFiltrateActivity extends BaseActivity {

    public ConstraintLayout titleBar, statusLayout, policyLayout;
    public ImageButton backButton;
    public EditText snInput;
    public TextView statusTextView, policyTextView;
    public QMUIRoundButton confirmButton;

    /**
     * Holds the picker dialog created most recently. Listeners dismiss through this field, which
     * works because only one picker is open at a time.
     */
    public Dialog dialog;

    /**
     * Filled by loadPolicyTypes and empty until a 200 response arrives. The policy picker reads
     * entries from it by position.
     */
    public List<TaskPolicyTypeModel.Data> policies;

    /**
     * Current selections returned on confirm. status "0" is the all choice, and policyId stays
     * empty until a policy is picked. sn is read from the input only when confirm is tapped.
     */
    public String sn = "", status = "0", policyId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_filtrate);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        initView();
    }

    public final void initView() {
        backButton = findViewById(R.id.imageButton);
        TextView title = findViewById(R.id.textView_title);
        titleBar = findViewById(R.id.title_constraint_layout);
        // keep the title bar below the status bar
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        snInput = findViewById(R.id.editText_sn);
        statusTextView = findViewById(R.id.textView_status);
        policyLayout = findViewById(R.id.constraintLayout_policy);
        policyTextView = findViewById(R.id.textView_policy);
        statusLayout = findViewById(R.id.constraintLayout_status);
        confirmButton = findViewById(R.id.button_confirm);

        policies = new ArrayList<>();

        policyLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Avoids opening an empty picker, for example before loadPolicyTypes has answered
                // or when the server returned no policies.
                if (policies.size() > 0) {
                    showPolicyDialog();
                } else {
                    toastShow("暂无终端政策，赶紧去购机。");
                }
            }
        });

        statusLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showStatusDialog();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The typed text is taken as is, without trimming. An empty field yields "", which
                // TaskProgressActivity treats as no sn filter.
                sn = "" + snInput.getText();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // These keys must match the ones read in TaskProgressActivity.onActivityResult, or
                // the chosen filters will not reach the list.
                bundle.putString("sn", sn);
                bundle.putString("status", status);
                bundle.putString("policy_id", policyId);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        // Fired once, when the screen is built; policies changes only if this request succeeds.
        loadPolicyTypes();
    }

    /**
     * Builds a fresh dialog and adapter over the current policies each time it opens. Tapping
     * entry n copies that entry's policy_id into policyId and its name into the label. A null id
     * or name becomes the text "null" through concatenation.
     */
    public final void showPolicyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_policy_type, null);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        PolicyTypeAdapter2 adapter = new PolicyTypeAdapter2(mActivity, policies);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(new PolicyTypeAdapter2.OnPolicyClickListener() {

            @Override
            public void onItemClick(int position) {
                // The shared field refers here to the dialog built further down in this same call,
                // since the click can only arrive after show.
                dialog.dismiss();
                policyId = "" + policies.get(position).getPolicy_id();
                policyTextView.setText("" + policies.get(position).getPolicy_name());
            }
        });
        adapter.notifyDataSetChanged();

        // The inflated view is attached after show(), because AlertDialog installs its own content
        // when first shown; a view set earlier would be replaced.
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    public final void loadPolicyTypes() {
        addSubscription(apiStores().loadPolicyType(userId, userToken), new ApiCallback<TaskPolicyTypeModel>() {

            @Override
            public void onSuccess(TaskPolicyTypeModel model) {
                if (model == null) {
                    Logger.error("*************获取所有终端政策 数据获取失败: data = null");
                    return;
                }

                // Null code or msg becomes "null" and lands in the error branch. A code containing
                // 200 replaces the policies list, and 401 goes to login. Any other code logs the
                // message and shows it as a toast.
                String code = "" + model.getCode();
                String msg = "" + model.getMsg();
                if (code.contains("200")) {
                    policies.clear();
                    policies.addAll(model.getData());
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.error("***************获取所有终端政策 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("*************获取所有终端政策 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Three fixed choices map to status codes: ongoing to "1", ended to "2" and all to "0". Each
     * choice also updates the label and closes the dialog.
     */
    public final void showStatusDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_task_status, null);

        TextView onGoing = view.findViewById(R.id.textView_onGoing);
        TextView ended = view.findViewById(R.id.textView_ended);
        TextView all = view.findViewById(R.id.textView_all);

        onGoing.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                status = "1";
                statusTextView.setText("进行中");
                dialog.dismiss();
            }
        });

        ended.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                status = "2";
                statusTextView.setText("已结束");
                dialog.dismiss();
            }
        });

        all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                status = "0";
                statusTextView.setText("全部");
                dialog.dismiss();
            }
        });

        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }
}
