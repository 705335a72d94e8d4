/*
 * Shows the detail records for one user and page genre. They are fetched in a single request and
 * then revealed 22 rows at a time. The full response is kept in users, while the adapter gets
 * pagedUsers, which holds the slice shown so far. A pull-to-refresh resets page to 1 and calls
 * loadUserDetails, whose callback refills users and rebuilds pagedUsers from the first page. A
 * pull-up only increments page and appends the next slice from users through paginate, with no
 * network call.
 */
package app.earnings.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.StatsAdapter;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseFragment;
import com.hc.posalliance.model.SearchUserDataModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import app.util.Logger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;

/**
 * 查询该商户详细信息
 */
public class SearchUserFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ConstraintLayout emptyLayout;//无交易为空

    public String userId = "";
    public String pageGenre = "";

    /**
     * Holds the full result of the last successful request. The list view is never bound to it
     * directly, only to slices copied into pagedUsers.
     */
    public List<SearchUserDataModel.Data> users;
    public StatsAdapter adapter;


    /**
     * 分页相关变量 start ↓
     */
    public List<SearchUserDataModel.Data> pagedUsers;
    /**
     * One-based index of the last slice appended to pagedUsers. It is reset to 1 on refresh and on
     * each successful load, and raised by one on each load-more.
     */
    public int page = 1;
    /**
     * end ↑
     */

    public static Fragment newInstance(String user_name, String user_id, String pageGenre) {
        Fragment fragment = new SearchUserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_name", user_name);
        bundle.putString("user_id", user_id);
        bundle.putString("page_genre", pageGenre);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_search_user;
    }

    @Override
    public void initView(View view) {

        //user_name 读取后未使用
        getArguments().getString("user_name", "");
        // The arguments are read here rather than in onCreate. A missing key gives an empty
        // string, which is passed to the request unchanged.
        userId = getArguments().getString("user_id", "");
        pageGenre = getArguments().getString("page_genre", "");

        ImageView backImg = (ImageView) view.findViewById(R.id.title_back);
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.ref_layout);
        emptyLayout = (ConstraintLayout) view.findViewById(R.id.layout_no_serial);

        //设置列表布局
        LinearLayoutManager layoutManage = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManage);

        //adapter 数据关联
        users = new ArrayList<>();

        //分页相关变量 start ↓
        pagedUsers = new ArrayList<>();
        //end ↑

        adapter = new StatsAdapter(mActivity, pagedUsers);
        // The adapter was built on pagedUsers, so rows appear only as slices are added to that
        // list.
        recyclerView.setAdapter(adapter);

        //初始化刷新头部空间
        refreshLayout.setEnableRefresh(true);

        //初始化刷新底部控件
        refreshLayout.setEnableLoadMore(true);

        //初始化刷新控件（头部）
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity).setEnableLastTime(true));

        //初始化刷新控件（底部）
        refreshLayout.setRefreshFooter((RefreshFooter) new ClassicsFooter(mActivity).setSpinnerStyle(SpinnerStyle.Translate));

        //是否在全部加载结束之后Footer跟随内容
        refreshLayout.setEnableOverScrollBounce(false);

        //刷新事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {

                //第一页page
                page = 1;
                loadUserDetails();
            }
        });

        //底部刷新事件
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                /**
                 * 底部加载事件，加载下一页数据
                 * 每页22条数据，当前page
                 */
                page++;
                // page is raised before slicing, so the first pull after a refresh takes page 2,
                // which is items 22 to 43. Once page passes the end of users the slice is empty
                // and nothing is appended.
                pagedUsers.addAll(paginate(users, page, 22));
                adapter.notifyDataSetChanged();

                // Load-more is finished successfully at once because the data is already in
                // memory.
                refreshLayout.finishLoadMore(true);
            }
        });

        refreshLayout.autoRefresh();
    }

    //加载网络数据   查询该商户详细信息
    public final void loadUserDetails() {
        addSubscription(apiStores().searchUserDetails(userId, pageGenre), new ApiCallback<SearchUserDataModel>() {
            @Override
            public void onSuccess(SearchUserDataModel model) {
                refreshLayout.finishRefresh(true);
                if (model == null) {
                    Logger.error("*************查询该用户数据信息 数据获取失败: data = null");
                    return;
                }
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";

                if (code.contains("200")) {
                    users.clear();
                    users.addAll(model.getData());

                    //分页相关变量 start ↓
                    pagedUsers.clear();
                    // pagedUsers and page are reset here as well as in the refresh listener, so
                    // every successful load restarts from the first 22 rows.
                    page = 1;
                    //当前第一页，设置每页22条数据
                    pagedUsers.addAll(paginate(users, page, 22));
                    //刷新
                    adapter.notifyDataSetChanged();
                    //end ↑

                    if (users.size() > 0) {
                        // The empty layout follows users, the full result, not the visible slice.
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else if (code.contains("401")) {
                    // A code containing 401 is routed to toLoginClass instead of showing a
                    // message.
                    toLoginClass();
                } else {
                    Logger.error("***************查询该用户数据信息 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed request leaves users, pagedUsers and page as they were.
                refreshLayout.finishRefresh(false);
                Logger.error("*************查询该用户数据信息 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * 分页写法
     * <p>
     * 例如数据有80条
     * 1. page = 1 ； pageSize = 30 即展示数据0-29
     * 2. page = 2 ； pageSize = 30 即展示数据30-59
     * 3. page = 3 ； pageSize = 30 即展示数据60-79
     */
    public final List<SearchUserDataModel.Data> paginate(List<SearchUserDataModel.Data> users, Integer page, Integer pageSize) {
        // A new list is built on each call, so callers can append or replace it without touching
        // the source list.
        List<SearchUserDataModel.Data> pagedUsers = new ArrayList<>();
        // A null or empty source returns an empty list.
        if (users != null && users.size() > 0) {
            // A page of 1 or below starts at index 0, so a page of 0 or a negative page returns
            // the first slice.
            int fromIndex = 0;
            if (page > 1) {
                fromIndex = (page - 1) * pageSize;
            }

            // The second bound stops at the end of the source. For example, with 50 items, page 3
            // and pageSize 22, fromIndex is 44 and the loop copies items 44 to 49. When fromIndex
            // is at or past the size, the bound is zero or negative and the result is empty.
            for (int i = 0; i < pageSize && i < users.size() - fromIndex; i++) {
                pagedUsers.add(users.get(fromIndex + i));
            }
        }

        return pagedUsers;
    }

}
