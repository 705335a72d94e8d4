/*
 * Shows a list of course entries loaded from the server, with pull-to-refresh. onCreate builds the
 * views and then calls autoRefresh, which fires the refresh listener. That listener resets page
 * and loadMore and calls requestCourseList. The response callback stops both refresh spinners and
 * then clears or appends to courseList. The adapter holds that same list object, so the callback
 * only notifies it to redraw. page and loadMore are the only state shared between the listeners
 * and the callback.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CourseAdapter;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.HomeCourseModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * 进件教程列表
 */
public class HomeCourseActivity extends BaseActivity {

    public ImageButton backButton;
    public ConstraintLayout rootLayout;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    /**
     * The same list object is handed to the adapter in initView, so requestCourseList changes it
     * in place and then notifies the adapter instead of swapping in a new list.
     */
    public List<HomeCourseModel.Data> courseList;
    public CourseAdapter adapter;
    public int page = 1;       //页码
    /**
     * The refresh and load-more listeners set page and loadMore before each request; onSuccess
     * reads loadMore to choose between replacing and appending.
     */
    public boolean loadMore = false;       //是否加载更多

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_course);
        initView();
        // autoRefresh shows the header spinner and fires the refresh listener set in initView,
        // which makes the first request, so initView must run before this call.
        refreshLayout.autoRefresh();
    }

    public final void initView() {

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        backButton = findViewById(R.id.iv_back);
        TextView titleView = findViewById(R.id.tv_title);
        rootLayout = findViewById(R.id.root_layout);
        recyclerView = findViewById(R.id.recyclerview);
        refreshLayout = findViewById(R.id.smart_refresh);

        // Top padding equal to the status bar height keeps the content below the status bar, which
        // was made translucent above.
        rootLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        courseList = new ArrayList<>();
        adapter = new CourseAdapter(mActivity, (ArrayList) courseList);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new CourseAdapter.CourseItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        refreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is turned on; loading more by scrolling is disabled here.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setEnableOverScrollBounce(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts over: page goes back to 1 and loadMore is cleared so the
                // response replaces the whole list.
                page = 1;
                loadMore = false;
                requestCourseList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page = page + 1;
                loadMore = true;
                requestCourseList();
            }
        });

    }

    /**
     * 请求列表
     */
    public final void requestCourseList() {
        addSubscription(apiStores().homeCourse(userId, "1"), new ApiCallback<HomeCourseModel>() {
            @Override
            public void onSuccess(HomeCourseModel model) {
                // Both spinners are stopped before any check, so a null or unsuccessful response
                // still ends whichever one is running.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);

                if (model == null) {
                    Logger.debug("进件教程 数据获取失败: data = null");
                    return;
                }
                String status = "" + model.getCode();
                String msg = "" + model.getMsg();
                // Success is judged by the text of the code containing "200"; for example, code
                // 200 becomes "200" and passes.
                if (status.contains("200")) {
                    // replace is true after a refresh, so old items are dropped; after a load-more
                    // request the new items are appended to the existing ones.
                    boolean replace = !loadMore;
                    if (replace){
                        courseList.clear();
                        page = 1;
                    }
                    // Reset so that any later request replaces the list unless the load-more
                    // listener sets this flag again.
                    loadMore = false;
                    courseList.addAll(model.getData());
                    // A redraw is requested when the items were replaced or the page added items.
                    if (replace || model.getData().size() > 0) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Logger.debug("进件教程 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Passing false marks the refresh or load as failed for the header and footer;
                // page and loadMore keep whatever values the listeners gave them.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                Logger.debug("进件教程 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
