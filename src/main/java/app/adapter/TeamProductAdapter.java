/*
 * Shows one row per product of a team: it fetches that product's trading totals for the last
 * thirty days and draws them as a filled line chart, or shows a placeholder when there is nothing
 * to plot. onBindViewHolder names the row and calls loadProductTrend, which subscribes through
 * subscribeTo so the request runs on an IO thread and its callback on the main thread. The
 * callback builds the points and both axes and hands them to drawChart. A 401 reply goes to
 * logout, and other failures appear in a custom toast.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.hc.posalliance.R;
import com.hc.posalliance.activity.LoginActivity;
import com.hc.posalliance.model.DealToProductThirtyDaysModel;
import com.hc.posalliance.model.ProductToTeamAllModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.retrofit.ApiClient;
import com.hc.posalliance.retrofit.ApiStores;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import app.util.Logger;
import app.util.PrefsUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.view.LineChartView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;

public class TeamProductAdapter extends RecyclerView.Adapter<TeamProductAdapter.ChartViewHolder> {

    public Context context;
    public View inflatedView;
    public List<ProductToTeamAllModel.Data> products;

    /**
     * The credentials are read from preferences once in the constructor and sent with every
     * request, so this instance does not pick up later changes to the stored values.
     */
    public String userId;
    public String userToken;
    public String teamId;

    /**
     * This field is shared by all rows. Each successful response recomputes it from its own data
     * before using it, and every callback runs on the main thread, so one row never reads another
     * row's maximum.
     */
    public BigDecimal maxTotal;
    /**
     * Zero. It is the starting point for the Y ticks and also the value a row's summed total must
     * exceed before a chart is drawn.
     */
    public BigDecimal threshold = new BigDecimal("0");

    /**
     * Created on first use by subscribeTo; it collects every request observer.
     */
    public CompositeDisposable disposables;

    public TeamProductAdapter(Context context, List<ProductToTeamAllModel.Data> products, String teamId) {
        this.context = context;
        this.products = products;
        this.userId = "";
        this.userToken = "";
        this.teamId = teamId;

        userId = PrefsUtil.getString(context, "userId", "");
        userToken = PrefsUtil.getString(context, "userToken", "");
    }

    @Override
    public int getItemCount() {
        // Returns the list's size, 0 when empty; the list must not be null.
        return products.size() > 0 ? products.size() : 0;
    }

    @NonNull
    @Override
    public ChartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_product, parent, false);
        return new ChartViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull ChartViewHolder holder, int position) {
        // Every bind starts a new request, so scrolling a row back into view fetches its data
        // again.
        holder.nameView.setText("" + products.get(position).getSon_name());
        // The callback holds this holder, not the position. A response that arrives after the
        // holder was rebound to another product is dropped.
        loadProductTrend(holder, "" + products.get(position).getSon_id());
    }

    public class ChartViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView placeholderView;
        public LineChartView chartView;
        public String boundSonId;

        public ChartViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.nameView);
            placeholderView = itemView.findViewById(R.id.placeholderView);
            chartView = itemView.findViewById(R.id.chartView);
        }
    }

    /**
     * 获取最近30天交易
     */
    public final void loadProductTrend(ChartViewHolder holder, String sonId) {
        // This must be assigned before subscribing, because onSuccess compares the captured sonId
        // with whatever this field holds when the response arrives.
        holder.boundSonId = sonId;
        subscribeTo(getApiStores().accessToEachProductNearlyThirtyDaysOfTrading(userId, userToken, sonId, teamId),
                new ApiCallback<DealToProductThirtyDaysModel>() {
                    @Override
                    public void onSuccess(DealToProductThirtyDaysModel model) {
                        if (!sonId.equals(holder.boundSonId)) {
                            return;
                        }
                        if (model == null) {
                            Logger.error("*************" + "获取各产品近30天交易 " + "数据获取失败: data = null");
                            return;
                        }

                        // Concatenation turns a null code or message into "null", so a missing
                        // code falls through to the error branch.
                        final String code = "" + model.getCode();
                        final String msg = "" + model.getMsg();

                        // The code is matched as a substring, so any code text containing "200"
                        // counts as success.
                        if(code.contains("200")){
                            int indexX = 0;
                            float x = 0;
                            List<PointValue> pointValues = new ArrayList<PointValue>();
                            List<AxisValue> axisValuesX = new ArrayList<AxisValue>();
                            List<AxisValue> axisValuesY = new ArrayList<AxisValue>();

                            pointValues.clear();
                            axisValuesX.clear();
                            axisValuesY.clear();

                            // An empty data list shows the placeholder without touching maxTotal
                            // or the chart. getData() must not be null.
                            if(model.getData().size() > 0) {
                                BigDecimal total = new BigDecimal("0");

                                // A single pass sums the totals, places each point 10 units to the
                                // right of the previous one and tracks the maximum. For 30 entries
                                // the points sit at x = 10, 20 … 300, each labelled with its date.
                                // Every getTotal() must be non-null.
                                for (indexX = 0; indexX < model.getData().size(); indexX++) {
                                    //总和
                                    total = total.add(model.getData().get(indexX).getTotal());
                                    //坐标
                                    x += 10;

                                    // The Y coordinate is the raw total, while the axis labels
                                    // built below are in units of ten thousand.
                                    float y = model.getData().get(indexX).getTotal().floatValue();
                                    pointValues.add(new PointValue(x, y));

                                    //横坐标
                                    AxisValue axisX = new AxisValue(x);
                                    axisX.setLabel("" + model.getData().get(indexX).getDate());
                                    axisValuesX.add(axisX);

                                    //最大值
                                    if(indexX == 0){
                                        // The first entry seeds the maximum. Later entries replace
                                        // it only when strictly larger, because compareTo returns
                                        // -1 when maxTotal is the smaller value.
                                        maxTotal = model.getData().get(indexX).getTotal();

                                    } else{
                                        if (maxTotal.compareTo(model.getData().get(indexX).getTotal()) == -1) {
                                            maxTotal = model.getData().get(indexX).getTotal();
                                        }
                                    }
                                }

                                //纵坐标
                                BigDecimal tick = threshold;
                                BigDecimal tickDivisor = new BigDecimal("9");
                                BigDecimal tenThousand = new BigDecimal("10000");//单位为 万
                                // The step is a ninth of the maximum, rounded half-up to one
                                // decimal place, and ten steps are stacked above zero, so the top
                                // tick sits about a ninth above the maximum. Example: a maxTotal
                                // of 90000 gives a step of 10000.0 and ticks from 10000 to 100000,
                                // labelled "1.0" to "10.0".
                                BigDecimal tickStep = maxTotal.divide(tickDivisor, 1, BigDecimal.ROUND_HALF_UP);
                                //0
                                AxisValue zeroTick = new AxisValue(0);
                                // The zero tick is added by hand because the loop adds a step
                                // before creating each tick, so its first tick is already one step
                                // above threshold.
                                zeroTick.setLabel("0");
                                axisValuesY.add(zeroTick);

                                for (int i = 0; i < 10; i++) {
                                    tick = tick.add(tickStep);

                                    AxisValue axisValue = new AxisValue(tick.floatValue());
                                    // Each label is the tick divided by 10000 with one decimal,
                                    // rounded half-up; a tick of 15000.0 is labelled "1.5".
                                    axisValue.setLabel("" + tick.divide(tenThousand, 1, BigDecimal.ROUND_HALF_UP));
                                    axisValuesY.add(axisValue);
                                }

                                // Only a summed total above zero draws the chart. A zero total
                                // shows the placeholder, even though the axes were already built.
                                if(total.compareTo(threshold) == 1){
                                    holder.placeholderView.setVisibility(View.GONE);
                                    holder.chartView.setVisibility(View.VISIBLE);
                                    drawChart(holder, pointValues, axisValuesX, axisValuesY);

                                } else{
                                    holder.placeholderView.setVisibility(View.VISIBLE);
                                    holder.chartView.setVisibility(View.GONE);
                                }

                            } else{
                                holder.placeholderView.setVisibility(View.VISIBLE);
                                holder.chartView.setVisibility(View.GONE);
                            }

                        } else if(code.contains("401")){
                            logout();

                        } else{
                            Logger.error("***************" + "获取各产品近30天交易 数据返回失败 msg = " + msg);
                            showToast(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Unlike onSuccess, this path does not check boundSonId; it only logs and
                        // shows a toast, leaving the row's views as they were.
                        Logger.error("*************" + "获取各产品近30天交易 msg = " + msg);
                        showToast(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 绘制图表
     */
    public final void drawChart(ChartViewHolder holder, List<PointValue> pointValues, List<AxisValue> axisValuesX, List<AxisValue> axisValuesY) {
        // Builds one line from the given points, in a fixed color, with circle markers, straight
        // segments and the area under the line filled.
        Line line = new Line(pointValues);
        line.setColor(Color.parseColor("#168BF4"));


        List<Line> lines = new ArrayList<>();
        line.setShape(ValueShape.CIRCLE);//折线的圆点样式

        line.setCubic(false);//折线是否为曲线
        line.setHasLabels(false);//显示顶点坐标值
        line.setPointRadius(5);
        line.setStrokeWidth(5);//线宽
        line.setHasLines(true);//是否用线显示
        line.setHasPoints(true);//定点是否有形状
        line.setFilled(true);// 是否为线块状
        lines.add(line);


        // The bottom axis takes the date labels, tilted to fit, and the left axis takes the
        // ten-thousand labels built in loadProductTrend.
        LineChartData mLineChartData = new LineChartData();
        mLineChartData.setLines(lines);

        //横坐标属性信息设置
        Axis axisX = new Axis();
        axisX.setHasTiltedLabels(true);
        axisX.setTextColor(Color.parseColor("#949494"));
        axisX.setTextSize(11);
        axisX.setValues(axisValuesX);
        mLineChartData.setAxisXBottom(axisX);
        axisX.setHasLines(true);

        //纵坐标属性信息设置
        Axis axisY = new Axis();
        axisY.setHasLines(true);
        axisY.setTextSize(11);
        axisY.setTextColor(Color.parseColor("#949494"));
        axisY.setValues(axisValuesY);
        mLineChartData.setAxisYLeft(axisY);
        axisX.setHasLines(false);

        //图表控件属性设置
        holder.chartView.setInteractive(true);//设置图表是可以交互的（拖拽，缩放等效果的前提）
        // Zoom works along the x axis only, up to twice the default scale.
        holder.chartView.setZoomType(ZoomType.HORIZONTAL);
        holder.chartView.setMaxZoom(2);
        holder.chartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);//最大的范围
        holder.chartView.setLineChartData(mLineChartData);
        holder.chartView.setVisibility(View.VISIBLE);
    }

    /**
     * The context must be an Activity, because its layout inflater builds the custom view. The
     * toast is created with empty text and then given the toast_center layout, whose textView
     * carries msg; offsets are converted with dp2px.
     */
    public void showToast(String msg, int grivty, int xOffset, int yOffset, int duration){
        View toastView;
        TextView textView;

        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        LayoutInflater inflater = ((Activity)context).getLayoutInflater();
        toastView = inflater.inflate(R.layout.toast_center, null);

        textView = (TextView) toastView.findViewById(R.id.textView);
        textView.setText(msg);

        toast.setGravity(grivty, QMUIDisplayHelper.dp2px(context, xOffset), QMUIDisplayHelper.dp2px(context, yOffset));
        toast.setDuration(duration);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * Every stored user field is overwritten with "", the push alias is removed, and LoginActivity
     * starts as a new task with the old task cleared, so pressing back cannot return to the
     * signed-out screens. The final finish() needs an Activity context.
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

        JPushInterface.deleteAlias(context, 0);

        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    public ApiStores getApiStores() {
        return ApiClient.retrofit().create(ApiStores.class);
    }

    /**
     * The observer joins the disposables before the subscription starts. The request runs on an IO
     * thread and results are delivered on the main thread, so the callbacks may update views.
     */
    public <T> void subscribeTo(Observable<T> observable, DisposableObserver<T> apiCallback) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(apiCallback);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiCallback);
    }
}
