/*
 * Loads a list of promotion images once at startup and shows them in a horizontal pager, one image
 * per swipe. Tapping an image requires a logged-in user. The image's id, URL, size and margins are
 * then packed into a JSON string and passed to the details screen under the "picture_data" key.
 * dataList is shared with the adapter, and is replaced in full each time the list loads.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

import com.alibaba.fastjson.JSONObject;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.hc.posalliance.R;
import app.adapter.PromoteAdapter;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.PromoteModel;
import com.hc.posalliance.retrofit.ApiCallback;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广图片
 */

public class PromoteActivity extends BaseActivity {

    public ImageButton backButton;
    public ConstraintLayout headerLayout;
    /**
     * Same instance the adapter is built with, so the clear/addAll in loadImgExtendList changes
     * what the pager shows.
     */
    public List<PromoteModel.Data> dataList;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public PromoteAdapter adapter;
    public SnapHelper snapHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        initView();
        loadImgExtendList();
    }

    public final void initView() {
        backButton = findViewById(R.id.back_button);
        TextView titleView = findViewById(R.id.title_view);
        headerLayout = findViewById(R.id.header_layout);

        // Pushes the header below the translucent status bar enabled in onCreate.
        headerLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        dataList = new ArrayList<>();
        // Horizontal, not reversed, so images run left to right.
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PromoteAdapter(mActivity, dataList);
        recyclerView.setAdapter(adapter);

        // Makes each fling stop on exactly one item, giving page-by-page swiping through the
        // images.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);


        //点击事件
        adapter.setListener(new PromoteAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // An empty user id or token is treated as logged out; the user is sent to login
                // and the details screen is not opened.
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请您先登录账号");
                    needLogin();
                    return;
                }

                // The details screen receives these five fields as one JSON string rather than
                // separate extras; id and URL are stringified, while size and margins keep their
                // own types inside the JSON.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", dataList.get(position).getId() + "");
                jsonObject.put("img_url", dataList.get(position).getImg_url() + "");
                jsonObject.put("img_size", dataList.get(position).getImg_size());
                jsonObject.put("left_margin", dataList.get(position).getLeft_margin());
                jsonObject.put("top_margin", dataList.get(position).getTop_margin());
                String obj = jsonObject.toJSONString();
                Bundle bundle = new Bundle();
                bundle.putString("picture_data", obj);

                toClass(PromoteDetailsActivity.class, bundle);
            }
        });
    }


    /**************************************获取推广图列表********************************************************/
    public final void loadImgExtendList() {
        // Takes no arguments and is called only from onCreate, so the list is fetched once per
        // activity instance.
        addSubscription(apiStores().loadImgExtendList(),
                new ApiCallback<PromoteModel>() {
                    @Override
                    public void onSuccess(PromoteModel model) {
                        if (model == null) {
                            Logger.error("获取推广图列表 数据获取失败: data = null");
                            return;
                        }

                        String code = model.getCode() + "";
                        String msg = model.getMsg() + "";
                        if (code.contains("200")) {
                            // Clearing before addAll replaces the previous images rather than
                            // appending to them.
                            dataList.clear();
                            dataList.addAll(model.getData());
                            adapter.notifyDataSetChanged();

                            // Swipe hint shown at the bottom, 25dp up, only after a successful
                            // load.
                            toastShow("左右滑动查看另一张", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(25), 0);
                        } else {
                            Logger.error("获取推广图列表 数据返回失败 msg = " + msg);
                            toastShow(msg);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Network-level failure: the message is shown and logged, and dataList is
                        // left unchanged.
                        toastShow(msg);
                        Logger.error("获取推广图列表 data = " + msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
