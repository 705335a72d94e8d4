/*
 * Shows one category of posts as a paged list that the user can pull to refresh or scroll to
 * extend. The category id arrives through the fragment arguments and is read in onCreate. initView
 * builds the list, wires three row callbacks and the refresh layout, and starts a refresh when a
 * user id and token are present. Every refresh or load-more goes through loadDynamicList, which
 * shares page and loadMore with the listeners and rolls them back through restorePage when a
 * request does not succeed. Liking updates the row at once, and revertLike undoes it if the server
 * rejects the like.
 */
package app.earnings.home;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseFragment;
import com.hc.posalliance.model.DynamicListModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.adapter.DynamicListAdapter;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：动态列表
 *
 */

public class DynamicListFragment extends BaseFragment {

    // 列表布局
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    // 数据存储
    public List<DynamicListModel.Data> dataList;
    // 列表适配器
    public DynamicListAdapter adapter;
    public ConstraintLayout emptyView;
    // 动态列表参数
    public String typeId = "";
    /**
     * Next page to request, starting at 1; the load-more listener advances it before the request
     * and restorePage steps it back if that request does not succeed.
     */
    public int page = 1;
    /**
     * True only while a load-more request is in flight; the success path uses it to choose between
     * replacing and appending rows, then clears it.
     */
    public boolean loadMore = false;


    /**
     * Stores the category id under the key "type_id" for onCreate to read back; onCreate expects
     * these arguments to exist, so instances should come from here.
     */
    public static Fragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString( "type_id", id);
        Fragment fragment = new DynamicListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key falls back to an empty string, which is then sent as the category id.
        typeId = getArguments().getString("type_id", "");
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_dynamic_list;
    }

    @Override
    public void initView(View rootView) {

        recyclerView = rootView.findViewById(R.id.recycle_view);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        emptyView = rootView.findViewById(R.id.empty_layout);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        dataList = new ArrayList<>();
        // dataList is filled in place and never reassigned after this, and the row callbacks below
        // index into it by adapter position.
        adapter = new DynamicListAdapter(mActivity, dataList);
        // 动态列表展示
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Keeps up to 600 off-screen row views cached before they go to the recycled pool set
        // below.
        recyclerView.setItemViewCacheSize(600);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        recyclerView.setAdapter(adapter);
        adapter.setPrimaryListener(new DynamicListAdapter.OnPrimaryClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });

        // Copies the tapped row's title to the clipboard and confirms with a toast.
        adapter.setSecondaryListener(new DynamicListAdapter.OnSecondaryClickListener() {
            @Override
            public void onItemClick(int position) {
                // 复制内容剪切板即可
                String str = "";
                str += dataList.get(position).getTitle();
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(str);
                toastShow("已复制", 80, 0, 18, 0);
            }
        });
        // Marks the like locally before the request so the row redraws at once; a row already
        // liked (is_like 1) does nothing, so this path never unlikes.
        adapter.setTertiaryListener(new DynamicListAdapter.OnTertiaryClickListener() {
            @Override
            public void onItemClick(int position) {
                // 1 是已点赞 0是未点赞
                if (dataList.get(position).getIs_like() == 0) {
                    dataList.get(position).setIs_like(1);
                    adapter.notifyItemChanged(position);
                    // 拿到动态ID然后点赞加一
                    String str = "" + dataList.get(position).getDt_id();
                    praiseDynamic(str);
                }
            }
        });
        // 初始化下拉刷新上拉加载
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        ClassicsAbstract<ClassicsFooter> footer = new ClassicsFooter(mActivity);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter((RefreshFooter) footer);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh always restarts from the first page, and its result replaces
                // the rows.
                page = 1;
                loadMore = false;
                loadDynamicList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with page 2 loaded, this asks for page 3; if that request does not
                // succeed, restorePage sets it back to 2.
                page++;
                loadMore = true;
                loadDynamicList();
            }
        });
        // Only a user with both an id and a token gets the first load; otherwise the list stays
        // empty until the user pulls.
        if (!userId.isEmpty()&&!userToken.isEmpty()){
            // 执行一次下拉刷新
            refreshLayout.autoRefresh();
        }
    }

    // 当前Tab 是那种动态
    public final void loadDynamicList() {
        // Requests the current page of this category with a page size of 8; refresh and load-more
        // both arrive here, told apart only by loadMore.
        addSubscription( apiStores().loadDynamicList(userId, typeId, "" + page, "8"), new ApiCallback<DynamicListModel>() {
            @Override
            public void onSuccess(DynamicListModel model) {
                // Both spinners are stopped on every response before its contents are checked,
                // since either gesture may have started this call.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                if (model == null) {
                    Logger.error("*************动态列表 数据获取失败: data = null");
                    restorePage();
                    return;
                }
                String code = "" + model.getCode();
                String msg = "" + model.getMsg();
                // Codes are compared as text, so any code containing 200 counts as success and any
                // containing 401 sends the user to log in.
                if (code.contains("200")){
                    // Records whether this was a refresh before loadMore is reset below.
                    boolean cleared = !loadMore;
                    if (!loadMore) {
                        dataList.clear();
                        page = 1;
                    }
                    loadMore = false;
                    dataList.addAll(model.getData());
                    // 刷新时列表已清空，也要通知适配器
                    if (model.getData().size() > 0 || cleared) {
                        adapter.notifyDataSetChanged();
                    }
                    // The empty panel follows the whole list, not this page, so an empty load-more
                    // page leaves it hidden.
                    if (dataList.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else if (code.contains("401")){
                    restorePage();
                    toLoginClass();
                } else {
                    Logger.error("***************动态列表 数据返回失败 msg = " + msg);
                    restorePage();
                    toastShow(msg);
                }
            }
            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                Logger.error("*************动态列表 请求失败 msg = " + msg);
                restorePage();
                toastShow(msg);
            }
            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 动态点赞
     */
    public final void praiseDynamic(final String dtId) {
        // Sends the like with the user's token; the row already shows as liked, so success only
        // shows the server's message.
        addSubscription( apiStores().loadDynamicPraise(userId, userToken, dtId), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.error("*************动态点赞 数据获取失败: data = null");
                    return;
                }
                String code = "" + data.get("code");
                String msg = "" + data.get("msg");
                if (code.contains("200")){
                    toastShow(msg);
                } else {
                    Logger.error("***************动态点赞 数据返回失败 msg = " + msg);
                    // A like rejected by code, like one whose request fails, rolls the row back to
                    // unliked.
                    revertLike(dtId);
                    toastShow(msg);
                }
            }
            @Override
            public void onFailure(String msg) {
                Logger.error("*************动态点赞 请求失败 msg = " + msg);
                revertLike(dtId);
                toastShow(msg);
            }
            @Override
            public void onFinish() {
            }
        });
    }

    // 加载更多未成功时恢复页码
    private void restorePage() {
        // Only a load-more has advanced the page; an unsuccessful refresh leaves page at 1.
        if (loadMore) {
            page--;
            loadMore = false;
        }
    }

    // 点赞未成功时恢复为未点赞
    private void revertLike(String dtId) {
        // Searches by post id rather than by position, because the list may have been refreshed or
        // extended while the request was pending; every matching liked row is reset and redrawn.
        for (int i = 0; i < dataList.size(); i++) {
            if (dtId.equals("" + dataList.get(i).getDt_id()) && dataList.get(i).getIs_like() == 1) {
                dataList.get(i).setIs_like(0);
                adapter.notifyItemChanged(i);
            }
        }
    }


}
