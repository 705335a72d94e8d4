/*
 * Shows the messages of one type, given as the type_id argument, in a list that is paged from the
 * server with pull-to-refresh and load-more. Both gestures call loadMessageList. Refresh resets
 * page to 1 and replaces messageList; load more raises page, sets loadMore and appends the
 * response. The callback reads loadMore to choose between replacing and appending, and to roll
 * page back when a load-more request fails. Tapping an item opens MessageDetailsActivity, and the
 * delete action calls deleteMessage, which removes the row only after the server reports success.
 */
package app.earnings.home;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.activity.MessageDetailsActivity;
import com.hc.posalliance.base.BaseFragment;
import com.hc.posalliance.model.MessageListModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.MessageListAdapter;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;

/**
 * 消息中心
 */
public class MessageListFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ConstraintLayout emptyView;

    /**
     * Server page number, starting at 1. It is raised before a load-more request and lowered again
     * if that request fails.
     */
    public int page = 1;
    /**
     * Set by the load-more listener and cleared by the refresh listener. The callback reads it to
     * append rather than replace, and clears it after a 200 response or after a failed load more.
     */
    public boolean loadMore = false;

    /**
     * Backing list shared with messageAdapter; it is changed in place, and each change is followed
     * by a notify call.
     */
    public List<MessageListModel.Data> messageList;
    public MessageListAdapter messageAdapter;

    /**
     * Read from the arguments in onCreate, before initView passes it to the adapter and
     * loadMessageList sends it.
     */
    public String typeId = "";

    @Override
    public int setLayout() {
        return R.layout.fragment_message_list;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        emptyView = view.findViewById(R.id.emptyView);
        messageList = new ArrayList<>();
        messageAdapter = new MessageListAdapter(mActivity, messageList, typeId);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(messageAdapter);
        // An unread item is marked read locally and redrawn before the details screen opens.
        // is_read in the bundle carries the state from before the tap: "0" for an unread item and
        // "1" otherwise.
        messageAdapter.setOnItemClickListener((position) -> {
            if (messageList.get(position).getIs_read() == 0) {
                messageList.get(position).setIs_read(1);
                messageAdapter.notifyItemChanged(position);
                Bundle bundle = new Bundle();
                bundle.putString("notice_id", "" + messageList.get(position).getNotice_id());
                bundle.putString("title", "" + messageList.get(position).getTitle());
                bundle.putString("content", "" + messageList.get(position).getContent());
                bundle.putString("notice_time", "" + messageList.get(position).getNotice_time());
                bundle.putString("is_read", "0");
                toClass(MessageDetailsActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("notice_id", "" + messageList.get(position).getNotice_id());
                bundle.putString("title", "" + messageList.get(position).getTitle());
                bundle.putString("content", "" + messageList.get(position).getContent());
                bundle.putString("notice_time", "" + messageList.get(position).getNotice_time());
                bundle.putString("is_read", "1");
                toClass(MessageDetailsActivity.class, bundle);
            }
        });
        // position is passed along, but deleteMessage finds the row by notice id when the response
        // arrives.
        messageAdapter.setOnDeleteListener((position) -> {
            // 删除消息
            deleteMessage("" + messageList.get(position).getNotice_id(), position);
        });

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(mActivity);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter((RefreshFooter) footer);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                page = 1;
                loadMore = false;
                loadMessageList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // page is raised before the request is built, so the request names the next page;
                // the callback lowers it again if the request fails.
                page += 1;
                loadMore = true;
                loadMessageList();
            }
        });
        refreshLayout.autoRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads type_id without a null check on getArguments(), so the fragment must be created
        // through newInstance or be given arguments in some other way.
        typeId = getArguments().getString("type_id", "");
    }

    /**
     * Stores typeId under type_id, the key that onCreate reads back.
     */
    public static Fragment newInstance(String typeId) {
        Fragment fragment = new MessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type_id", typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 消息列表
     */
    public final void loadMessageList() {
        addSubscription(apiStores().loadMessageList(userId, userToken, typeId, "2", page + "", "999"), new ApiCallback<MessageListModel>() {
            @Override
            public void onSuccess(MessageListModel model) {
                // Both indicators are stopped first, whichever gesture started the request.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                if (model == null) {
                    Logger.debug("*************获取消息列表 数据获取失败: data = null");
                    return;
                }
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                if (code.contains("200")) {
                    // A refresh clears the list before adding, so the list then holds exactly the
                    // returned page. A load more keeps the list and appends: 20 items plus a
                    // 15-item response gives 35.
                    if (!loadMore) {
                        messageList.clear();
                        page = 1;
                    }
                    loadMore = false;
                    messageList.addAll(model.getData());
                    messageAdapter.notifyDataSetChanged();
                    if (messageList.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else if (code.contains("401")) { // Token 失效
                    toLoginClass();
                } else {
                    Logger.debug("***************获取消息列表 数据返回失败 msg = " + msg);
                    // Rolls page back so the next load more asks for the same page again: page
                    // went from 2 to 3 for the rejected request, drops back to 2, and the next
                    // gesture raises it to 3 again.
                    if (loadMore) {
                        page -= 1;
                        loadMore = false;
                    }
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                // 请求失败
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                if (loadMore) {
                    page -= 1;
                    loadMore = false;
                }
                Logger.debug("*************获取消息列表 请求失败 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 删除消息
     */
    public final void deleteMessage(String noticeId, int position) {
        // The response is read as a raw JSONObject. code and msg are taken with get and turned
        // into text, so a missing code becomes the text null and fails the 200 check.
        addSubscription(apiStores().loadDeleteMessage(userId, userToken, noticeId), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.debug("*************删除消息 数据获取失败: data = null");
                    return;
                }
                Logger.debug("*************删除消息 data = " + data);
                String code = data.get("code") + "";
                String msg = data.get("msg") + "";
                if (code.contains("200")) {
                    // Removal looks up noticeId in the current list, so it does not rely on the
                    // position captured at tap time.
                    for (int i = 0; i < messageList.size(); i++) {
                        if (noticeId.equals("" + messageList.get(i).getNotice_id())) {
                            // Only the first match is removed. If the message is no longer listed,
                            // nothing is removed, but msg is still shown.
                            messageAdapter.removeItem(i);
                            break;
                        }
                    }
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                } else if (code.contains("401")) { // Token 失效
                    toLoginClass();
                } else {
                    Logger.debug("***************删除消息 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the list is left unchanged and only msg is shown.
                Logger.debug("*************删除消息 请求失败 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
