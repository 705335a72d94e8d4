/*
 * Shows one row per terminal policy with its name and terminal count, and under each row a
 * non-scrolling list of that policy's terminals. Every bind creates a new TerminalDetailAdapter
 * over an empty list and starts a network request that fills the list and refreshes it on the main
 * thread. Requests go through one shared CompositeDisposable, which is cleared when the
 * RecyclerView leaves the window or the adapter is detached; returning to the window rebinds all
 * rows and sends the requests again. A response code containing 401 logs the user out.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.hc.posalliance.R;
import com.hc.posalliance.activity.LoginActivity;
import com.hc.posalliance.model.TerminalDetailsModel;
import com.hc.posalliance.model.TerminalListModel;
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

public class TerminalListAdapter extends RecyclerView.Adapter<TerminalListAdapter.TerminalListViewHolder> {

    private Context context;

    private List<TerminalListModel.Data> policies;

    private View rootView;

    private String userId; //用户id

    private String userToken; //用户token

    private String typeId;

    /**
     * Created by the first addSubscription call, so it stays null until a row has been bound.
     */
    private CompositeDisposable compositeDisposable;

    // Pending detail requests are dropped when the list leaves the window, and rows are bound
    // again, with fresh requests, when it returns.
    private final View.OnAttachStateChangeListener windowListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            notifyDataSetChanged();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Null while no row has been bound. clear() disposes pending requests but leaves the
            // container usable for the requests sent on the next bind.
            if (compositeDisposable != null) {
                compositeDisposable.clear();
            }
        }
    };

    /**
     * Shared by all rows and overwritten on each bind, so afterwards they hold only the last bound
     * row's values.
     */
    private String policyName;

    private String count;

    public TerminalListAdapter(Context context, List<TerminalListModel.Data> policies, Bundle bundle) {

        this.context = context;

        this.policies = policies;

        // Missing keys become empty strings; id and token are sent with every detail request, and
        // type_id is only handed on to the detail adapters.
        userId = bundle.getString("user_id", "");

        userToken = bundle.getString("user_token", "");

        typeId = bundle.getString("type_id", "");
    }

    @Override
    public int getItemCount() {
        return policies.size() > 0 ? policies.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnAttachStateChangeListener(windowListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Removing the listener stops window events from a RecyclerView this adapter no longer
        // serves; pending requests are cleared because no row is left to show them.
        recyclerView.removeOnAttachStateChangeListener(windowListener);
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }


    public class TerminalListViewHolder extends RecyclerView.ViewHolder {

        private TextView policyNameText;
        private TextView countText;
        private RecyclerView detailList;

        public TerminalListViewHolder(View view){
            super(view);

            policyNameText = (TextView) view.findViewById(R.id.sn_text);
            countText = (TextView) view.findViewById(R.id.display_name_text);
            detailList = (RecyclerView) view.findViewById(R.id.goods_list);
        }
    }

    @Override
    public TerminalListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.terminal_list_layout, parent, false);
        return new TerminalListViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final TerminalListViewHolder holder, final int position) {

        policyName = policies.get(position).getPolicy_name();
        count = policies.get(position).getCount() + "";

        holder.policyNameText.setText(policyName);
        holder.countText.setText("( " + count + " )台");

        // Each bind owns a fresh list and adapter. If the holder is rebound before the response
        // arrives, the result fills a list whose adapter is no longer attached, so it does not
        // appear.
        List<TerminalDetailsModel.Data> detailItems = new ArrayList<>();
        final TerminalDetailAdapter detailAdapter = new TerminalDetailAdapter(context, detailItems, typeId);

        // Vertical scrolling is off, so the detail list moves only with the outer list.
        holder.detailList.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        holder.detailList.setAdapter(detailAdapter);

        String policy_id = policies.get(position).getPolicy_id() + "";

        loadTerminalDetails(policy_id, detailItems, detailAdapter);
    }

    //终端明细类型
    public final void loadTerminalDetails(String policy_id, final List<TerminalDetailsModel.Data> detailItems, final TerminalDetailAdapter detailAdapter) {

        ApiStores apiService = createApiService();

        // Every bind of any row sends one request with the stored user id, token and this policy
        // id, so binding the same row twice sends two requests.
        addSubscription(apiService.loadTerminalRegisterDetails(userId, userToken, policy_id, "1", "999"), new ApiCallback<TerminalDetailsModel>() {

            @Override
            public void onSuccess(TerminalDetailsModel model) {

                if (model == null) {

                    Logger.error("终端明细类型列表 数据获取失败: data = null");

                    return;
                }

                // Appending an empty string turns code and message into text; a null message
                // therefore shows as the text null in the log and the toast.
                String code = model.getCode() + "";

                String msg = model.getMsg() + "";

                // Matching is by substring, checked in order: a code of 200 succeeds, 401 logs
                // out, and a code such as 1200 also takes the success branch.
                if (code.contains("200")) {

                    detailItems.clear();

                    detailItems.addAll(model.getData());

                    detailAdapter.notifyDataSetChanged();

                } else if (code.contains("401")) {

                    // A 401 code clears the stored user data and returns to login instead of
                    // showing the message.
                    logout();

                } else {

                    Logger.error("**终端明细类型列表 数据返回失败 msg = " + msg);

                    showToast(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(String msg) {

                Logger.error("终端明细类型列表 请求失败 msg = " + msg);

                showToast(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    ////////////////////////////////////////////////帮助类start/////////////////////////////////////////////////

    //通过Retrofit获取http网络访问实体类
    public ApiStores createApiService(){
        return ApiClient.retrofit().create(ApiStores.class);
    }

    //注册订阅者到被观察者
    public <T> void addSubscription(Observable<T> observable, DisposableObserver<T> observer) {

        // The observer is added before subscribing so that any later clear() disposes it; the
        // request runs on the io scheduler and results arrive on the main thread, where the
        // adapters can be updated.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(observer);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    //自定义Toast
    public void showToast(String msg, int location, int x, int y, int time) {

        Toast myToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);

        // The context must be an Activity, since it is cast to one here to get its inflater;
        // logout relies on the same cast.
        LayoutInflater mInflater = ((Activity) context).getLayoutInflater();

        View view = mInflater.inflate(R.layout.hc_toast_layout, null);

        TextView textView = view.findViewById(R.id.toast_text);

        textView.setText(msg);

        // x and y are taken as dp and converted to pixels here, then used as offsets from the
        // given gravity.
        myToast.setGravity(location, QMUIDisplayHelper.dp2px(context, x), QMUIDisplayHelper.dp2px(context, y));

        myToast.setDuration(time);

        myToast.setView(view);

        myToast.show();
    }

    //用户登出，清空数据， 回到登录页面
    public void logout() {

        PrefsUtil.put(context, "userId", "");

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

        //极光推送---清除Jpush别名----start----

        JPushInterface.deleteAlias(context, 0);

        //极光推送---清除Jpush别名----end----

        Intent intent = new Intent();

        intent.setClass(context, LoginActivity.class);

        // NEW_TASK together with CLEAR_TASK makes the login screen the only activity in a new
        // task, so the back button cannot return to logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        context.startActivity(intent);

        ((Activity) context).finish();
    }

    ////////////////////////////////////////////////帮助类end/////////////////////////////////////////////////
}
