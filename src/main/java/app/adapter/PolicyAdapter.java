/*
 * Shows one row per policy group with its name and unit count, and under each row a nested list of
 * up to five detail records fetched from the server when the row is bound. For page_genre 3 or 4
 * the details come from the merchant endpoint into a trader list; otherwise they come from the
 * hardware endpoint into the other list, and both feed a fresh MerchantDealAdapter. Requests run
 * through execute, which puts each observer in one CompositeDisposable. That container is cleared
 * when the RecyclerView leaves the window or this adapter, and re-attaching rebinds every row so
 * the requests start again. A 401 code clears the stored login and returns to LoginActivity, and
 * tapping a row opens PerformanceDetailsActivity for that policy.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.hc.posalliance.R;
import com.hc.posalliance.activity.LoginActivity;
import com.hc.posalliance.activity.PerformanceDetailsActivity;
import com.hc.posalliance.model.NewToOtherModel;
import com.hc.posalliance.model.NewToTraderModel;
import com.hc.posalliance.model.NewToTypeModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.retrofit.ApiClient;
import com.hc.posalliance.retrofit.ApiStores;

import java.util.ArrayList;
import java.util.List;
import app.util.Logger;
import app.util.PrefsUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;

/**
 * 政策分组列表适配器，内嵌商户新增_商户列表 / 机具新增_激活硬件 明细列表
 */
public class PolicyAdapter extends RecyclerView.Adapter<PolicyAdapter.PolicyHolder> {

    // 页面参数 //
    private Context context;
    /**
     * Policy groups for the outer rows; each entry's count decides whether the more label shows.
     */
    private List<NewToTypeModel.Data> policies;
    private View inflatedView;

    // 公共参数 //
    private String userId;
    /**
     * Session and query values are copied once from the constructor bundle, with missing keys
     * defaulting to an empty string, and they go into every detail request.
     */
    private String userToken;
    private String dataType;
    private String dateTime;
    private String pageGenre;
    /**
     * policyId, policyName and count are shared by all rows and overwritten on each bind and tap.
     * A load reads policyId when it builds its request, so the call carries the id of the row
     * being bound at that moment.
     */
    private String policyId;
    private String policyName;
    private String count;
    /**
     * page is reset to 1 and refreshing to false before every load, and nothing here sets
     * refreshing to true, so each successful response clears the inner list before adding its page
     * of five.
     */
    private int page = 1;
    private boolean refreshing = false;

    // 数据集合 //
    public MerchantDealAdapter detailAdapter; // 内层适配器
    /**
     * These fields point only at the objects made for the most recently bound row. The load
     * callbacks work on the list and adapter passed to them, so a response fills the row that
     * started it.
     */
    private List<NewToOtherModel.Data> otherList; // 激活硬件
    private List<NewToTraderModel.Data> traderList; // 商户列表

    // 异步任务 //
    private CompositeDisposable subscriptions;

    // 显示列表 //
    public class PolicyHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView countText;
        private final RecyclerView innerList;
        private final TextView moreLabel;
        private final ConstraintLayout container;

