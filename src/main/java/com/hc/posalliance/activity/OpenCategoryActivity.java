/*
 * Shows a pull-to-refresh list of first-level merchant categories loaded from the server, and
 * returns the one the user taps to the screen that started it. The refresh listener calls
 * loadCategories, which replaces the contents of dataList and notifies the adapter. A tap reads
 * the same dataList by position, so the click path depends on the list the last successful load
 * left behind. The tapped item's sub-category list is packed with its code and an empty son_id
 * into one JSON string, then sent back as a RESULT_OK extra together with the first-level name,
 * and the activity finishes.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.OpenTypeModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.OpenTypeAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通商户类型
 */
public class OpenCategoryActivity extends BaseActivity {
    public ImageButton back;
    public ConstraintLayout statusBarHeightConstraintLayout;
    public RecyclerView rvOpenList;
    public OpenTypeAdapter adapter;
    public List<OpenTypeModel.Data> dataList;
    /**
     * Scratch list reused on every tap; it is cleared and refilled with the tapped item's
     * sub-categories before being serialised.
     */
    public List<OpenTypeModel.Category_list> categoryList;
    public SmartRefreshLayout refreshLayout; // 自定义刷新
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_category);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        initView();
        // Must run after initView, which assigns refreshLayout; auto-refresh shows the header and
        // fires the refresh listener, so the first load happens here.
        refreshLayout.autoRefresh(); // 自定义刷新
    }


    public final void initView() {
        back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        statusBarHeightConstraintLayout = findViewById(R.id.statusBarHeightConstraintLayout);
        // The status bar was made translucent above, so this top padding, equal to the status bar
        // height, keeps the header content out from under it.
        statusBarHeightConstraintLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rvOpenList = findViewById(R.id.rv_open_list);
        refreshLayout = findViewById(R.id.swipe_ly); // 自定义刷新
        dataList = new ArrayList<>();
        categoryList = new ArrayList<>();
        // dataList is filled in place by loadCategories rather than replaced, and the adapter is
        // notified after each refill.
        adapter = new OpenTypeAdapter(mActivity, dataList);
        rvOpenList.setLayoutManager(new LinearLayoutManager(OpenCategoryActivity.this));
        rvOpenList.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadCategories();
            }
        }); // 刷新监听

        adapter.setClickListener(new OpenTypeAdapter.OpenTypeItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Cleared first so sub-categories from an earlier tap are not carried over.
                categoryList.clear();
                categoryList.addAll((List<OpenTypeModel.Category_list>) (dataList.get(position)).getCategory_list());

                // Gson writes the list to JSON, and fastjson parses it back into a JSONArray, so
                // category_list is nested as a real array in the outer object rather than as a
                // quoted string.
                String categoryJson = "" + (new Gson()).toJson(categoryList);
                JSONArray categoryArray = JSON.parseArray(categoryJson);
                JSONObject categoryData = new JSONObject();
                categoryData.put("son_id", "");
                // The "" + prefix turns a null code into the text "null" instead of a null value.
                String code = "" + (dataList.get(position)).getFirst_level_code();
                categoryData.put("code", code);
                categoryData.put("category_list", categoryArray);
                String classifyJson = "" + categoryData.toJSONString();

                Bundle bundle = new Bundle();
                bundle.putString("classify_data", classifyJson);
                String title = "" + (dataList.get(position)).getFirst_level_name();
                bundle.putString("first_level_name", title);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // The caller receives classify_data (son_id, code, category_list) and
                // first_level_name; nothing is returned if the user leaves with the back button.
                setResult(RESULT_OK, intent);
                finish();
            }
        }); // 点击列表Item
    }

    /**
     * One request per call; the outcome is reported to the refresh header in both callbacks, so
     * the spinner stops whether the call succeeds or fails.
     */
    public final void loadCategories() {
        addSubscription(apiStores().loadOpenType(), new ApiCallback<OpenTypeModel>() {
            @Override
            public void onSuccess(OpenTypeModel model) {
                // Refresh is ended before any checks so the header closes even for a null model or
                // an error code.
                refreshLayout.finishRefresh(true);
                if (model == null) {
                    Logger.error("*************开通商户类型 数据获取失败: model = null");
                    return;
                }
                String code = "" + model.getCode();
                String msg = "" + model.getMsg();
                // Success is decided by text match, so any code whose string contains "200", such
                // as 200 itself, counts; anything else keeps the old list and shows msg.
                if (code.contains("200")) {
                    dataList.clear();
                    dataList.addAll(model.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    Logger.error("***************开通商户类型 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Marks the refresh as failed; the previously loaded list stays on screen.
                refreshLayout.finishRefresh(false);
                Logger.error("*************开通商户类型 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
