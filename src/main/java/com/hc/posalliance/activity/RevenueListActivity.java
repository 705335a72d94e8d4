/*
 * Shows a paged list of revenue records for one son_id, fetched from the server, and narrows that
 * list locally with the conditions the filter screen sends back. onCreate reads the total amount
 * and son_id from the intent extras, builds the views and lists in initView, then starts a
 * pull-to-refresh whose listener calls requestRevenueList. Four lists share the data:
 * allRevenueList holds the last server result, filteredList the records that pass the current
 * filter, assistantList scratch space for applyFilter, and revenueList the rows handed to the
 * adapter. A successful fetch or a new filter resets the page counter to 1 and the shown rows to
 * the first 22 records, and each pull-up appends the next 22 through paginate.
 */
package com.hc.posalliance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.RevenueDetailsProductModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.util.TextEditUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.RevenueDetailsAdapter;
import app.util.Logger;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;

/**
 * 收益明细列表页面
 */
public class RevenueListActivity extends BaseActivity {

    // 标题栏返回按钮
    public ImageButton back;

    // 标题顶部栏
    public ConstraintLayout mClNav;

    // 筛选按钮
    public ImageView mIvFilter;

    // 总金额
    public String allMoney = "";

    // 总金额
    public TextView allMoneyTextView;

    // 筛选活动申请码
    private static final int REQUEST_FILTER = 101;

    // 收益明细 调取接口返回的数据源集合
    public List<RevenueDetailsProductModel.Data> allRevenueList;

    // 收益明细 经过筛选后 剩下的数据列表
    public List<RevenueDetailsProductModel.Data> filteredList;

    // 收益明细 列表展示的数据源集合(每页展示数据量：22)
    public List<RevenueDetailsProductModel.Data> revenueList;

    // 收益明细 辅助筛选到的数据的数据集合
    public List<RevenueDetailsProductModel.Data> assistantList;

    // 收益明细 列表适配器
    public RevenueDetailsAdapter adapter;

    // 刷新控件
    public SmartRefreshLayout mSrlRefresh;

    // 列表控件
    public RecyclerView mRvRevenueList;

    // 传入的 son_id
    public String sonId = "";

    // 当前页码
    public int currentPage = 1;

    // 筛选条件
    // 商户名称
    public String agentName = "";

    // SN
    public String sn = "";

    // 收益类型
    public String type = "";

    // 收益来源
    public String source = "";

    // 收益状态
    public String status = "";

    // 交易时间
    public String tradeTime = "";

    // 收益时间
    public String settleTime = "";

