/*
 * Shows one row per NewToTypeModel.Data policy with its name and count, and inside each row a
 * nested MerchantAdapter list filled by a network request. Request parameters come from the
 * constructor Bundle (user id, token, data type, date and page genre) plus shared fields that
 * onBindViewHolder writes just before it starts the request. A page genre of "3" or "4" fetches
 * trader records; any other value fetches the other-record list. Requests run on the io scheduler
 * and report on the main thread through addSubscription: a 200 code fills the nested list, 401
 * logs the user out, and anything else is shown in a toast. Tapping a row opens
 * MerchantSingleActivity with that row's policy data.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.hc.posalliance.activity.MerchantSingleActivity;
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

public class PolicyListAdapter extends RecyclerView.Adapter<PolicyListAdapter.PolicyListViewHolder> {

    //定义一个上下文实例
    private Context context = null;

    //定义一个实例变量
    private View view = null;

    //定义一个动态集合
    private List<NewToTypeModel.Data> items;

    //定义一个动态集合
    private List<NewToOtherModel.Data> otherItems;

    //定义一个商户列表适配器
    private MerchantAdapter innerAdapter;

    //定义一个动态集合
    private List<NewToTraderModel.Data> traderItems;

    //用户id、用户标识
    private String userId;

    //发起请求——私有变量，获取生成的令牌
    private String userToken;

    //发起请求——私有变量，获取需要显示的数据类型
    private String dataType;

    //发起请求——私有变量，获取需要显示的新增日期
    private String dateTime;

    //发起请求——私有变量，获取页面标志数据
    private String pageGenre;

    //发起请求——私有变量，获取该次请求的页面索引
    private int page = 1;

    /**
     * Shared fields for the row currently being handled: bind writes them before a load method
     * reads policyId, and the click handler overwrites them before bundling.
     */
    private String policyId;
    private String policyName;
    private String count;

    /**
     * Checked when a request succeeds: false means the nested list is cleared and page is reset to
     * 1 before new data is appended. Bind always sets it to false before loading.
     */
    private boolean refreshing = false;

    //自定义一个构造器，在页面中被实例化，并赋予参数context（上下文）
    public PolicyListAdapter(Context context, List<NewToTypeModel.Data> items, Bundle bundle) {

        //将构造器（页面）中赋予的参数，赋值给本地变量
        this.context = context;

        this.items = items;

        // Missing or null keys become empty strings, so pageGenre is never null and its equals
        // checks cannot throw; an absent page_genre selects the other-record list.
        this.userId = bundle.getString("user_id","");
        this.userToken = bundle.getString("user_token","");
        this.dataType = bundle.getString("data_type", "");
        this.dateTime = bundle.getString("date_time","");
        this.pageGenre = bundle.getString("page_genre","");
    }

    /**
     * Returns the list size, so an empty list yields 0; a null list would throw a
     * NullPointerException here.
     */
    @Override
    public int getItemCount(){

        //集合中项目的数量
        int count = items.size();

        //如果大于0，按项目数量来设置，否则为0
        return count > 0 ? items.size() : 0;
    }

    /**
     * Each call inflates a new row without attaching it to the parent; the view field only keeps
     * the latest inflated row.
     */
    @Override
    public PolicyListAdapter.PolicyListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //通过布局填充器，将指定布局文件转化为View对象
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_policy_list, parent, false);

        //实例化一个ViewHolder
        return new PolicyListAdapter.PolicyListViewHolder(view);
    }

    //配置每个项目的显示效果及控件状态，及响应事件
    @Override
    public void onBindViewHolder(final PolicyListAdapter.PolicyListViewHolder holder, final int position) {

        /**
         * 产品类型
         */
        policyId = "" + items.get(position).getPolicy_id();
        // These values go into the shared fields rather than locals because the load methods read
        // policyId from the field, not from a parameter.
        policyName = items.get(position).getPolicy_name();
        count = "" + items.get(position).getCount();

        // The expand button appears only for counts above 2; for example, 3 shows it and 2 hides
        // it.
        if (items.get(position).getCount() > 2) holder.expandButton.setVisibility(View.VISIBLE);
        else holder.expandButton.setVisibility(View.GONE);

        holder.nameText.setText(policyName);

        // For example, a count of 7 is shown as "( 7 )台".
        holder.countText.setText("( " + count + " )台");

        /**
         * 商户列表Adapter配置
         */
        otherItems = new ArrayList<>();

        traderItems = new ArrayList<>();

        Bundle itemBundle = new Bundle();
        itemBundle.putString("page_genre", pageGenre);
        itemBundle.putString("data_type", dataType);

        // The field keeps only the latest inner adapter; the load call receives this row's adapter
        // through its parameter.
        innerAdapter = new MerchantAdapter(context, otherItems, traderItems, itemBundle);
        // Vertical scrolling of the inner list is explicitly allowed.
        holder.productList.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        holder.productList.setAdapter(innerAdapter);

        /**
         * 商户列表
         */
        if (pageGenre.equals("3")) {

            page = 1;
            refreshing = false;

            loadTraderList(traderItems, innerAdapter, holder);
        }
        else if (pageGenre.equals("4")) {

            page = 1;
            refreshing = false;

            loadTraderList(traderItems, innerAdapter, holder);
        }
        else {

            page = 1;
            refreshing = false;

            loadOtherList(otherItems, innerAdapter, holder);
        }


        /**
         * 点击事件
         */
        holder.clickContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The live adapter position is read at tap time, and a removed row (NO_POSITION)
                // is ignored. The item is re-read because the shared policy fields may hold
                // another row's values by now.
                int clickedPosition = holder.getAdapterPosition();
                if (clickedPosition == RecyclerView.NO_POSITION) return;

                // Writes the tapped row back into the shared fields and then reads them into the
                // Bundle, so the extras describe this row; data_type, date_time and page_genre
                // pass through from the constructor Bundle.
                setPolicyIdOf(PolicyListAdapter.this, "" + items.get(clickedPosition).getPolicy_id());
                setPolicyNameOf(PolicyListAdapter.this, items.get(clickedPosition).getPolicy_name());
                setCount(PolicyListAdapter.this, "" + items.get(clickedPosition).getCount());

                /**
                 * 绑定bundle数据到Intent
                 */
                Bundle singleBundle = new Bundle();

                singleBundle.putString("policy_name", getPolicyName(PolicyListAdapter.this));
                singleBundle.putString("policy_id", getPolicyId(PolicyListAdapter.this));
                singleBundle.putString("count", getCount(PolicyListAdapter.this));
                singleBundle.putString("data_type", getDataType(PolicyListAdapter.this));
                singleBundle.putString("date_time", getDateTime(PolicyListAdapter.this));
                singleBundle.putString("page_genre", getPageGenre(PolicyListAdapter.this));

                Intent intent = new Intent(getContext(PolicyListAdapter.this), MerchantSingleActivity.class);
                intent.putExtras(singleBundle);
                getContext(PolicyListAdapter.this).startActivity(intent);
            }
        });
    }

    /**
     * 获取请求返回数据的work方法
     */
    private void loadOtherList(List<NewToOtherModel.Data> otherItems, MerchantAdapter innerAdapter, PolicyListViewHolder holder) {

        // Builds the request from the constructor values plus the shared policyId and page fields.
        // The page is sent as text, so 1 becomes "1", and the final argument is the literal "5".
        Observable<NewToOtherModel> subscription = getApiStores().loadNewOtherDetails(userId, userToken, policyId, dataType, dateTime, pageGenre,
                page + "", "5");

        addSubscription(subscription, new ApiCallback<NewToOtherModel>() {

            @Override
            public void onSuccess(NewToOtherModel model) {

                // A null model is logged, and the nested list is left as it was.
                if (model == null) {

                    Logger.error("*************获取机具新增_激活硬件 数据获取失败: data = null");
                    return;
                }

                // The empty-string prefix turns a null code into "null", which matches neither
                // branch, so it ends in the toast.
                String code = "" + model.getCode();

                String msg = "" + model.getMsg();

                // contains is a substring test on the code text, so "200" takes the success
                // branch.
                if (code.contains("200")) {

                    // With refreshing false, as bind sets it, the old records are cleared and page
                    // is reset to 1 before the new page is appended.
                    if (!isRefreshing(PolicyListAdapter.this)) {

                        otherItems.clear();

                        setPage(PolicyListAdapter.this, 1);
                    }

                    setRefreshing(PolicyListAdapter.this, false);

                    // getData must not return null or addAll throws; the notify call then redraws
                    // this row's inner list.
                    otherItems.addAll(model.getData());

                    innerAdapter.notifyDataSetChanged();
                }
                else if (code.contains("401")) {

                    // A 401 code signs the user out, which also finishes the hosting activity.
                    logout();
                }
                else {

                    Logger.error("***************获取机具新增_激活硬件 数据返回失败 msg = " + msg);
                    showToast(msg, android.view.Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {

                // Request failures show the message at the bottom of the screen and are logged.
                showToast(msg, android.view.Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);

                Logger.error("*************获取机具新增_激活硬件 msg = " + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 获取请求返回数据的work方法
     */
    private void loadTraderList(List<NewToTraderModel.Data> traderItems, MerchantAdapter innerAdapter, PolicyListViewHolder holder) {

        // Mirrors loadOtherList for trader records: the same shared fields feed the request, and
        // the final argument is the literal "2".
        Observable<NewToTraderModel> subscription = getApiStores().loadNewMerchantDetails(userId, userToken, policyId, dataType, dateTime, pageGenre,
                page + "", "2");

        addSubscription(subscription, new ApiCallback<NewToTraderModel>() {

            @Override
            public void onSuccess(NewToTraderModel model) {

                if (model == null) {

                    Logger.error("*************获取商户新增_商户列表 数据获取失败: data = null");
                    return;
                }

                String code = "" + model.getCode();

                String msg = "" + model.getMsg();

                // The same code handling as loadOtherList, applied to the trader list.
                if (code.contains("200")) {

                    if (!isRefreshing(PolicyListAdapter.this)) {

                        traderItems.clear();

                        setPage(PolicyListAdapter.this, 1);
                    }

                    setRefreshing(PolicyListAdapter.this, false);

                    traderItems.addAll(model.getData());

                    innerAdapter.notifyDataSetChanged();
                }
                else if (code.contains("401")) {

                    logout();
                }
                else {

                    Logger.error("***************获取商户新增_商户列表 数据返回失败 msg = " + msg);
                    showToast(msg, android.view.Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {

                showToast(msg, android.view.Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);

                Logger.error("*************获取商户新增_商户列表 msg = " + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Blanks every stored user field, removes the JPush alias with sequence 0, and starts
     * LoginActivity. The final cast requires context to be an Activity, or it throws a
     * ClassCastException after the login screen has already been started.
     */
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

        //去除推送的极光别名
        JPushInterface.deleteAlias(context, 0);

        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK discards every activity in the task, so the back
        // button cannot return to a signed-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);

        ((Activity)context).finish();
    }

    /**
     * 用于自定义Toast的work方法
     */
    private void showToast(String text, int gravity, int x, int y, int duration) {

        /**
         * 创建Toast消息提示框
         */
        Toast mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);

        /**
         * 通过Activity的布局填充器加载布局文件
         */
        View mToastView = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_toast_share, null);

        /**
         * 获取控件并设置其中的内容
         */
        TextView info = (TextView) mToastView.findViewById(R.id.text_info);
        // The custom layout's text view carries the message; the Toast made with empty text only
        // serves as the container for this view. Inflating it requires context to be an Activity.
        info.setText(text);

        /**
         * 设置Toast的消息内容的位置（x，  y）、消息内容的显示时间
         */
        mToast.setGravity(gravity, QMUIDisplayHelper.dp2px(context, x), QMUIDisplayHelper.dp2px(context, y));
        // x and y are treated as dp and converted to pixels for the offset; callers pass 0 as the
        // duration, which equals Toast.LENGTH_SHORT.
        mToast.setDuration(duration);

        /**
         * 将布局文件设置在Toast中
         */
        mToast.setView(mToastView);

        /**
         * 在屏幕上显示Toast消息
         */
        mToast.show();
    }

    /**
     * A new Retrofit service proxy is created from ApiClient.retrofit() on every call.
     */
    private ApiStores getApiStores() {

        return ApiClient.retrofit().create(ApiStores.class);
    }

    /**
     * Created lazily on the first subscription; it holds every request observer that
     * addSubscription adds.
     */
    private CompositeDisposable disposables;

    /**
     * The observer joins the composite before subscribing so it can be disposed along with the
     * others. Work runs on Schedulers.io(), and callbacks arrive on the Android main thread, where
     * they may touch views and adapters.
     */
    public <T> void addSubscription(Observable<T> observable, DisposableObserver<T> observer) {

        if (disposables == null) {

            disposables = new CompositeDisposable();
        }

        disposables.add(observer);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * These static accessors read and write the given instance's fields directly; each setter
     * returns the value it assigns.
     */
    private static Context getContext(PolicyListAdapter adapter) {

        return adapter.context;
    }

    private static int setPage(PolicyListAdapter adapter, int page) {

        return adapter.page = page;
    }

    private static String setPolicyIdOf(PolicyListAdapter adapter, String policyId) {

        return adapter.policyId = policyId;
    }

    private static String setPolicyNameOf(PolicyListAdapter adapter, String policyName) {

        return adapter.policyName = policyName;
    }

    private static String setCount(PolicyListAdapter adapter, String count) {

        return adapter.count = count;
    }

    private static String getPolicyName(PolicyListAdapter adapter) {

        return adapter.policyName;
    }

    private static String getPolicyId(PolicyListAdapter adapter) {

        return adapter.policyId;
    }

    private static String getCount(PolicyListAdapter adapter) {

        return adapter.count;
    }

    private static String getDataType(PolicyListAdapter adapter) {

        return adapter.dataType;
    }

    private static String getDateTime(PolicyListAdapter adapter) {

        return adapter.dateTime;
    }

    private static String getPageGenre(PolicyListAdapter adapter) {

        return adapter.pageGenre;
    }

    /**
     * Used by the success handlers of both load methods to read and reset the refresh flag.
     */
    private static boolean setRefreshing(PolicyListAdapter adapter, boolean refreshing) {

        return adapter.refreshing = refreshing;
    }

    private static boolean isRefreshing(PolicyListAdapter adapter) {

        return adapter.refreshing;
    }

    //自定义ViewHolder，并将该类命名为"PolicyListViewHolder"
    public class PolicyListViewHolder extends RecyclerView.ViewHolder{

        TextView nameText, countText;
        RecyclerView productList;
        TextView expandButton;
        ConstraintLayout clickContainer;

        //实例化PolicyListViewHolder
        public PolicyListViewHolder(View itemView) {

            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.name_text);
            countText = (TextView) itemView.findViewById(R.id.count_text);
            // The nested list is the view with id image_list, and the expand button is the view
            // with id expand_toggle in layout_policy_list.
            productList = (RecyclerView) itemView.findViewById(R.id.image_list);
            expandButton = (TextView) itemView.findViewById(R.id.expand_toggle);
            clickContainer = (ConstraintLayout) itemView.findViewById(R.id.primary_container);
        }
    }
}
