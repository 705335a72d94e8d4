/*
 * Lists invite pages fetched from the server and opens the chosen one in InviteDetailsActivity for
 * preview and sharing. onCreate builds the views and then triggers autoRefresh, which fires the
 * refresh listener and so calls loadData. loadData refills the shared dataList in place and
 * notifies the adapter. The adapter reports taps back through onItemClick, which adds the agent's
 * name and code to the page URL before passing it on.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.InviteUrlModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.InviteAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.Logger;
import app.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class InviteUrlActivity extends BaseActivity implements InviteAdapter.OnItemClickListener {

    public ImageButton backBtn;
    public ConstraintLayout titleBar;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public List<InviteUrlModel.Data> dataList;
    public InviteAdapter adapter;
    /**
     * Read from preferences in initView; it becomes the agentName query value, or an empty string
     * if nothing is stored.
     */
    public String userName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_url);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        initView();
        // This must come after initView, because autoRefresh starts the first load through the
        // listener that initView sets.
        refreshLayout.autoRefresh();
    }

    public final void initView() {
        userName = PrefsUtil.getString(this, "user_name", "");
        backBtn = findViewById(R.id.act_title_base_left_btn);
        titleBar = findViewById(R.id.act_title_top_cl);
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.act_recycler_view_rcy);
        refreshLayout = findViewById(R.id.act_recycler_view_smt);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        // Load-more is off, so the list is a single page that is replaced whole on each
        // pull-to-refresh.
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadData();
            }
        });
        // The adapter holds this same list instance, which is why loadData clears and refills it
        // instead of assigning a new list.
        dataList = new ArrayList<>();
        adapter = new InviteAdapter(mActivity, dataList);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    public final void loadData() {
        addSubscription(apiStores().loadUrlExtend(), new ApiCallback<InviteUrlModel>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(InviteUrlModel inviteUrlModel) {
                // Stops the refresh header before the body is checked, so it stops even when the
                // body is null or carries an error code.
                refreshLayout.finishRefresh(true);
                if (null == inviteUrlModel) {
                    Logger.error("*************获取推荐好友url列表 数据获取失败: data = null");
                } else {
                    // The code is compared as a string; a null code becomes "null" and takes the
                    // error branch.
                    String code = "" + inviteUrlModel.getCode();
                    String msg = "" + inviteUrlModel.getMsg();
                    if (code.equals("200")) {
                        //成功
                        dataList.clear();
                        dataList.addAll(inviteUrlModel.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        Logger.error("***************获取推荐好友url列表 msg = "+msg);
                        toastShow(""+msg);
                    }
                }

            }
            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                toastShow(""+msg);
                Logger.error("*************获取推荐好友url列表 msg = "+msg);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // Builds the shared URL by appending the two query parameters. For example, url "p",
        // userName "n" and userId 7 give "p?agentName=n&code=7". An empty user name yields
        // "agentName=&code=7".
        String url = ""+dataList.get(position).getUrl();
        String newUrl = url+"?agentName="+userName+"&code="+userId;
        Bundle bundle = new Bundle();
        bundle.putString("title",""+dataList.get(position).getTitle());
        bundle.putString("desc",""+dataList.get(position).getDesc());
        bundle.putString("img",""+dataList.get(position).getImg());
        bundle.putString("url",""+newUrl);
        toClass(InviteDetailsActivity.class, bundle);
    }
}
