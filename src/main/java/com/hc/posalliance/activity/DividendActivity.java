/*
 * Shows the user's dividend totals and a month-by-month dividend list, which pull-down refreshes.
 * onCreate sets the layout and calls initView, which wires the views, binds monthRecords to the
 * adapter and makes the first loadData call. Each later pull-down calls loadData again. loadData
 * rebuilds the explain text and starts two independent requests: one fills the three total views
 * and the other replaces the contents of monthRecords. Only the monthly request's callbacks end
 * the pull-down animation, so the spinner follows that request and not the totals one.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.DividendRecord;
import com.hc.posalliance.model.DividendRecordMonth;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.DividendRecordAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class DividendActivity extends BaseActivity {

    public ConstraintLayout titleBar;
    public ImageButton backButton;
    public ImageView infoButton;


    public TextView historySumView;
    public TextView lastSumView;
    public TextView predictSumView;

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    /**
     * Backing list for the adapter, created once in initView. loadMonthlyRecords clears and
     * refills this same list instead of assigning a new one, so the reference handed to the
     * adapter stays the one being modified.
     */
    public List<DividendRecordMonth.Data> monthRecords;
    public DividendRecordAdapter adapter;

    /**
     * Holds the most recently built explain dialog. The button listeners read this field when
     * clicked, so they dismiss whichever dialog it references at that moment.
     */
    public Dialog dialog;
    /**
     * Starts empty and is filled by initExplainText. loadData calls that before either request, so
     * the dialog has text once the first load has started.
     */
    public String explainText = "";

    public final void initView() {

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        backButton = findViewById(R.id.activity_dividend_back);
        TextView detailView = findViewById(R.id.activity_dividend_detail);
        infoButton = findViewById(R.id.activity_dividend_info);
        titleBar = findViewById(R.id.activity_dividend_title);

        historySumView = findViewById(R.id.item_dividend_receive_history_sum);
        lastSumView = findViewById(R.id.item_dividend_receive_last_sum);
        TextView predictMonthView = findViewById(R.id.activity_dividend_predict_month);
        predictSumView = findViewById(R.id.item_dividend_receive_predict_sum);
        ConstraintLayout infoContent = findViewById(R.id.item_dividend_info_content);
        recyclerView = findViewById(R.id.activity_dividend_recyclerview);
        refreshLayout = findViewById(R.id.activity_dividend_refresh);

        // The status bar was made translucent just above, so content would draw under it; padding
        // the title bar by the status bar height keeps its contents below the bar.
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tints the info icon white whatever colours its drawable has.
        infoButton.setColorFilter(getResources().getColor(R.color.white));
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExplainDialog();
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        monthRecords = new ArrayList<>();
        // The cast holds because monthRecords was just created as an ArrayList; the adapter is
        // given the same list reference that the monthly callback later clears and refills.
        adapter = new DividendRecordAdapter(mActivity, (ArrayList<DividendRecordMonth.Data>) monthRecords);
        recyclerView.setAdapter(adapter);


        // Only pull-down refresh is enabled. Load-more is off because each monthly response
        // replaces the whole list instead of appending a page.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader refreshHeader = new ClassicsHeader(mActivity);
        refreshHeader.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(refreshHeader);


        // Each pull-down reruns loadData. The header stays in its refreshing state until a
        // loadMonthlyRecords callback calls finishRefresh.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadData();
            }
        });

        // First load when the screen opens, without waiting for a pull-down gesture.
        loadData();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dividend);
        initView();
    }


    /**
     * Rebuilds explainText first, then fires both requests. The requests run independently, so
     * their responses may arrive in either order and neither waits for the other.
     */
    public final void loadData(){
        initExplainText();
        loadDividendRecord();
        loadMonthlyRecords();
    }


    /**
     * Builds a fresh dialog each time the info icon is tapped. Both buttons only dismiss it, so
     * opening and closing it changes no screen state.
     */
    public final void showExplainDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.item_dividend_explain_dialog, null);
        TextView bottomView = dialogView.findViewById(R.id.item_dividend_explain_dialog_bottom);
        TextView explainView = dialogView.findViewById(R.id.item_dividend_explain_dialog_explain);
        TextView leftButton = dialogView.findViewById(R.id.item_dividend_explain_dialog_left);
        TextView rightButton = dialogView.findViewById(R.id.item_dividend_explain_dialog_right);


        bottomView.setText("\u5206\u7ea2\u8bf4\u660e");
        explainView.setText(""+explainText);
        leftButton.setText("\u4e0b\u6b21\u518d\u770b");
        rightButton.setText("\u77e5\u9053\u4e86");

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // show() comes before getWindow().setContentView because the AlertDialog installs its own
        // layout when first shown; setting the custom view afterwards replaces that layout with
        // dialogView.
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.CENTER);

    }


    /**
     * Requests the three totals. The response code is compared as text: a null code becomes "null"
     * and falls to the error branch, a code containing 401 sends the user to login, and any other
     * code logs and toasts the server message. This request differs from the monthly one only in
     * its third argument.
     */
    public final void loadDividendRecord(){
        addSubscription(apiStores().fhRecord(userId,userToken,"1"),
                new ApiCallback<DividendRecord>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(DividendRecord data) {
                        if(data == null) {
                            Logger.error("\u5386\u53f2\u5206\u7ea2 \u6570\u636e\u83b7\u53d6\u5931\u8d25: data = null");
                            return;
                        }
                        String code = data.getCode()+"";
                        String msg = data.getMsg()+"";
                        if(code.contains("200")) {
                            // getData() is used without a null check, so a 200 response needs a
                            // data body. Each sum goes through string concatenation, so a null sum
                            // shows as the text null.
                            historySumView.setText(data.getData().getHistory_sum()+"");
                            lastSumView.setText(data.getData().getLast_sum()+"");
                            predictSumView.setText(data.getData().getPredict_sum()+"");
                        }else if(code.contains("401")) {
                            toLoginClass();
                        }else {
                            Logger.error("\u5386\u53f2\u5206\u7ea2 \u6570\u636e\u8fd4\u56de\u5931\u8d25 msg = "+msg);
                            toastShow(msg);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        Logger.error("\u5386\u53f2\u5206\u7ea2 \u8bf7\u6c42\u5931\u8d25 msg = "+msg);
                        toastShow(msg);
                    }
                });

    }


    /**
     * Requests the monthly list; this is the only place the pull-down is finished.
     * finishRefresh(true) runs before the null check, so the spinner stops even when the body is
     * null or the code is an error. finishRefresh(false) is used only when the request itself
     * fails.
     */
    public final void loadMonthlyRecords(){
        addSubscription(apiStores().fhRecordMonth(userId,userToken,"2"),
                new ApiCallback<DividendRecordMonth>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(DividendRecordMonth data) {
                        refreshLayout.finishRefresh(true);
                        if(data == null) {
                            Logger.error("\u67e5\u8be2\u6bcf\u6708\u5206\u7ea2\u8bb0\u5f55 \u6570\u636e\u83b7\u53d6\u5931\u8d25: data = null");
                            return;
                        }
                        String code = data.getCode()+"";
                        String msg = data.getMsg()+"";
                        if(code.contains("200")) {
                            // Clear then addAll keeps the adapter's list object and swaps its
                            // contents. For example, three old rows followed by a response of two
                            // leaves exactly those two rows before notifyDataSetChanged redraws.
                            monthRecords.clear();
                            monthRecords.addAll(data.getData());
                            adapter.notifyDataSetChanged();
                        }else if(code.contains("401")) {
                            toLoginClass();
                        }else {
                            Logger.error("\u67e5\u8be2\u6bcf\u6708\u5206\u7ea2\u8bb0\u5f55 \u6570\u636e\u8fd4\u56de\u5931\u8d25 msg = "+msg);
                            toastShow(msg);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        refreshLayout.finishRefresh(false);
                        Logger.error("\u67e5\u8be2\u6bcf\u6708\u5206\u7ea2\u8bb0\u5f55 \u8bf7\u6c42\u5931\u8d25 msg = "+msg);
                        toastShow(msg);
                    }
                });

    }


    /**
     * Builds the fixed text shown by showExplainDialog. It uses no server data, so calling it on
     * every loadData yields the same string each time.
     */
    public final void initExplainText(){
        explainText = "1\u3001\u5206\u7ea2\u81ea2023\u5e7401\u670804\u65e5\u5f00\u59cb\u3002\n\n" +
                "2\u3001\u5206\u6da6\u8868\u4ea7\u54c1\u540d\u5e26*\u4ea7\u54c1\u4ea4\u6613\u53c2\u4e0e\u5206\u7ea2\u3002\n\n" +
                "3\u3001\u5206\u7ea2\u6bcf\u67081\u53f7\u81ea\u52a8\u53d1\u653e\u4e0a\u6708\u5206\u7ea2\uff0c\u4ee5\u7cfb\u7edf\u83b7\u5f97\u6570\u636e\u65f6\u95f4\u4e3a\u51c6\u3002 (\u53ef\u80fd\u5b58\u5728\u90e8\u5206\u6708\u672b\u4ea4\u6613\u5206\u7ea2\u7edf\u8ba1\u5230\u6b21\u6708\u5206\u7ea2)\n\n" +
                "4\u3001\u672c\u5904\u5206\u7ea2\u6570\u636e\u4e3a\u7a0e\u524d\u5206\u7ea2\uff0c\u5165\u8d26\u65f6\u7edf\u4e00\u4ee3\u62639%\u3002\n\n" +
                "\u66f4\u591a\u5206\u7ea2\u8be6\u60c5\u8bf7\u54a8\u8be2\u62db\u5546\u7ecf\u7406\u3002";
    }



}
