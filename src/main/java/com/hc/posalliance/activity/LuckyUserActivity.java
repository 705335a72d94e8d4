/*
 * Shows a pull-to-refresh list of users from the inviteAgentList request, filtered by the status
 * passed in the intent extras. initView builds the RecyclerView with an InviteAgentAdapter that
 * holds the same userList object, then loads once; every pull-to-refresh calls loadUsers again. On
 * a 200 code loadUsers clears userList, refills it according to status and notifies the adapter.
 * Other codes and failed requests only show a toast and log, leaving the earlier list on screen.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.InviteAgentAdapter;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.InviteAgentList;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名：LuckyUserActivity
 * 类描述：幸运用户
 */

public class LuckyUserActivity extends BaseActivity {

    /**
     * Read from the "status" extra (default 0); it picks the filter in loadUsers and is also
     * handed to the adapter.
     */
    public int status = 0;

    //标题栏
    public ConstraintLayout titleBar;
    public ImageButton backButton;

    //列表
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public List<InviteAgentList.Data> userList;
    public InviteAgentAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_user);
        initView();
    }

    public final void initView() {

        //设置状态栏样式
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // getExtras() must not be null, so this screen has to be opened with a bundle.
        status = getIntent().getExtras().getInt("status", 0);

        backButton = findViewById(R.id.ib_back);
        TextView titleView = findViewById(R.id.tv_title);
        titleBar = findViewById(R.id.constraintLayoutTitle);
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.recyclerViewUserList);
        refreshLayout = findViewById(R.id.refreshLayout);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        //列表加载
        userList = new ArrayList<>();
        // The adapter gets userList itself, so loadUsers can change the list in place and just
        // call notifyDataSetChanged.
        adapter = new InviteAgentAdapter(this, (ArrayList) userList, status);
        recyclerView.setAdapter(adapter);

        //刷新样式
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        // Load-more is off: each refresh fetches and refilters the whole list.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadUsers();
            }
        });

        loadUsers();
    }

    /**
     * 获取用户列表
     */
    public final void loadUsers() {

        // The same request serves every status; filtering happens on the client once the response
        // arrives.
        addSubscription(apiStores().inviteAgentList(userId, "2"), new ApiCallback<InviteAgentList>() {
            @Override
            public void onSuccess(InviteAgentList data) {
                //结束刷新
                refreshLayout.finishRefresh(true);

                // finishRefresh(true) runs before this null check, so the refresh header closes
                // even when the body is null.
                if (data == null) {
                    Logger.error("用户列表 数据获取失败: data = null");
                    return;
                }

                String code = data.getCode() + "";
                String msg = data.getMsg() + "";

                if (code.contains("200")) {
                    //按页面状态筛选填充列表
                    switch (status) {
                        // Status 0 keeps every user; 1, 2 and 3 keep only users whose real_status,
                        // buy_nums or is_active is above 0. Any other status leaves userList
                        // untouched, so after the first load it stays empty.
                        case 0:
                            userList.clear();
                            userList.addAll(data.getData());
                            adapter.notifyDataSetChanged();
                            break;
                        case 1:
                            userList.clear();
                            for (int i = 0; i < data.getData().size(); i++) {
                                if(data.getData().get(i).getReal_status() > 0){
                                    userList.add(data.getData().get(i));
                                }
                            }
                            adapter.notifyDataSetChanged();
                            break;
                        case 2:
                            userList.clear();
                            for (int i = 0; i < data.getData().size(); i++) {
                                if(data.getData().get(i).getBuy_nums() > 0){
                                    userList.add(data.getData().get(i));
                                }
                            }
                            adapter.notifyDataSetChanged();
                            break;
                        case 3:
                            userList.clear();
                            for (int i = 0; i < data.getData().size(); i++) {
                                if(data.getData().get(i).getIs_active() > 0){
                                    userList.add(data.getData().get(i));
                                }
                            }
                            adapter.notifyDataSetChanged();
                            break;
                        default:
                            break;
                    }

                } else {
                    Logger.error("用户列表 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                // finishRefresh(false) closes the header in its failed state; the list keeps
                // whatever it showed before.
                refreshLayout.finishRefresh(false);
                toastShow(msg);
                Logger.error("用户列表 请求失败 msg = " + msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

}