    // 活动返回处理数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the filter screen's reply is handled: the request code must be REQUEST_FILTER, the
        // one the filter icon passes to toClass, and the result must be RESULT_OK. Any other
        // reply, such as a filter screen closed without confirming, leaves the seven conditions
        // and the shown rows unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILTER && resultCode == RESULT_OK) {
            // When the reply carries no extras the bundle is null, the update is skipped entirely,
            // and the previous conditions stay in force.
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // Each of the seven conditions is read with an empty-string default, and
                // applyFilter treats an empty value as not set. A key the filter screen does not
                // send therefore drops that condition instead of keeping its old value.
                agentName = bundle.getString("stringAgent", "");
                sn = bundle.getString("stringSN", "");
                type = bundle.getString("stringType", "");
                source = bundle.getString("stringSource", "");
                status = bundle.getString("stringStatus", "");
                // The value under stringTimeJY becomes tradeTime, which applyFilter compares with
                // getCreate_time. The value under stringTimeSY, read on the next line, becomes
                // settleTime, which is compared with getIn_time.
                tradeTime = bundle.getString("stringTimeJY", "");
                settleTime = bundle.getString("stringTimeSY", "");
                // 应用筛选
                applyFilter();
            }
        }
    }


    // 初始化视图方法
    public final void initView() {
        // 返回键
        back = findViewById(R.id.iv_back);
        TextView mTvTypeName = findViewById(R.id.tv_name5);
        // 标题顶部部布局参数
        mClNav = findViewById(R.id.cl_nav);
        // The top bar gets top padding equal to the status-bar height because onCreate makes the
        // status bar translucent before calling initView. Without this padding the bar's content
        // would be laid out under the status bar.
        mClNav.setPadding(
                0,
                QMUIStatusBarHelper.getStatusbarHeight(this),
                0,
                0);
        // 监听返回键
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the screen discards the fetched records and the filter conditions, which
                // are held only in this activity's fields.
                finish();
            }
        });
        // 筛选图标
        mIvFilter = findViewById(R.id.iv_filter);
        // bringToFront moves the filter icon to the end of its parent's drawing order, so it is
        // drawn above, and receives touches before, any sibling that overlaps it.
        mIvFilter.bringToFront();
        // The filter screen is started with REQUEST_FILTER. Its answer comes back through
        // onActivityResult, which copies the conditions into the fields and calls applyFilter.
        mIvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 启动筛选界面
              toClass(RevenueScreenActivity.class, REQUEST_FILTER);
            }
        });
        // 总金额
        allMoneyTextView = findViewById(R.id.tv_amount);
        // The total comes from the allMoney extra that onCreate reads before initView runs. It is
        // wrapped in a BigDecimal and formatted by TextEditUtil.judgeThousand. BigDecimal's String
        // constructor throws NumberFormatException for text that is not a number, so the extra
        // must hold numeric text when this line runs.
        allMoneyTextView.setText("" + TextEditUtil.judgeThousand(new BigDecimal("" + allMoney)));
        // 初始化列表控件
        mRvRevenueList = findViewById(R.id.rv_revenueProductData);
        mSrlRefresh = findViewById(R.id.srl_revenueProductRefresh);
        // The anonymous layout manager returns false from canScrollVertically, which switches off
        // the RecyclerView's own vertical scrolling. More rows are added only by the load-more
        // callback below, one page at a time.
        mRvRevenueList.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // 收益列表数据
        allRevenueList = new ArrayList<>();
        // 收益列表存放筛选到的数据
        filteredList = new ArrayList<>();
        // 收益列表存放分页数据
        revenueList = new ArrayList<>();
        // 收益列表 辅助筛选到的数据
        assistantList = new ArrayList<>();
        // 设置列表适配器
        adapter = new RevenueDetailsAdapter(mActivity, revenueList);
        // The adapter is given revenueList once. Every later change in this class clears or
        // appends to that same list object and then calls notifyDataSetChanged; the field is never
        // assigned a new list after this point.
        mRvRevenueList.setAdapter(adapter);
        // 设置点击事件
        adapter.setListener(new RevenueDetailsAdapter.OnItemClickListener() {
            // position is used as an index into revenueList, the list the adapter was given. It is
            // not an index into filteredList or allRevenueList, so it holds only for the rows
            // loaded so far.
            @Override
            public void onItemClick(int position) {
                // 跳转详情页面
                JSONObject data = new JSONObject();
                // 收益类型
                data.put("type", "" + revenueList.get(position).getType());
                // 收益来源名称
                data.put("name", "" + revenueList.get(position).getIn_sources());
                // 政策名称
                data.put("policy", "" + revenueList.get(position).getPolicy_name());
                // SN
                data.put("number", "" + revenueList.get(position).getSn());
                // 商户名称
                data.put("facilitator", "" + revenueList.get(position).getMer_name());
                // 收益金额
                data.put("money", "" + revenueList.get(position).getIn_money());
                // 收益状态
                data.put("account", "" + revenueList.get(position).getIs_in());
                // 创建时间
                data.put("db_time", "" + revenueList.get(position).getCreate_time());
                // 收益时间
                data.put("sy_time", "" + revenueList.get(position).getIn_time());
                // 类型不为1时 附加来源与等级信息
                if (revenueList.get(position).getType() != 1) {
                    // Only records whose type is not 1 get the source, userLevel and subLevel
                    // keys, so the JSON for a type-1 record carries just the nine keys above. Here
                    // source takes getIs_own, the field the source filter compares, just as
                    // account above takes getIs_in, the field the status filter compares.
                    data.put("source", "" + revenueList.get(position).getIs_own());
                    data.put("userLevel", "" + revenueList.get(position).getUser_level());
                    data.put("subLevel", "" + revenueList.get(position).getSub_level());
                }
                // Every value was put into the JSON as text through concatenation with an empty
                // string, so numbers arrive quoted. For example, a record with type 2 is sent as
                // "type":"2".
                Bundle mBundle = new Bundle();
                // Concatenating the fastjson JSONObject with an empty string calls its toString,
                // which gives the JSON text that is stored under the single key jsonData.
                mBundle.putString("jsonData", "" + data);
                // The details screen receives the whole record as one JSON string in the bundle,
                // not as separate extras.
                toClass(RevenueDetailsActivity.class, mBundle);
            }
        });
        // 初始化刷新控件
        mSrlRefresh = findViewById(R.id.srl_revenueProductRefresh);
        // Both gestures are enabled. Pulling down calls requestRevenueList for a fresh server
        // fetch. Pulling up only shows the next page of records already held in filteredList and
        // makes no network call.
        mSrlRefresh.setEnableRefresh(true);
        mSrlRefresh.setEnableLoadMore(true);
        // 设置 Header
        ClassicsHeader header = new ClassicsHeader(this);
        // The classic header is set to show the time of the last refresh.
        header.setEnableLastTime(true);
        mSrlRefresh.setRefreshHeader(header);
        // 设置 Footer
        ClassicsFooter footer = new ClassicsFooter(this);
        // With SpinnerStyle.Translate the footer moves together with the content as the list is
        // pulled up.
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        mSrlRefresh.setRefreshFooter(footer);
        // Over-scroll bounce is turned off, so flinging past either end of the content does not
        // spring it back.
        mSrlRefresh.setEnableOverScrollBounce(false);
        // A refresh undoes any filter on screen: requestRevenueList replaces allRevenueList and
        // resets filteredList to every record. The seven condition fields keep their old values
        // until the filter screen returns new ones.
        mSrlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                // 下拉刷新列表数据
                requestRevenueList();
            }
        });
        // Load-more reads the next slice of filteredList, which holds either the last server
        // result or the last filter result, whichever was set most recently.
        mSrlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refresh) {
                // The page counter is raised before paginate so that it names the page being
                // appended. With 50 filtered records and 22 per page, the first pull after a reset
                // adds indices 22 to 43 and the second adds 44 to 49.
                currentPage++;
                // 上拉加载下一页
                revenueList.addAll(paginate(filteredList, currentPage, 22));
                // Once every record is shown, further pulls still raise currentPage, but paginate
                // returns an empty list and nothing is appended. With 50 records, page 4 would
                // start at index 66 and adds nothing.
                adapter.notifyDataSetChanged();
                // Load-more is reported as successful on every pull, and this code never marks the
                // list as having no more data.
                mSrlRefresh.finishLoadMore(true);
            }
        });
    }

    /**
     * Order matters here. setContentView must run before initView so that findViewById finds the
     * views. initView must run before autoRefresh because it assigns mSrlRefresh, creates the four
     * lists, and installs the refresh listener that leads to requestRevenueList, whose callback
     * fills those lists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revenue_list);
        // 状态栏设置
        QMUIStatusBarHelper.translucent(this);
        // getIntent().getExtras() is called twice below without a null check, so the starting
        // intent must carry extras. allMoney is later parsed as a number in initView, and son_id
        // is sent unchanged with every request for data.
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // 获取总金额
        allMoney = getIntent().getExtras().getString("allMoney", "");
        // 获取 son_id
        sonId = getIntent().getExtras().getString("son_id","");
        // 初始化视图
        initView();
        // 触发刷新 请求网络数据
        mSrlRefresh.autoRefresh();
    }

    /**
     * 筛选操作
     */
    public final void applyFilter() {
        // 清空辅助数据集合
        assistantList.clear();
        // 所有条件为空时 重新刷新列表
        if (agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // With every condition empty there is nothing to match, so the list is rebuilt from
            // the server instead. autoRefresh triggers the refresh listener, which calls
            // requestRevenueList. The early return leaves filteredList and the shown rows as they
            // are until the response arrives and resets them.
            mSrlRefresh.autoRefresh();
            return;
        } else if (agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据sn匹配 "sn"
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Each branch of this else-if chain handles one pattern of set and empty
                // conditions, and its test states for all seven fields whether the field is empty,
                // so at most one branch runs. The branch scans allRevenueList, the whole last
                // server result, and copies into assistantList each record whose fields contain
                // every set condition. Matching is a substring test with String.contains: the SN
                // condition "0012" keeps a record whose SN is "SN00123".
                if (allRevenueList.get(i).getSn().contains(sn)) {
                    // Records are appended in server order and none are removed afterwards, so
                    // filteredList keeps the ordering of allRevenueList.
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据关键字 匹配 "商户名称"
            for (int i = 0; i < allRevenueList.size(); i++) {
                // agentName is compared with getMer_name. Across the branches the other pairs are
                // fixed: sn with getSn, type with getType, source with getIs_own, status with
                // getIs_in, tradeTime with getCreate_time and settleTime with getIn_time.
                if (allRevenueList.get(i).getMer_name().contains(agentName)) {
                    // Records are appended by reference, so allRevenueList, assistantList,
                    // filteredList and revenueList share the same model objects. A change to one
                    // record's fields shows in all four lists.
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据sn 收益类型匹配 "sn"  "收益类型"
            for (int i = 0; i < allRevenueList.size(); i++) {
                // getType is concatenated with an empty string so that it can be tested with
                // contains, which makes the test textual. A record with type 2 becomes the text
                // "2", which contains the condition "2".
                if (allRevenueList.get(i).getSn().contains(sn) && (allRevenueList.get(i).getType()+"").contains(type)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 收益类型 收益来源匹配 "收益类型" "收益来源"
            for (int i = 0; i < allRevenueList.size(); i++) {
                // getIs_own is turned into text by the same concatenation, so the source condition
                // matches only when it appears inside that text form of the record's field.
                if ((allRevenueList.get(i).getType()+"").contains(type) && (allRevenueList.get(i).getIs_own()+"").contains(source)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && !source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 sn 收益来源匹配 "sn" "收益来源"
            for (int i = 0; i < allRevenueList.size(); i++) {
                // In this branch type, status and both times are empty and are not read at all, so
                // a record passes on SN and source alone.
                if (allRevenueList.get(i).getSn().contains(sn) && (allRevenueList.get(i).getIs_own()+"").contains(source)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 sn 收益类型 收益来源匹配 "sn" "收益类型" "收益来源"
            for (int i = 0; i < allRevenueList.size(); i++) {
                // All three set conditions must hold. Because && stops at the first false test, a
                // record whose SN does not match never has its type or source read.
                if (allRevenueList.get(i).getSn().contains(sn) && (allRevenueList.get(i).getType()+"").contains(type) && (allRevenueList.get(i).getIs_own()+"").contains(source)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 收益类型 收益来源 收益状态匹配 "收益类型" "收益来源" "收益状态"
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Three fields are matched here, each through its text form. The merchant name,
                // the SN and both times play no part in this pattern.
                if ((allRevenueList.get(i).getType()+"").contains(type) && (allRevenueList.get(i).getIs_own()+"").contains(source) && (allRevenueList.get(i).getIs_in()+"").contains(status)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 sn 收益类型 收益来源 收益状态 收益日期匹配 "sn" "收益类型" "收益来源" "收益状态" 收益日期"
            for (int i = 0; i < allRevenueList.size(); i++) {
                // This pattern has the trade time empty and tests the settlement time against
                // getIn_time. The next branch does the reverse and tests getCreate_time.
                if (allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 sn 收益类型 收益来源 收益状态 交易日期匹配 "sn" "收益类型" "收益来源" "收益状态" 交易日期"
            for (int i = 0; i < allRevenueList.size(); i++) {
                // This branch uses the same five-way test as the one above, except that the time
                // condition checked is tradeTime against getCreate_time.
                if (allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 sn 收益类型 收益来源 收益状态 交易日期 收益日期匹配 "sn" "收益类型" "收益来源" "收益状态" 交易日期 收益日期"
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Every condition except agentName is set, so the merchant name is ignored while
                // the other six must each appear in their fields.
                if (allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 sn 收益类型 收益来源 收益状态 交易日期 收益日期匹配 "商户名称" "sn" "收益类型" "收益来源" "收益状态" 交易日期 收益日期"
            for (int i = 0; i < allRevenueList.size(); i++) {
                // With all seven conditions set, a record is copied only when each of its seven
                // compared fields contains the matching condition text.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 收益类型 收益来源 收益状态 收益日期匹配 "收益类型" "收益来源" "收益状态" 收益日期"
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Type, source, status and settlement time must all match. SN and merchant name
                // are open, so records from any device or merchant can pass.
                if ((allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 收益类型 收益来源 收益状态 交易日期匹配 "收益类型" "收益来源" "收益状态" 交易日期"
            for (int i = 0; i < allRevenueList.size(); i++) {
                // This branch mirrors the one above, testing the trade time against getCreate_time
                // in place of the settlement time.
                if ((allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && !source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 收益来源 收益状态 交易日期 收益日期匹配 "收益来源" "收益状态" 交易日期 收益日期"
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Type is open here, so records of every type can pass, including type 1, whose
                // details carry fewer keys.
                if ((allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 收益类型 收益状态 交易日期 收益日期匹配 "收益类型" "收益状态" 交易日期 收益日期"
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Source is the open condition in this pattern, and getIs_own is not read.
                if ((allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 收益类型 收益来源 交易日期 收益日期匹配 "收益类型" "收益来源" 交易日期 收益日期"
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Status is open here: getIs_in is not read, so records in any state pass when the
                // other four fields match.
                if ((allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 sn 收益类型 收益日期匹配 "商户名称" "sn" "收益类型" 收益日期"
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Because each test states all seven fields, where a branch sits in the chain does
                // not change which branch runs. A new pattern can be added anywhere; writing the
                // same pattern twice would make the later copy unreachable.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 商户名称 sn 收益类型 收益状态 交易日期匹配 "商户名称" "sn" "收益类型" "收益状态" 交易日期"
            for (int i = 0; i < allRevenueList.size(); i++) {
                // The five set conditions are merchant name, SN, type, status and trade time.
                // Source and settlement time are not checked in this pattern.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 收益状态 交易日期 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Only status and the two times are tested. && runs left to right, so getIs_in is
                // read for every record, and the time getters only for records whose status text
                // matches.
                if (
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && !source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 收益来源 交易日期 收益日期匹配 "收益来源" 交易日期 收益日期"
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Source and both time conditions must hold together. Each time only has to appear
                // somewhere inside its field's text.
                if (
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && !source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 收益来源 收益状态 收益日期匹配 "收益来源" "收益状态" 收益日期"
            for (int i = 0; i < allRevenueList.size(); i++) {
                // The settlement time is tested alongside source and status, while the trade time
                // is open and getCreate_time is not read.
                if (
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && !source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 收益来源 收益状态 交易日期匹配 "收益来源" "收益状态" 交易日期"
            for (int i = 0; i < allRevenueList.size(); i++) {
                // This is the counterpart of the branch above, checking the trade time in place of
                // the settlement time.
                if (
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 交易日期 收益日期匹配  交易日期 收益日期"
            for (int i = 0; i < allRevenueList.size(); i++) {
                // The time conditions are substring tests on the record's time text. No date
                // parsing or range comparison takes place, so a condition matches only if its
                // exact characters appear in the field.
                if (
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 收益状态 收益日期匹配  收益状态 收益日期"
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Status and settlement time are the only tests. A record with an empty getIn_time
                // passes this branch only if settleTime is also empty, which this pattern rules
                // out.
                if (
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 收益状态 交易日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // getIs_in and getCreate_time are the only fields read for this pattern.
                if (
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && !source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 收益来源 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // This pairs source with the settlement time; the trade time is not read.
                if (
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && !source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 收益来源  收益来源
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Single-condition branches such as this one still scan every record in
                // allRevenueList. There is no index, so the cost grows linearly with the size of
                // the fetched list.
                if (
                        (allRevenueList.get(i).getIs_own()+"").contains(source)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && !source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 收益来源 交易日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Source and trade time must both match; the settlement time is not read.
                if (
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)){
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && !source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 收益来源 收益状态  收益来源 收益状态
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Source and status are matched through their text forms only, with every other
                // field open.
                if (
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 收益日期  收益日期
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Only the settlement time is set, so each record whose getIn_time text contains
                // settleTime is kept.
                if (
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 交易日期  交易日期
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Only the trade time is set, so each record whose getCreate_time text contains
                // tradeTime is kept.
                if (
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 收益状态  收益状态
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Only status is set. It is matched against getIs_in, the same value the item
                // click sends to the details screen as account.
                if (
                        (allRevenueList.get(i).getIs_in()+"").contains(status)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 收益类型  收益类型
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Only type is set. It is matched against getType, the same value the item click
                // compares with 1 to decide whether to add the extra detail keys.
                if (
                        (allRevenueList.get(i).getType()+"").contains(type)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 收益类型 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Type and settlement time are combined; source, status and the trade time are
                // open.
                if ((allRevenueList.get(i).getType()+"").contains(type) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 收益类型 交易日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Type and trade time must both match; getIn_time is not read here.
                if ((allRevenueList.get(i).getType()+"").contains(type) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 收益类型 交易日期 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Type is tested together with both times, and all three tests must pass.
                if ((allRevenueList.get(i).getType()+"").contains(type) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 收益类型 收益状态匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Type and status are combined; neither time is read.
                if ((allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 收益类型 收益状态 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Type, status and settlement time must all match for a record to be copied.
                if ((allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 收益类型 收益状态 交易日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Type, status and trade time must all match for a record to be copied.
                if ((allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 收益类型 收益来源 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Type, source and settlement time are tested; status is open.
                if ((allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 收益类型 收益来源 交易日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Type, source and trade time are tested; status and the settlement time are open.
                if ((allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 收益类型 收益来源 收益状态 交易日期 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Every condition except merchant name and SN is set, so all five field tests must
                // pass.
                if ((allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 sn 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // getSn is already text and is tested directly, while the settlement time is
                // tested against getIn_time.
                if (allRevenueList.get(i).getSn().contains(sn) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 sn 交易日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // SN and trade time are the two tests here.
                if (allRevenueList.get(i).getSn().contains(sn) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 sn 交易日期 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // SN with both times: a record needs all three substrings in its fields.
                if (allRevenueList.get(i).getSn().contains(sn) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 sn 收益状态匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // SN and status are combined; status goes through the text form of getIs_in.
                if (allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 sn 收益状态 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // SN, status and settlement time must all match.
                if (allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 sn 收益状态 交易日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // SN, status and trade time must all match.
                if (allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 sn 收益状态 交易日期 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Four set conditions: SN, status and both times; type and source are open.
                if (allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && !source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 sn 收益来源 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // SN, source and settlement time are tested.
                if (allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && !source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 sn 收益来源 交易日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // SN, source and trade time are tested.
                if (allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && !source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 sn 收益来源 交易日期 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // SN, source and both times must all match.
                if (allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && !source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 sn 收益来源 收益状态匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // SN, source and status are tested, with both times open.
                if (allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && !source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 sn 收益来源 收益状态 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // SN, source, status and settlement time must all match.
                if (allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && !source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 sn 收益来源 收益状态 交易日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // SN, source, status and trade time must all match.
                if (allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && !source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 sn 收益来源 收益状态 交易日期 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Every condition except merchant name and type is set, so five tests run per
                // record.
                if (allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 sn 收益类型 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // SN, type and settlement time are combined.
                if (allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 sn 收益类型 交易日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // SN, type and trade time are combined.
                if (allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 sn 收益类型 交易日期 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // SN, type and both times must all match.
                if (allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 sn 收益类型 收益状态匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // SN, type and status are combined, with both times open.
                if (allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 sn 收益类型 收益状态 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // SN, type, status and settlement time must all match.
                if (allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 sn 收益类型 收益状态 交易日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // SN, type, status and trade time must all match.
                if (allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 sn 收益类型 收益状态 交易日期 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Every condition except merchant name and source is set.
                if (allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 sn 收益类型 收益来源 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // SN, type, source and settlement time are combined.
                if (allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 sn 收益类型 收益来源 交易日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // SN, type, source and trade time are combined.
                if (allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 sn 收益类型 收益来源 交易日期 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Every condition except merchant name and status is set.
                if (allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 sn 收益类型 收益来源 收益状态匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // SN, type, source and status must match, with both times open.
                if (allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name and settlement time: the merchant name is a substring test, so a
                // partial name is enough.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 商户名称 交易日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name and trade time are the two tests.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 交易日期 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name and both times must all match.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 商户名称 收益状态匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name and status are combined.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 收益状态 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, status and settlement time must all match.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 商户名称 收益状态 交易日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, status and trade time must all match.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 收益状态 交易日期 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, status and both times must all match.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && !source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 商户名称 收益来源匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name and source are combined.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && !source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 收益来源 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, source and settlement time must all match.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && !source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 商户名称 收益来源 交易日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, source and trade time must all match.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && !source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 收益来源 交易日期 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, source and both times must all match.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && !source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 商户名称 收益来源 收益状态匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, source and status are tested, with both times open.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && !source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 收益来源 收益状态 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, source, status and settlement time must all match.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && !source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 商户名称 收益来源 收益状态 交易日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, source, status and trade time must all match.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && type.isEmpty() && !source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 收益来源 收益状态 交易日期 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Every condition except SN and type is set.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 商户名称 收益类型匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name and type are combined.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        (allRevenueList.get(i).getType()+"").contains(type)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 收益类型 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, type and settlement time must all match.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 商户名称 收益类型 交易日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, type and trade time must all match.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 收益类型 交易日期 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, type and both times must all match.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 商户名称 收益类型 收益状态匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, type and status are combined.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 收益类型 收益状态 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, type, status and settlement time must all match.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 商户名称 收益类型 收益状态 交易日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, type, status and trade time must all match.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 收益类型 收益状态 交易日期 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Every condition except SN and source is set.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 商户名称 收益类型 收益来源匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, type and source are combined.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 收益类型 收益来源 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, type, source and settlement time must all match.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 商户名称 收益类型 收益来源 交易日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, type, source and trade time must all match.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 收益类型 收益来源 交易日期 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Every condition except SN and status is set.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 商户名称 收益类型 收益来源 收益状态匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, type, source and status are tested, with both times open.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 收益类型 收益来源 收益状态 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Every condition except SN and trade time is set.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 商户名称 收益类型 收益来源 收益状态 交易日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Every condition except SN and settlement time is set.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 收益类型 收益来源 收益状态 交易日期 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Every condition except SN is set, so the SN field is not read.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 商户名称 sn匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name and SN are the only tests, and both are plain substring checks on
                // text fields.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 sn 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, SN and settlement time must all match.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 商户名称 sn 交易日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, SN and trade time must all match.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 sn 交易日期 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, SN and both times must all match.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 商户名称 sn 收益状态匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, SN and status are combined.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 sn 收益状态 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, SN, status and settlement time must all match.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 商户名称 sn 收益状态 交易日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, SN, status and trade time must all match.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 sn 收益状态 交易日期 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Every condition except type and source is set.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && !source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 商户名称 sn 收益来源匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, SN and source are combined.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && !source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 sn 收益来源 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, SN, source and settlement time must all match.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && !source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 商户名称 sn 收益来源 交易日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, SN, source and trade time must all match.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && !source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 sn 收益来源 交易日期 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Every condition except type and status is set.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && !source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 商户名称 sn 收益来源 收益状态匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, SN, source and status are tested, with both times open.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && !source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 sn 收益来源 收益状态 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Every condition except type and trade time is set.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && !source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 商户名称 sn 收益来源 收益状态 交易日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Every condition except type and settlement time is set.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && type.isEmpty() && !source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 sn 收益来源 收益状态 交易日期 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Every condition except type is set, so getType is not read.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 商户名称 sn 收益类型匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, SN and type are combined.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getType()+"").contains(type)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 商户名称 sn 收益类型 交易日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, SN, type and trade time must all match.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 sn 收益类型 交易日期 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Every condition except source and status is set.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 商户名称 sn 收益类型 收益状态匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, SN, type and status are tested, with both times open.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 sn 收益类型 收益状态 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Every condition except source and trade time is set.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 sn 收益类型 收益状态 交易日期 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Every condition except source is set, so getIs_own is not read.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 商户名称 sn 收益类型 收益来源匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Merchant name, SN, type and source are tested, with status and both times open.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 sn 收益类型 收益来源 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Every condition except status and trade time is set.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 商户名称 sn 收益类型 收益来源 交易日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Every condition except status and settlement time is set.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && status.isEmpty() && !tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 sn 收益类型 收益来源 交易日期 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Every condition except status is set, so getIs_in is not read.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 商户名称 sn 收益类型 收益来源 收益状态匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Every condition except the two times is set, so neither time field is read.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && !status.isEmpty() && tradeTime.isEmpty() && !settleTime.isEmpty()) {
            // 根据 商户名称 sn 收益类型 收益来源 收益状态 收益日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Every condition except the trade time is set.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getIn_time().contains(settleTime)) {
                    assistantList.add(allRevenueList.get(i));
                }
            }
        } else if (!agentName.isEmpty() && !sn.isEmpty() && !type.isEmpty() && !source.isEmpty() && !status.isEmpty() && !tradeTime.isEmpty() && settleTime.isEmpty()) {
            // 根据 商户名称 sn 收益类型 收益来源 收益状态 交易日期匹配
            for (int i = 0; i < allRevenueList.size(); i++) {
                // Every condition except the settlement time is set.
                if (allRevenueList.get(i).getMer_name().contains(agentName) &&
                        allRevenueList.get(i).getSn().contains(sn) &&
                        (allRevenueList.get(i).getType()+"").contains(type) &&
                        (allRevenueList.get(i).getIs_own()+"").contains(source) &&
                        (allRevenueList.get(i).getIs_in()+"").contains(status) &&
                        allRevenueList.get(i).getCreate_time().contains(tradeTime)) {
                    // If the pattern of set conditions matches none of the branches, no loop runs.
                    // assistantList then stays empty from the clear at the top, and the list shows
                    // no rows.
                    assistantList.add(allRevenueList.get(i));
                }
            }
        }

        // 将筛选结果合并到 filteredList
        filteredList.clear();
        // 筛选结果集合 传递给 列表数据集合
        filteredList.addAll(assistantList);
        // filteredList gets a copy of assistantList's contents, so the next call can clear
        // assistantList without emptying the list that load-more reads. The page counter restarts
        // at 1; otherwise load-more would continue from the page reached before the filter and
        // skip records.
        currentPage = 1;
        // revenueList is cleared in place rather than replaced because the adapter was given this
        // object in initView.
        revenueList.clear();
        // At most 22 rows are shown at first. For example, 30 matches show indices 0 to 21, and
        // the next pull-up adds 22 to 29.
        revenueList.addAll(paginate(filteredList, currentPage, 22));
        // notifyDataSetChanged redraws every row, since the whole content of the list has changed.
        adapter.notifyDataSetChanged();

    }

    /**
     * 网络请求
     */
    public final void requestRevenueList() {
        // The request is for the records of sonId, sent with the user's id and token and the fixed
        // string "0" as the third argument. It is registered through addSubscription with the
        // callback below, which receives either the parsed model or an error message.
        addSubscription(apiStores().loadProductRevenueDetails(userId, userToken, "0", sonId),
                new ApiCallback<RevenueDetailsProductModel>() {
                    @Override
                    public void onSuccess(RevenueDetailsProductModel data) {
                        // 结束刷新
                        mSrlRefresh.finishRefresh(true);
                        // finishRefresh(true) runs before the null check, so the header stops even
                        // when no model arrived. In that case the lists keep their previous
                        // contents.
                        if (data == null) {
                            Logger.error("*************各产品收益明细 数据获取失败: data = null");
                            return;
                        }
                        // 接口请求成功返回 状态码
                        String code = "" + data.getCode();
                        // 接口请求成功返回 信息
                        String msg = "" + data.getMsg();
                        // The response code is turned into text and tested with contains. A code
                        // containing 200 replaces the data, one containing 401 sends the user to
                        // log in, and any other is logged and shown as a toast with the server's
                        // message.
                        if (code.contains("200")) {
                            // 刷新收益明细数据
                            allRevenueList.clear();
                            // The server list replaces the previous one as a whole; no record from
                            // an earlier fetch is kept.
                            allRevenueList.addAll(data.getData());
                            // filteredList is reset to every record, so a filter applied before
                            // this refresh no longer limits the rows, even though its condition
                            // fields keep their values.
                            filteredList.clear();
                            // 数据传递
                            filteredList.addAll(allRevenueList);
                            // 分页
                            revenueList.clear();
                            // The page counter and the shown rows restart together, so the next
                            // pull-up appends page 2.
                            currentPage = 1;
                            revenueList.addAll(paginate(filteredList, currentPage, 22));
                            adapter.notifyDataSetChanged();
                        } else if (code.contains("401")) {
                            // 需重新登录
                            toLoginClass();
                        } else {
                            // For an unexpected code the lists are left as they were, so the
                            // screen keeps showing the previous data.
                            Logger.error("***************各产品收益明细" + " 数据返回失败 msg = " + msg);
                            toastShow(msg, 80, 0, QMUIDisplayHelper.dpToPx(18), 0);
                        }
                    }

                    // onFailure receives only a message. finishRefresh(false) reports the refresh
                    // as failed, and the lists keep their earlier contents.
                    @Override
                    public void onFailure(String msg) {
                        // 结束刷新
                        mSrlRefresh.finishRefresh(false);
                        Logger.error("*************各产品总收益 msg = " + msg);
                        toastShow(msg, 80, 0, QMUIDisplayHelper.dpToPx(18), 0);
                    }

                    // onFinish has no work to do because onSuccess and onFailure both already stop
                    // the refresh header.
                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 分页方法 返回新的每一页的数据
     *
     * @param transactionList 需要交易数据
     * @param page            分页 page 当前页
     * @param PAGE_SIZE       指定分页 page_size 单页展示分页内容
     */
    public final List<RevenueDetailsProductModel.Data> paginate(List<RevenueDetailsProductModel.Data> transactionList, Integer page, Integer PAGE_SIZE) {
        // A new list is built and returned, so callers can addAll it into revenueList without the
        // result being tied to transactionList. A null or empty input yields an empty list. page
        // and PAGE_SIZE are boxed Integers and are unboxed in the arithmetic, so with a non-empty
        // input a null for either throws NullPointerException.
        List<RevenueDetailsProductModel.Data> returnList = new ArrayList<>();
        // 参数数组长度大于0
        if (transactionList != null && transactionList.size() > 0) {
            // start stays 0 for page 1 and for any page below 1, so page 0 or a negative page
            // behaves like page 1. For page 3 with PAGE_SIZE 22, start = 2 * 22 = 44.
            int start = 0;
            // 根据当前分页 page 计算初始位置
            if (page > 1) {
                // start = (page - 1) * PAGE_SIZE
                start = (page - 1) * PAGE_SIZE;
            }
            // 参数数字分页赋值
            for (int i = 0; i < PAGE_SIZE && i < transactionList.size() - start; i++) {
                // start + i (当前起始位置 + 下一个位置)
                returnList.add(transactionList.get(start + i));
            }
        }
        // The loop copies at most PAGE_SIZE records and stops at the end of the input. With 50
        // records and start 44 it copies 6. With start 66 the bound 50 - 66 is negative, so the
        // returned list is empty.
        return returnList;
    }

}
