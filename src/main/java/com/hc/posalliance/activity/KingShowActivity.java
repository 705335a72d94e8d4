/*
 * Shows an activity's detail images from a JSON array passed in the launching Intent, and lets the
 * user join that activity. onCreate reads the "json_array" extra, builds the views in initView,
 * then loadJsonData fills the list that the adapter was built with. Tapping the join button shows
 * a waiting dialog and runs checkKingStatus. If the server reports is_king as joined, the user
 * goes straight to KingProgressActivity. Otherwise a confirm dialog runs requestJoinKing, whose
 * success also opens KingProgressActivity.
 */
package com.hc.posalliance.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.retrofit.ApiCallback;

import app.util.Logger;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.adapter.DetailImageAdapter;

public class KingShowActivity extends BaseActivity {

    public ImageButton backButton;
    public ConstraintLayout rootLayout;

    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager layoutManager;
    public Button joinButton;

    /**
     * Raw JSON text of the "json_array" extra, or "" when that key is absent; loadJsonData expects
     * it to hold a JSON array.
     */
    public String activityJson = "";
    /**
     * The adapter is constructed with this instance, and loadJsonData clears and refills the same
     * object before notifying it.
     */
    public JSONArray dataArray;
    public DetailImageAdapter adapter;

    /**
     * Server's is_king value as text, set in checkKingStatus; a value of 1 becomes "1" and routes
     * to the progress screen.
     */
    public String isKing = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.king_show_activity);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // getExtras() returns null when the Intent carries no extras, so this screen must be
        // started with a Bundle.
        activityJson = this.getIntent().getExtras().getString("json_array", "");
        // initView must run first because loadJsonData uses dataArray, adapter and joinButton,
        // which are all created there.
        initView();
        loadJsonData();
    }

    public final void initView() {
        backButton = findViewById(R.id.back_id);
        TextView titleText = findViewById(R.id.title_text_id);

        rootLayout = findViewById(R.id.root_layout_id);
        // Top padding equal to the status bar height keeps content below the translucent status
        // bar set in onCreate.
        rootLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.detail_image_rv);
        joinButton = findViewById(R.id.btn_join);

        joinButton = findViewById(R.id.btn_join);
        // Raises the join button in its parent's drawing order so it stays above the image list.
        joinButton.bringToFront();

        recyclerView = findViewById(R.id.detail_image_rv);
        recyclerView.setVisibility(View.VISIBLE);
        // One vertical column whose layout manager refuses vertical scrolling, so together with
        // nested scrolling turned off the list never scrolls by itself.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        dataArray = new JSONArray();
        adapter = new DetailImageAdapter(this, dataArray);
        recyclerView.setAdapter(adapter);
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The waiting dialog opened here is closed in both onFailure and onSuccess of
                // checkKingStatus.
                showWaiting();
                checkKingStatus();
            }
        });
    }

    public final void loadJsonData() {
        JSONArray list = JSON.parseArray(activityJson);
        dataArray.clear();
        // Each element of the parsed array becomes one item of the adapter's data.
        dataArray.addAll(list);
        adapter.notifyDataSetChanged();
        // The join button becomes visible only after the images are loaded.
        joinButton.setVisibility(View.VISIBLE);
    }


    //查询是否已参加装机小能手活动
    public final void checkKingStatus() {
        // The request is tied to this screen through addSubscription and uses the inherited
        // userId.
        addSubscription(apiStores().loadIsKing(userId), new ApiCallback<JSONObject>() {
            @Override
            public void onFailure(String msg) {
                dismissWaiting();
                Logger.debug("*************是否已参加装机小能手活动 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onSuccess(JSONObject data) {
                dismissWaiting();
                if (data == null) {
                    Logger.debug("*************是否已参加装机小能手活动 数据获取失败: data = null");
                    return;
                }
                // Concatenating with "" turns the values into text, so a missing key gives "null"
                // and falls through to the failure branch.
                String code = data.get("code") + "";
                String msg = data.get("msg") + "";

                if (code.contains("200")) {
                    // For example, is_king 1 gives "1", which opens KingProgressActivity; 0 gives
                    // "0", which shows the join dialog.
                    isKing = data.getJSONObject("data").get("is_king") + "";
                    if (isKing.contains("1")) {
                        toClass(KingProgressActivity.class);
                    } else {
                        showJoinDialog();
                    }

                } else {
                    Logger.debug("***************是否已参加装机小能手活动 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //请求参加装机小能手活动
    public final void requestJoinKing() {
        // Sends both userId and userToken; unlike checkKingStatus, no waiting dialog is involved.
        addSubscription(apiStores().loadJoinKing(userId, userToken), new ApiCallback<JSONObject>() {
            @Override
            public void onFailure(String msg) {
                Logger.debug("*************参加装机小能手活动 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.debug("*************参加装机小能手活动 数据获取失败: data = null");
                    return;
                }
                String code = data.get("code") + "";
                String msg = data.get("msg") + "";

                if (code.contains("200")) {
                    // The server's message is shown before moving on to the progress screen.
                    toastShow(msg);
                    toClass(KingProgressActivity.class);
                } else {
                    Logger.debug("***************参加装机小能手活动 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public final void showJoinDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Inflated with no parent, because the view is placed into the dialog window below.
        final View dialog_view = LayoutInflater.from(this).inflate(R.layout.common_dialog_layout, null);
        final Dialog dialog = builder.create();
        dialog.show();
        // The content view is set only after show(), since the dialog builds its own layout when
        // first shown and would replace anything set earlier.
        dialog.getWindow().setContentView(dialog_view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        TextView title = dialog_view.findViewById(R.id.dialog_title);
        TextView content = dialog_view.findViewById(R.id.dialog_content);
        Button cancel_tv = dialog_view.findViewById(R.id.dialog_cancel);
        Button confirm_tv = dialog_view.findViewById(R.id.dialog_confirm);

        title.setText("装机小能手活动");
        content.setText("确定参加装机小能手活动？");

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only confirm starts the join request; its result arrives later through the
                // callback, after the dialog has already been dismissed.
                requestJoinKing();
                dialog.dismiss();
            }
        });
    }
}