        public PolicyHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text);
            countText = itemView.findViewById(R.id.count);
            innerList = itemView.findViewById(R.id.list);
            moreLabel = itemView.findViewById(R.id.more);
            container = itemView.findViewById(R.id.container);
        }

    }

    // 构造方法 //
    public PolicyAdapter(Context context, List<NewToTypeModel.Data> policies, Bundle bundle) {

        // 参数赋值 //
        this.context = context;
        // logout and showToast cast the context to Activity, so the adapter must be created with
        // an Activity.
        this.policies = policies;

        // 公共参数 //
        userId = bundle.getString("user_id", "");
        userToken = bundle.getString("user_token", "");
        dataType = bundle.getString("data_type", "");
        dateTime = bundle.getString("date_time", "");
        pageGenre = bundle.getString("page_genre", "");

    }

    @Override
    public int getItemCount() {
        return policies.size() > 0 ? policies.size() : 0;
    }

    // 列表离开窗口时取消请求，重新显示时再次加载 //
    private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // Rebinding every row re-runs loadTraderList or loadOtherList, which restarts the
            // requests cleared on detach.
            notifyDataSetChanged();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // clear disposes pending requests so their callbacks no longer touch views, and unlike
            // dispose it leaves the container usable for later binds.
            if (subscriptions != null) subscriptions.clear();
        }
    };

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The window listener is tied to this RecyclerView and removed again in
        // onDetachedFromRecyclerView, so a replaced adapter stops reacting to it.
        recyclerView.addOnAttachStateChangeListener(attachListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(attachListener);
        if (subscriptions != null) subscriptions.clear();
    }

    @Override
    public void onBindViewHolder(PolicyHolder holder, int position) {

        // 公共参数 //
        policyId = "" + policies.get(position).getPolicy_id();
        policyName = policies.get(position).getPolicy_name();
        count = "" + policies.get(position).getCount();

        // 更多标识 //
        if (policies.get(position).getCount() > 5) {
            holder.moreLabel.setVisibility(View.VISIBLE);
        } else {
            holder.moreLabel.setVisibility(View.GONE);
        }

        // 显示内容 //
        holder.nameText.setText(policyName);
        // A count of 12 shows as ( 12 )台.
        holder.countText.setText("( " + count + " )" + "台");

        // 详细数据列表 //
        otherList = new ArrayList<>();
        // New lists and a new inner adapter are made on every bind, so a recycled holder does not
        // show the records of the row it held before.
        traderList = new ArrayList<>();

        Bundle bundle = new Bundle();
        // The inner adapter gets only page_genre and data_type from the shared parameters.
        bundle.putString("page_genre", pageGenre);
        bundle.putString("data_type", dataType);

        // 数据适配器 //
        detailAdapter = new MerchantDealAdapter(context, otherList, traderList, bundle);
        holder.innerList.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        holder.innerList.setAdapter(detailAdapter);

        // 内层循环列表 //
        if (pageGenre.equals("3")) {
            // Genres 3 and 4 both load merchant records into traderList; any other value,
            // including an empty one, loads hardware records into otherList.
            page = 1;
            refreshing = false;
            loadTraderList(traderList, detailAdapter, holder);
        } else if (pageGenre.equals("4")) {
            page = 1;
            refreshing = false;
            loadTraderList(traderList, detailAdapter, holder);
        } else {
            page = 1;
            refreshing = false;
            loadOtherList(otherList, detailAdapter, holder);
        }

        // 设置点击事件 //
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A row that is being removed has no adapter position, so the tap is ignored
                // instead of indexing policies with -1; the position is read again here so it
                // matches the row's current place.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // 政策id //
                policyId = "" + policies.get(holder.getAdapterPosition()).getPolicy_id();

                // 政策名称 //
                policyName = policies.get(holder.getAdapterPosition()).getPolicy_name();

                // 台数 //
                count = "" + policies.get(holder.getAdapterPosition()).getCount();

                // 参数设置 //
                Bundle bundle = new Bundle();
                bundle.putString("policy_name", policyName);
                bundle.putString("policy_id", policyId);
                bundle.putString("count", count);
                bundle.putString("data_type", dataType);
                bundle.putString("date_time", dateTime);
                bundle.putString("page_genre", pageGenre);

                // 页面跳转 //
                Intent intent = new Intent(PolicyAdapter.this.context, PerformanceDetailsActivity.class);
                intent.putExtras(bundle);
                // The extras carry the tapped policy's id, name and count along with the shared
                // data_type, date_time and page_genre.
                PolicyAdapter.this.context.startActivity(intent);

            }
        });

    }

    @Override
    public PolicyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use recycle_start3, which must contain text, count, list, more and container views.
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_start3, parent, false);
        return new PolicyHolder(inflatedView);
    }

    // 自定义功能 //
    // 加载内层商户列表
    private void loadTraderList(List<NewToTraderModel.Data> list, MerchantDealAdapter adapter, PolicyHolder holder) {

        // 请求数据 //
        Observable<NewToTraderModel> call = getApiService().loadNewMerchantDetails(userId, userToken, policyId, dataType, dateTime, pageGenre, page + "", "5");
        // The request asks for page 1 with a page size of 5 and runs through execute, so it is
        // cancelled if the list detaches.
        execute(call, new ApiCallback<NewToTraderModel>() {
            @Override
            public void onSuccess(NewToTraderModel response) {

                // 获取失败 //
                if (response == null) {
                    Logger.error("获取商户新增_商户列表 数据获取失败: data = null");
                    return;
                }

                // 获取数据 //
                String code = "" + response.getCode();
                String msg = "" + response.getMsg();

                // 返回成功 //
                if (code.contains("200")) {

                    // 是否后续列表刷新 //
                    if (!refreshing) {

                        // 首次加载 //
                        list.clear();
                        page = 1;
                    }

                    // 不在刷新 //
                    refreshing = false;

                    // 解析商户数据 //
                    list.addAll(response.getData());
                    // Only this row's inner adapter is refreshed; the outer list is not rebound.
                    adapter.notifyDataSetChanged();

                }
                // 失效 //
                else if (code.contains("401")) {
                    logout();
                } else {

                    // 错误提示 //
                    Logger.error("**获取商户新增_商户列表 数据返回失败 msg = " + msg);
                    showToast(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }

            }

            @Override
            public void onFailure(String msg) {

                // Network or parsing failures arrive here with a message that is shown as a toast
                // and logged, and the inner list stays empty.
                showToast(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                Logger.error("获取商户新增_商户列表 msg = " + msg);

            }

            @Override
            public void onFinish() {
            }
        });

    }

    // 账户失效 //
    public void logout() {

        // 去除用户信息 //
        PrefsUtil.put(context, "userId", "");
        // Each stored user field is overwritten with an empty string, from the session id and
        // token to the profile, balance, bank and inviter details.
        PrefsUtil.put(context, "userToken", "");
        PrefsUtil.put(context, "icon", "");
        PrefsUtil.put(context, "user_name", "");
        PrefsUtil.put(context, "user_phone", "");
        PrefsUtil.put(context, "user_money", "");
        PrefsUtil.put(context, "lock_money", "");
        PrefsUtil.put(context, "bank_name", "");
        PrefsUtil.put(context, "bank_card", "");
        PrefsUtil.put(context, "inviter_id", "");
        PrefsUtil.put(context, "inviter_name", "");
        PrefsUtil.put(context, "inviter_phone", "");
        PrefsUtil.put(context, "level", "");
        PrefsUtil.put(context, "pay_pswd", "");
        PrefsUtil.put(context, "real_status", "");
        PrefsUtil.put(context, "status", "");
        PrefsUtil.put(context, "create_time", "");
        PrefsUtil.put(context, "real_time", "");

        // 解除别名 //
        JPushInterface.deleteAlias(context, 0);

        // 页面跳转 //
        Intent intent = new Intent();
        // NEW_TASK with CLEAR_TASK empties the back stack, so the login screen becomes the only
        // Activity and Back cannot return to the logged-out pages.
        intent.setClass(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);

        // 结束当前Activity //
        ((Activity) context).finish();

    }

    // 加载内层激活硬件列表
    private void loadOtherList(List<NewToOtherModel.Data> list, MerchantDealAdapter adapter, PolicyHolder holder) {

        // 请求数据 //
        Observable<NewToOtherModel> call = getApiService().loadNewOtherDetails(userId, userToken, policyId, dataType, dateTime, pageGenre, page + "", "5");
        // Works like loadTraderList, but with the hardware endpoint and NewToOtherModel records.
        // It sends the same page 1, size 5 request and handles 200, 401 and other codes the same
        // way.
        execute(call, new ApiCallback<NewToOtherModel>() {
            @Override
            public void onSuccess(NewToOtherModel response) {

                // 获取失败 //
                if (response == null) {
                    Logger.error("获取机具新增_激活硬件 数据获取失败: data = null");
                    return;
                }

                // 展示设备列表 //
                String code = "" + response.getCode();
                String msg = "" + response.getMsg();

                if (code.contains("200")) {

                    // 是否后续列表刷新 //
                    if (!refreshing) {

                        // 首次加载 //
                        list.clear();
                        page = 1;
                    }

                    // 不在刷新 //
                    refreshing = false;

                    // 解析硬件数据 //
                    list.addAll(response.getData());
                    adapter.notifyDataSetChanged();

                }
                // 失效 //
                else if (code.contains("401")) {
                    logout();
                }
                // 错误提示 //
                else {

                    Logger.error("**获取机具新增_激活硬件 数据返回失败 msg = " + msg);
                    showToast(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }

            }

            @Override
            public void onFailure(String msg) {
                showToast(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                Logger.error("获取机具新增_激活硬件 msg = " + msg);
            }

            @Override
            public void onFinish() {
            }
        });

    }

    // 自定义提示 //
    public void showToast(String content, int position, int x, int y, int duration) {

        // The toast is created with empty text and then given the custom layout_toast view, whose
        // info text shows the message.
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        View layout = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_toast, null);
        TextView text = layout.findViewById(R.id.info);
        text.setText(content);
        // x and y are treated as dp and converted to pixels here; duration goes straight to
        // setDuration, where the callers' 0 equals Toast.LENGTH_SHORT.
        toast.setGravity(position, QMUIDisplayHelper.dp2px(context, x), QMUIDisplayHelper.dp2px(context, y));
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }

    // 联网请求 //
    public ApiStores getApiService() {
        // A new service proxy is created from ApiClient's Retrofit instance on every call.
        return ApiClient.retrofit().create(ApiStores.class);
    }

    // 异步任务 //
    public <T> void execute(Observable<T> observable, DisposableObserver<T> subscriber) {

        // The container is created on first use and kept after clear, so all requests of this
        // adapter share it.
        if (subscriptions == null) subscriptions = new CompositeDisposable();

        // The observer is added before subscribing, so a clear at any point can dispose it. Work
        // runs on the io scheduler and results are delivered on the main thread, where the
        // callbacks update views.
        subscriptions.add(subscriber);

        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


}
