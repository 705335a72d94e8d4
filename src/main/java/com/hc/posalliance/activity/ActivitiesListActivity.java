/*
 * Loads a paged list of activities from the API, 12 items per page, into a RecyclerView with
 * pull-to-refresh and load-more. The refresh listener resets page to 1 and loadingMore to false.
 * The load-more listener increments page and sets loadingMore. Both then call loadData, whose
 * callback reads these two fields to decide whether to replace dataList, the list the adapter
 * shares, or append to it. Tapping an item routes by its activity_id to one of several screens.
 * onCreate calls autoRefresh, so the first page is fetched through the refresh path.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.ActivitiesListModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;
import app.adapter.ActivitiesAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesListActivity extends BaseActivity {

    /**
     * This is the page number sent to the API. It is incremented before a load-more request and
     * decremented again when that request fails or is rejected with a code other than 200 or 401,
     * so the next load-more asks for the same page again.
     */
    public int page = 1; // 加载更多页数
    /**
     * Load-more sets this flag, and refresh or a successful reply clears it. While it is true,
     * results are appended and a failure rolls back page.
     */
    public boolean loadingMore = false; // 是否加载更多
    public ConstraintLayout headerLayout;

    public ImageButton backButton;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ConstraintLayout emptyLayout;

    public ActivitiesAdapter adapter;
    public List<ActivitiesListModel.Data> dataList;

    public Bundle extras; // 携带数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_list);
        initView();
        refreshLayout.autoRefresh(); // 手动刷新一下
    }

    public final void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        backButton = findViewById(R.id.button_back);
        TextView titleText = findViewById(R.id.text_title);
        headerLayout = findViewById(R.id.layout_header);
        recyclerView = findViewById(R.id.recycler_layout);
        refreshLayout = findViewById(R.id.refresh_layout);
        emptyLayout = findViewById(R.id.layout_empty);
        headerLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 界面返回事件
                finish();
            }
        });

        dataList = new ArrayList<>();
        adapter = new ActivitiesAdapter(mActivity, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        adapter.setListener(new ActivitiesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // 活动id
                int activity_id = dataList.get(position).getActivity_id();
                // 活动图片
                String detailsImg = new Gson().toJson(dataList.get(position).getDetails_img());

                extras = new Bundle();
                // Ids 49, 50 and 51 open their own screens. 49 gets the detail images, 50 gets no
                // extras, and 51 gets its own id as the string "51". Every other id falls back to
                // ActivitiesDetailsActivity with the images.
                switch (activity_id) {
                    case 49:
                        // 携带数据
                        extras.putString("json_array", detailsImg);
                        toClass(KingShowActivity.class, extras);
                        break;
                    case 50:
                        toClass(LuckyActivity.class);
                        break;
                    case 51:
                        extras.putString("activity_id", "51");
                        toClass(LevelActivity.class, extras);
                        break;

                    // 其他默认处理
                    default:
                        // 携带数据
                        extras.putString("json_array", detailsImg);
                        toClass(ActivitiesDetailsActivity.class, extras);
                        break;
                }
            }
        });


        // 设置刷新控件
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // 设置刷新头
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        // 设置加载尾
        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter(footer);

        refreshLayout.setEnableOverScrollBounce(false);

        // 刷新 操作
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 刷新接口请求
                page = 1;
                loadingMore = false;
                loadData();
            }
        });

        // 加载更多 操作
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the request is made. A failed or rejected reply undoes
                // this.
                page++;
                loadingMore = true;
                // 刷新接口请求
                loadData();
            }
        });

    }

    // 活动列表
    public final void loadData() {
        // The page number is sent as a string, and the page size is fixed at 12.
        addSubscription(apiStores().loadActivitiesList(page + "", "12"), new ApiCallback<ActivitiesListModel>() {
            @Override
            public void onSuccess(ActivitiesListModel model) {
                // Both the header and the footer are finished on every reply, because the callback
                // does not track whether a refresh or a load-more started the request.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);

                if (model == null) {
                    Logger.debug("*************活动列表 数据获取失败: data = null");
                } else {
                    // Appending "" turns a null code or msg into the text "null" instead of
                    // throwing. A code counts as success when its text contains 200.
                    String code = model.getCode() + "";
                    String msg = model.getMsg() + "";
                    if (code.contains("200")) {
                        // For a refresh the old items are dropped and page is set back to 1. For a
                        // load-more the new page is appended. Example: after pages 1 and 2 (24
                        // items), a refresh clears them and shows only the 12 items of page 1.
                        if (!loadingMore) {
                            // 清除数据
                            dataList.clear();
                            page = 1; // 页数从1重新开始
                        }
                        loadingMore = false;

                        // 添加数据
                        dataList.addAll(model.getData());
                        // 刷新适配器
                        adapter.notifyDataSetChanged();

                        // The empty placeholder is shown only when no items remain after merging,
                        // for example when page 1 returns zero items.
                        if (dataList.size() > 0) {
                            emptyLayout.setVisibility(View.GONE); // 数据不为空，显示数据
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE); // 数据为空，显示空空如也
                        }

                    } else if (code.contains("401")) {
                        // A 401 reply sends the user to login, and page is not rolled back here.
                        toLoginClass();
                    } else {
                        // A rejected load-more rolls page back, for example from 3 to 2, so the
                        // next load-more requests page 3 again.
                        if (loadingMore) page--;
                        Logger.debug("***************活动列表 数据返回失败 msg = " + msg);
                        toastShow(msg, 80, 0, QMUIDisplayHelper.dpToPx(18), 0);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // Passing false marks the refresh and the load-more as failed, and the list keeps
                // its current items.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                if (loadingMore) page--;

                Logger.debug("*************活动列表 请求失败 msg = " + msg);
                toastShow(msg, 80, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
