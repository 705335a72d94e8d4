/*
 * Shows the dividend-level adjustment records for the logged-in user. loadData fetches the whole
 * record set in one request, keeps it in allList, and shows it 22 rows at a time through dataList,
 * the list the adapter draws from. Pulling up appends the next 22-row page. The search button
 * replaces dataList with every record whose name or phone contains the typed text, and
 * searchApplied then stops paging until the text is cleared or the data is refreshed. initView
 * must run after setContentView, and its final autoRefresh starts the first load.
 */
package com.hc.posalliance.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DividendLevelAdapter;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.DividendLevelList;
import com.hc.posalliance.retrofit.ApiCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import app.util.Logger;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.classics.ClassicsAbstract;

public class DividendLevelListActivity extends BaseActivity {

    //标题
    public ImageButton headerButton;
    public ConstraintLayout headerLayout;

    //主要组件
    public EditText searchEdit;
    public QMUIRoundButton searchButton;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    //自定义变量
    public ConstraintLayout dataLayout, emptyLayout;

    /**
     * 1-based number of the last allList page added, so dataList holds pages 1 through pageIndex
     * in order when no search is applied.
     */
    public int pageIndex = 1; // 当前页码
    public List<DividendLevelList.Data> dataList; // 数据列表
    public DividendLevelAdapter adapter; // 适配器变量

