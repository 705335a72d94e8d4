/*
 * Shows the profit-share income records of one merchant device, identified by the snCode intent
 * extra, in a pull-to-refresh list with local paging and order-number search. A pull-down, also
 * fired once on open, calls requestRecords, which loads the whole record set into allRecords and
 * shows its first 22 rows. A pull-up then appends further 22-row slices from that cached list via
 * paginate, without another request. Three lists share state: allRecords holds the fetched data,
 * filteredRecords the search matches, and displayedRecords is the list the adapter draws, so it is
 * changed in place and followed by notifyDataSetChanged. Tapping a row passes that record as JSON
 * to SnRebateDetailsActivity.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hc.posalliance.R;
import app.adapter.SnRebateAdapter;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.SnRebateModel;
import com.hc.posalliance.retrofit.ApiCallback;
import app.util.Logger;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

// 查询商户分润进账记录
public class SnRebateActivity extends BaseActivity implements View.OnClickListener {

    private ConstraintLayout titleBar;
    private ImageButton backButton;

    private ConstraintLayout contentLayout;
    private TextView cancelButton;

    private EditText searchInput;
    private ConstraintLayout searchLayout, searchHintLayout;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private ConstraintLayout emptyLayout, emptyHintLayout;

    /**
     * Device code from the launching intent, sent with every record request; it defaults to an
     * empty string when the extra is missing.
     */
    private String snCode = "";
    /**
     * The 1-based page of allRecords currently shown. It is reset to 1 on refresh, on fetch
     * success and on cancel, and raised by one on each pull-up outside search.
     */
    private int pageIndex = 1;

    /**
     * displayedRecords is the same list object handed to the adapter at construction, so it is
     * only cleared and refilled, never reassigned; allRecords caches the full server result and
     * filteredRecords the current search matches.
     */
    private List<SnRebateModel.Data> displayedRecords, allRecords, filteredRecords;
    private SnRebateAdapter recordAdapter;

    private Bundle detailBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sn_rebate);
        initView();
    }

    private void initView() {
        snCode = getIntent().getExtras().getString("snCode", "");

        // 状态栏设置
        QMUIStatusBarHelper.setStatusBarLightMode(this); // 黑色状态栏文字样式
        QMUIStatusBarHelper.translucent(this); // 背景透明状态栏

        backButton = findViewById(R.id.back_button);
        TextView title = findViewById(R.id.title_field);
        contentLayout = findViewById(R.id.content_layout);

        cancelButton = findViewById(R.id.cancel_button);
        searchInput = findViewById(R.id.input_field);
        searchHintLayout = findViewById(R.id.search_hint_layout);

        titleBar = findViewById(R.id.title_constraint);
        searchLayout = findViewById(R.id.search_layout);

        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.smartRefreshLayout);

        ImageView emptyImage = findViewById(R.id.empty_img);
        emptyLayout = findViewById(R.id.empty_layout);
        emptyHintLayout = findViewById(R.id.empty_hint_layout);

        // Pushes the title bar content below the status bar, which the translucent mode above lets
        // the layout draw under.
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        // 返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 启动搜索框
        searchLayout.setOnClickListener(this);
        // 取消按钮
        cancelButton.setOnClickListener(this);

        // 商户分润进账记录
        displayedRecords = new ArrayList<>();
        allRecords = new ArrayList<>();
        filteredRecords = new ArrayList<>();

        recordAdapter = new SnRebateAdapter(mActivity, displayedRecords);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(recordAdapter);

        recordAdapter.setOnItemClickListener(new SnRebateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // The index comes from the adapter and refers to displayedRecords, so in search
                // mode it picks the filtered record. The record is serialised with Gson, and the
                // details screen parses the same string with fastjson and reads it by field key.
                String jsonString = new Gson().toJson(displayedRecords.get(i));

                // 跳转商户分润进账记录详情
                detailBundle = new Bundle();
                detailBundle.putString("objectString", jsonString);

                toClass(SnRebateDetailsActivity.class, detailBundle);
            }
        });

        refreshLayout.setEnableRefresh(true); //是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(true); //是否启用上拉加载功能
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity).setEnableLastTime(true)); // 开启经典样式头部header
        refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity).setSpinnerStyle(SpinnerStyle.Translate)); // 开启经典样式底部footer
        refreshLayout.setEnableOverScrollBounce(false); // 是否开启越界回弹功能

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Refresh always restarts from page 1; a successful request then rebuilds
                // allRecords and the first page.
                pageIndex = 1;

                requestRecords(); // 商户分润进账记录
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Paging here is local: the next 22 rows come from allRecords and nothing is
                // fetched. A non-empty filter or query means search results are on screen, so they
                // are not extended.
                if (filteredRecords.size() > 0 || searchInput.getText().length() > 0) return; // 搜索状态下没有分页
                else pageIndex += 1;

                // Example: with 50 cached records, page 2 appends rows 22–43 and page 3 appends
                // rows 44–49. Page 4 or later appends nothing, yet the load is still reported as
                // successful.
                displayedRecords.addAll(paginate(allRecords, pageIndex, 22));
                recordAdapter.notifyDataSetChanged();

                refreshLayout.finishLoadMore(true);
            }
        });

        // Fires the refresh listener once on open, which issues the first request.
        refreshLayout.autoRefresh(); // 自动刷新

        // 实时监听输入框内容变化
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke rebuilds the matches from the full cache, not from the previous
                // results, so deleting characters widens the result again.
                filteredRecords.clear(); // 清除过滤数据

                String input = searchInput.getText() + "";
                // Matches records whose order id contains the typed text anywhere. An empty query
                // matches every record, so an empty box shows the whole cache unpaged.
                for (int i = 0; i < allRecords.size(); i++)
                    if (allRecords.get(i).getOrder_id().contains(input))
                        filteredRecords.add(allRecords.get(i));

                displayedRecords.clear();
                displayedRecords.addAll(filteredRecords);
                recordAdapter.notifyDataSetChanged();

                // Both empty views are toggled here, unlike the fetch path, which only touches
                // emptyLayout.
                if (displayedRecords.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    emptyHintLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyHintLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                // Clearing the text triggers onTextChanged, which refills filteredRecords and
                // displayedRecords with every record. The clears below must come after it, so that
                // the list drops back to the first 22-row page and pull-up paging works again.
                searchInput.setText("");

                contentLayout.setVisibility(View.VISIBLE);

                searchLayout.setVisibility(View.VISIBLE);
                searchHintLayout.setVisibility(View.GONE);

                emptyHintLayout.setVisibility(View.GONE);

                filteredRecords.clear(); // 清除过滤数据
                displayedRecords.clear();

                pageIndex = 1;

                displayedRecords.addAll(paginate(allRecords, 1, 22));
                recordAdapter.notifyDataSetChanged();
                break;
            case R.id.search_layout:
                // Switches to search mode: hides the list container and the tapped search bar, and
                // shows the search hint and the empty hint until typing produces matches.
                contentLayout.setVisibility(View.GONE);

                searchLayout.setVisibility(View.GONE);
                searchHintLayout.setVisibility(View.VISIBLE);

                emptyHintLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    // 商户分润进账记录
    private void requestRecords() {
        // Requests the records for snCode with the current page index and a fixed "9999" argument.
        // The whole response replaces the cache, so paging afterwards happens only in paginate.
        addSubscription(apiStores().loadQueryMerInRecord(userId, userToken, snCode, pageIndex + "", "9999"), new ApiCallback<SnRebateModel>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(String resultMessage) {
                // Ends the refresh spinner as failed; the cached and displayed lists are left as
                // they were.
                refreshLayout.finishRefresh(false);
                Logger.debug("*************查询商户分润记录 请求失败 msg = " + resultMessage);
                toastShow(resultMessage);
            }

            @Override
            public void onSuccess(SnRebateModel model) {
                // The spinner is stopped before the body is checked, so a null model or a non-200
                // code also ends the refresh as successful.
                refreshLayout.finishRefresh(true);

                if (model == null) {
                    Logger.debug("*************查询商户分润记录 数据获取失败: data = null");
                    return;
                }

                String code = model.getCode() + "", msg = model.getMsg() + "";
                // The code is matched as a substring of its string form, so any code text
                // containing "200" counts as success.
                if (code.contains("200")) {
                    allRecords.clear();
                    allRecords.addAll(model.getData());

                    // 默认展示第一页数据
                    pageIndex = 1;

                    displayedRecords.clear();
                    displayedRecords.addAll(paginate(allRecords, pageIndex, 22));
                    recordAdapter.notifyDataSetChanged();

                    if (displayedRecords.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    Logger.debug("***************查询商户分润记录 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }
        });
    }

    // 数据分割
    private List<SnRebateModel.Data> paginate(List<SnRebateModel.Data> data, Integer pageNumber, Integer pageSize) {
        // Returns a new list holding slice pageNumber (1-based) of size pageSize. Null or empty
        // data and pages past the end give an empty list, and a pageNumber of 1 or less starts at
        // index 0.
        List<SnRebateModel.Data> result = new ArrayList<>();

        if (data != null && data.size() > 0) {
            int initial = 0;
            if (pageNumber > 1) {
                initial = (pageNumber - 1) * pageSize;
            }

            // The second bound stops the copy at the end of the data. Example: size 50, page 3,
            // size 22 gives initial 44 and copies indices 44–49; page 4 gives initial 66, a
            // negative bound, and no rows.
            for (int i = 0; i < pageSize && i < data.size() - initial; i++) {
                result.add(data.get(initial + i));
            }
        }

        return result;
    }
}