    public List<DividendLevelList.Data> allList; // 全量的数据列表
    public List<DividendLevelList.Data> filteredList; // 过滤后的数据列表
    /**
     * When true, dataList holds search results rather than pages, so load-more adds nothing.
     */
    private boolean searchApplied; // 当前是否显示搜索结果

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press-down can hide the keyboard; the touch is still passed on normally, so the
        // tap keeps its usual effect.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideView(view, ev)) {
                // 隐藏软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        } else {
            // 其他事件由Window处理
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
            return onTouchEvent(ev);
        }
    }

    /*
     * 处理页面初始化
     */
    public final void initView() {
        // 设置状态栏
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // ---初始化标题---
        headerButton = findViewById(R.id.ibtn_header_back);
        TextView headerText = findViewById(R.id.tv_header_text);
        headerLayout = findViewById(R.id.cl_header_layout);
        // 标题顶部留出状态栏高度
        headerLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        // 应用标题点击事件
        headerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        searchEdit = findViewById(R.id.et_search_text);
        searchButton = findViewById(R.id.qbtn_search);
        recyclerView = findViewById(R.id.rv_msg_list);
        refreshLayout = findViewById(R.id.srf_msg_list);

        dataLayout = findViewById(R.id.cl_data_layout);
        emptyLayout = findViewById(R.id.cl_empty_layout);

        // 搜索文本
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Concatenating with an empty string turns the Editable into a String.
                String searchText = "" + searchEdit.getText();
                // Clearing the text leaves search mode and restores only the first page of
                // allList, whatever had been loaded before.
                if (searchText.isEmpty()) {
                    // 隐藏搜索按钮
                    searchButton.setVisibility(View.GONE);
                    pageIndex = 1;
                    searchApplied = false;
                    dataList.clear();
                    dataList.addAll(sliceList(allList, pageIndex, 22));
                    // 更新显示
                    adapter.notifyDataSetChanged();
                } else {
                    // 显示搜索按钮
                    searchButton.setVisibility(View.VISIBLE);
                }
            }
        });

        // 搜索按钮
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filteredList.clear();

                String searchText = "" + searchEdit.getText();

                for (int i = 0; i < allList.size(); i++) {
                    // Matching is a case-sensitive substring test. Concatenation turns a null name
                    // or phone into the text "null" instead of throwing.
                    if (("" + allList.get(i).getUser_name()).contains(searchText) || ("" + allList.get(i).getUser_phone()).contains(searchText)) {
                        filteredList.add(allList.get(i));
                    }

                }

                // All matches are shown at once, with no paging.
                dataList.clear();
                dataList.addAll(filteredList);
                searchApplied = true;

                // 更新显示
                adapter.notifyDataSetChanged();
            }
        });

        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        // 设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        // 创建适配器和数据源
        dataList = new ArrayList<>();
        // Created here, before the adapter gets dataList; the listeners above only use these lists
        // when they fire later.
        allList = new ArrayList<>();
        filteredList = new ArrayList<>();

        // The adapter keeps this same list object, so every update clears or appends to dataList
        // in place and then calls notifyDataSetChanged.
        adapter = new DividendLevelAdapter(mActivity, dataList);

        // 设置适配器
        recyclerView.setAdapter(adapter);

        // 配置刷新控件
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        ClassicsAbstract<ClassicsFooter> footer = new ClassicsFooter(mActivity);
        // With the Translate style, the footer slides in below the list instead of overlaying it.
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter((RefreshFooter) footer);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // 执行下拉刷新操作
                pageIndex = 1; // 重置页码
                // pageIndex is reset first because loadData shows the page at pageIndex and
                // replaces everything loaded so far.
                loadData(); // 加载数据
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // 执行上拉加载更多操作
                if (!searchApplied) {
                    pageIndex++;
                    dataList.addAll(sliceList(allList, pageIndex, 22));
                }
                // 更新显示
                adapter.notifyDataSetChanged();
                // 完成加载
                refreshLayout.finishLoadMore(true);
            }
        });

        // This starts the refresh animation and fires onRefresh, which makes the first loadData
        // call.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dividend_level_list); // 加载视图布局
        initView(); // 处理页面初始化
    }

    /**
     * 加载信息列表数据
     */
    public final void loadData() {
        // 发送请求
        addSubscription(apiStores().fhLevelRecordList(userId, userToken, "1", "999999"),
                new ApiCallback<DividendLevelList>() {
                    @Override
                    public void onSuccess(DividendLevelList data) {
                        // 刷新完成
                        refreshLayout.finishRefresh(true);

                        // 若返回数据为空
                        if (data == null) {
                            Logger.error("分红等级调整记录 数据获取失败: data = null");
                            return;
                        }

                        String code = "" + data.getCode();
                        String msg = "" + data.getMsg();

                        // 成功获取数据
                        if (code.contains("200")) {
                            allList.clear();
                            allList.addAll(data.getData());
                            // A refresh drops any applied search, even though the search text
                            // stays in the box.
                            searchApplied = false;

                            dataList.clear();
                            // For example, with 30 records and pageIndex 1, rows 0 to 21 are shown
                            // and the remaining 8 come with the first load-more.
                            dataList.addAll(sliceList(allList, pageIndex, 22));
                            // 立即刷新界面
                            adapter.notifyDataSetChanged();

                            // The empty and data layouts are only switched here, on success; a
                            // failed request leaves the previous layout showing.
                            if (allList.size() > 0) {
                                // 显示数据部分的内容
                                dataLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                // 显示空布局部分的内容
                                dataLayout.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                            }

                            // 登录已失效
                        } else if (code.contains("401")) {
                            // A 401 code means the login has expired, so the user is sent to log
                            // in again.
                            toLoginClass();

                            // 数据获取失败
                        } else {
                            Logger.error("分红等级调整记录 数据返回失败 msg = " + msg);
                            toastShow(msg);
                        }

                    }


                    @Override
                    public void onFailure(String msg) {
                        // 刷新完成
                        refreshLayout.finishRefresh(false);
                        // 异常捕获
                        Logger.error("分红等级调整记录 请求失败 msg = " + msg);
                        toastShow(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 切片方法：对 List 中的数据进行分页切片
     * @param targetList 目标列表
     * @param pageNumber 要获取的页码（页码从 1 开始）
     * @param pageSize 要获取的每页的数据条数
     * @return 返回某一页的数据列表
     */
    public final List<DividendLevelList.Data> sliceList(List<DividendLevelList.Data> targetList, Integer pageNumber, Integer pageSize) {
        List<DividendLevelList.Data> pageItems = new ArrayList<>();

        // A null or empty list gives an empty page.
        if (targetList != null && targetList.size() > 0) {
            // 计算当前页的起始索引值
            int startIndex = 0;
            // A page number of 1 or less starts at index 0.
            if (pageNumber > 1) {
                startIndex = (pageNumber - 1) * pageSize;
            }

            // 获取当前页的数据
            for (int i = 0; i < pageSize && i < targetList.size() - startIndex; i++) {
                pageItems.add(targetList.get(startIndex + i));
            }
        }

        return pageItems;
    }

    /** 判断触摸事件是否在编辑框之外 */
    public boolean isTouchOutsideView(View view, MotionEvent motionEvent) {
        // If nothing has focus, or the focus is not an EditText, this returns false, so the
        // keyboard is only hidden while an EditText has focus.
        if (view != null && view instanceof EditText) {
            int[] coordinate = {0, 0};
            // The position is taken in window coordinates, which matches the event coordinates
            // that the activity receives.
            view.getLocationInWindow(coordinate);
            int left = coordinate[0];
            int top = coordinate[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside. For
            // example, a 200 by 50 box at (40, 300) contains x in (40, 240) and y in (300, 350); a
            // touch at (250, 320) is outside.
            return !(motionEvent.getX() > left && motionEvent.getX() < right && motionEvent.getY() > top && motionEvent.getY() < bottom);
        } else {
            return false;
        }
    }
}
