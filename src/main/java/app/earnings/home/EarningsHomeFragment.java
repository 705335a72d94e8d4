/*
 * Shows an earnings home screen: the user's total and period income, personal and team transaction
 * figures, and agent and merchant counts for one chosen month or day. Loading is a chain.
 * updateLabels sets the period captions from monthString and dayString, then loadMyEarnings
 * fetches the amounts and, on a 200 code, calls loadAchievements, which fills the counters and
 * ends the pull-to-refresh. The date picker writes dateString, monthString and dayString, then
 * calls autoRefresh, whose listener runs updateLabels again, so those three fields are the shared
 * query state. Whether amounts are masked is kept in the "showMoney" preference, read on each load
 * and flipped by the eye icon.
 */
package app.earnings.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.hc.posalliance.R;
import com.hc.posalliance.activity.EarningsActivity;
import com.hc.posalliance.activity.MyAgentActivity;
import com.hc.posalliance.activity.ProductListActivity;
import com.hc.posalliance.base.BaseFragment;
import com.hc.posalliance.model.EarningsModel;
import com.hc.posalliance.model.MyDataModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.util.TextEditUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.util.Logger;
import app.util.PrefsUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.Calendar;
import java.util.Date;

/**
 * One onClick handles every tappable view by switching on its id. initView must run first, since
 * every other method uses the views it binds.
 */
public class EarningsHomeFragment extends BaseFragment implements View.OnClickListener {

    //标题
    public ConstraintLayout headerLayout;//标题布局
    public TextView headerTitle;//标题名字

    //内容
    public SmartRefreshLayout refreshLayout;
    public ImageView eyeIcon;//是否显示金额
    public TextView totalMoneyView;//金额总计
    public TextView sumMoneyView;
    public TextView personalVolumeLabel;//个人交易量标题
    public TextView myVolume;//我的交易量
    public TextView personalDataTitle;//个人数据标题
    public TextView personalViewButton;//查看个人数据按钮
    public TextView myMerchants;//我的商户
    public TextView myAgents;//我的代理
    public TextView myMachines;//我的机器
    public TextView myActive;//我的激活硬件
    public TextView teamVolumeLabel;//团队交易量标题
    public TextView teamVolume;//团队交易量
    public TextView teamDataTitle;//团队数据标题
    public TextView teamViewButton;//查看团队数据按钮
    public TextView teamMerchants;//团队商户
    public TextView teamAgents;//团队代理
    public TextView teamMachines;//团队机器
    public TextView teamActive;//团队激活硬件
    public TextView agentCount;//代理商数量
    public TextView merchantCount;//商户数量
    public LinearLayout agentLayout;//我的代理布局
    public LinearLayout productLayout;//产品列表布局
    public ImageButton refreshButton;//日期选择按钮
    public ConstraintLayout personalCard;//个人数据card
    public ConstraintLayout teamCard;//团队数据card
    public TextView agentCountTitle;//代理商数量标题
    public TextView merchantCountTitle;//商户数量标题

    /**
     * Read from the "create_time" preference and parsed with "yyyy-MM-dd HH:mm:ss" as the earliest
     * date the pickers allow.
     */
    public String createTime = "";//创建时间
    public Dialog dialog;
    /**
     * Sent with both requests and passed on as "date_time" to the next screens. It is "yyyy-MM" in
     * month mode and "yyyy-MM-dd" after a day is picked.
     */
    public String dateString = "";//查询日期
    public String year;//年
    /**
     * One-based month with no zero padding: Calendar.MONTH 2 gives "3".
     */
    public String monthString = "";//月
    /**
     * Empty means month mode and non-empty means day mode; updateLabels and both picker buttons
     * branch on this.
     */
    public String dayString = "";//日
    public String userMoney;//用户金额
    /**
     * Keeps the last loaded amount so the eye toggle can restore the text without a new request;
     * it starts as "0.00" before any load.
     */
    public String totalMoney = "0.00";//总收益
    public String sumMoney = "0.00";
    /**
     * Local copy of the "showMoney" preference; the preference is re-read before each use and is
     * what decides.
     */
    public boolean showMoney = true;//是否显示金额
    public TimePickerView pickerView;
    public Bundle args;
    /**
     * Any stored value containing "1" switches applyTheme to the holiday colors.
     */
    public String newYearFlag = "";//是否是新年过年模式

    @Override
    public int setLayout() {
        return R.layout.fragment_earnings_home;
    }

    /**
     * Binds the views, sets up the refresh header, starts in month mode for the current month,
     * makes the first request through updateLabels, then applies the theme.
     */
    @Override
    public void initView(View view) {
        //用于判断是否是新年模式
        newYearFlag = PrefsUtil.getString(mActivity, "is_newyear", "");
        createTime = PrefsUtil.getString(mActivity, "create_time", "");
        //标题部分
        headerLayout = view.findViewById(R.id.header_bg_ll);
        headerTitle = view.findViewById(R.id.header_title);
        //设置顶部标题距离状态栏的距离
        headerLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(mContext), 0, 0);
        //主要内容
        refreshLayout = view.findViewById(R.id.smartRefreshLayout);
        eyeIcon = view.findViewById(R.id.all_money_eye_iv);
        eyeIcon.setOnClickListener(this);
        totalMoneyView = view.findViewById(R.id.all_money_tv);
        TextView totalMoneyTitle = view.findViewById(R.id.all_money_title_tv);
        sumMoneyView = view.findViewById(R.id.month_detail_tv);
        TextView sumMoneyTitle = view.findViewById(R.id.month_detail_title_tv);
        personalVolumeLabel = view.findViewById(R.id.month_number2_pre_tv);
        myVolume = view.findViewById(R.id.month_number_tv);
        personalDataTitle = view.findViewById(R.id.detail1_tv);
        personalViewButton = view.findViewById(R.id.personal_view_tv);
        personalViewButton.setOnClickListener(this);
        myMerchants = view.findViewById(R.id.my_merchant_tv);
        myAgents = view.findViewById(R.id.my_agent_tv);
        myMachines = view.findViewById(R.id.my_machine_tv);
        myActive = view.findViewById(R.id.my_hardware_tv);
        teamVolumeLabel = view.findViewById(R.id.month_number2_pre_tv2);
        teamVolume = view.findViewById(R.id.month_number_tv2);
        teamDataTitle = view.findViewById(R.id.tuandui_tv);
        teamViewButton = view.findViewById(R.id.team_view_tv);
        teamViewButton.setOnClickListener(this);
        teamMerchants = view.findViewById(R.id.my_merchant_tv2);
        teamAgents = view.findViewById(R.id.my_agent_tv2);
        teamMachines = view.findViewById(R.id.my_machine_tv2);
        teamActive = view.findViewById(R.id.my_hardware_tv2);
        agentCount = view.findViewById(R.id.my_agent_count_tv);
        merchantCount = view.findViewById(R.id.my_merchant_count_tv);
        agentLayout = view.findViewById(R.id.my_agent_ll);
        agentLayout.setOnClickListener(this);
        productLayout = view.findViewById(R.id.product_capability_ll);
        productLayout.setOnClickListener(this);
        //日期选择按钮
        refreshButton = view.findViewById(R.id.date_select_ib);
        // Raised above overlapping siblings so the date button is drawn on top and receives taps.
        refreshButton.bringToFront();
        refreshButton.setOnClickListener(this);
        personalCard = view.findViewById(R.id.personal_card_layout);
        teamCard = view.findViewById(R.id.team_card_layout);
        agentCountTitle = view.findViewById(R.id.agent_count_title_tv);
        merchantCountTitle = view.findViewById(R.id.merchant_count_title_tv);
        // Pull-down refresh only; there is no paging, so load-more stays off.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(getActivity());
        // The header shows the time of the last refresh.
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Without login it only shows a toast, but updateLabels still runs and ends the
                // refresh as failed, so the spinner stops.
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("您还未登录账号");
                }
                updateLabels();
            }
        });
        //获取当前日期
        dateString = TextEditUtil.getCurrentTime("yyyy-MM");
        Calendar c = Calendar.getInstance();
        String currentYear = "" + c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January (0) becomes "1".
        monthString = "" + (c.get(Calendar.MONTH) + 1);
        updateLabels();
        applyTheme();
    }

    /**
     * Changes nothing unless newYearFlag contains "1". In that case it swaps the header and card
     * backgrounds and turns every caption and value white to match them.
     */
    public final void applyTheme() {
        if (newYearFlag.contains("1")) {
            headerLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.header_bg_full));
            headerTitle.setTextColor(mActivity.getResources().getColor(R.color.white));
            personalCard.setBackground(mActivity.getResources().getDrawable(R.drawable.history_bg_part));
            teamCard.setBackground(mActivity.getResources().getDrawable(R.drawable.history_bg_part));
            agentLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.history_bg_part));
            productLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.history_bg_part));
            personalDataTitle.setTextColor(mActivity.getResources().getColor(R.color.white));
            personalViewButton.setTextColor(mActivity.getResources().getColor(R.color.white));
            personalVolumeLabel.setTextColor(mActivity.getResources().getColor(R.color.white));
            myVolume.setTextColor(mActivity.getResources().getColor(R.color.white));
            myMerchants.setTextColor(mActivity.getResources().getColor(R.color.white));
            myMachines.setTextColor(mActivity.getResources().getColor(R.color.white));
            myAgents.setTextColor(mActivity.getResources().getColor(R.color.white));
            myActive.setTextColor(mActivity.getResources().getColor(R.color.white));
            teamDataTitle.setTextColor(mActivity.getResources().getColor(R.color.white));
            teamViewButton.setTextColor(mActivity.getResources().getColor(R.color.white));
            teamVolumeLabel.setTextColor(mActivity.getResources().getColor(R.color.white));
            teamVolume.setTextColor(mActivity.getResources().getColor(R.color.white));
            teamMerchants.setTextColor(mActivity.getResources().getColor(R.color.white));
            teamMachines.setTextColor(mActivity.getResources().getColor(R.color.white));
            teamAgents.setTextColor(mActivity.getResources().getColor(R.color.white));
            teamActive.setTextColor(mActivity.getResources().getColor(R.color.white));
            agentCountTitle.setTextColor(mActivity.getResources().getColor(R.color.white));
            merchantCountTitle.setTextColor(mActivity.getResources().getColor(R.color.white));
            agentCount.setTextColor(mActivity.getResources().getColor(R.color.white));
            merchantCount.setTextColor(mActivity.getResources().getColor(R.color.white));
        }
    }

    /**
     * Month mode, for example monthString "3", gives "3月个人数据" and the button "查看近半年". Day mode,
     * for example dayString "15", gives "15号个人数据" and "查看近一周". Then it starts the request chain.
     */
    public final void updateLabels() {
        //判断是否有具体日期
        if (dayString.isEmpty()) {
            personalDataTitle.setText(monthString + "月个人数据");
            teamDataTitle.setText(monthString + "月团队数据");
            personalViewButton.setText("查看近半年");
            teamViewButton.setText("查看近半年");
            personalVolumeLabel.setText(monthString + "月交易量(元)");
            teamVolumeLabel.setText(monthString + "月交易量(元)");
        } else {
            personalDataTitle.setText(dayString + "号个人数据");
            teamDataTitle.setText(dayString + "号团队数据");
            personalViewButton.setText("查看近一周");
            teamViewButton.setText("查看近一周");
            personalVolumeLabel.setText(dayString + "号交易量(元)");
            teamVolumeLabel.setText(dayString + "号交易量(元)");
        }

        //开始请求数据
        if (userId.isEmpty() || userToken.isEmpty()) {
            // With no credentials no request is made; the refresh is closed as failed so the
            // header doesn't stay spinning.
            refreshLayout.finishRefresh(false);
        } else {
            // The tip dialog opens before the chain starts; the failure paths of both requests
            // close it.
            showQmuiTipDialog();
            loadMyEarnings();
        }
    }

    /**
     * 获取我的收益
     */
    public final void loadMyEarnings() {
        // Posts userId, userToken and dateString, so the period asked for is whichever month or
        // day is currently selected.
        addSubscription(apiStores().loadMyEarnings(userId, userToken, dateString), new ApiCallback<MyDataModel>() {
            @Override
            public void onSuccess(MyDataModel model) {
                if (null == model) {
                    Logger.debug("*************获取我的收益_首页_数据 数据获取失败: data = null");
                    return;
                }
                // The code is turned into text and matched by substring, so a code of 200 gives
                // "200" and takes the first branch.
                String code = "" + model.getCode();
                String data = "" + model.getMsg();
                if (code.contains("200")) {
                    userMoney = "" + model.getData().getUser_money();
                    totalMoney = "" + model.getData().getTotal_money();
                    sumMoney = "" + model.getData().getSum_money();
                    // The preference is re-read here so masking follows the latest eye toggle.
                    // When masked, both views show "****" while the fields still hold the real
                    // amounts for unmasking later.
                    showMoney = PrefsUtil.getBoolean(mActivity, "showMoney", true);
                    if (showMoney) {
                        eyeIcon.setImageResource(R.drawable.icon_eye_open);
                        totalMoneyView.setText("¥ " + totalMoney);
                        sumMoneyView.setText("¥ " + sumMoney);
                    } else {
                        eyeIcon.setImageResource(R.drawable.icon_eye_close);
                        totalMoneyView.setText("****");
                        sumMoneyView.setText("****");
                    }
                    // The second request starts only after this one succeeds, so the refresh stays
                    // open until loadAchievements answers.
                    loadAchievements();
                } else if (code.contains("401")) {
                    // A 401 code sends the user to the login screen instead of showing the
                    // message.
                    toLoginClass();
                } else {
                    Logger.debug("***************获取我的收益_首页_数据 数据返回失败 jsonObject = " + model);
                    refreshLayout.finishRefresh(false);
                    dismissQmuiTipDialog();
                    // Toast at the bottom, raised by 18dp converted to pixels.
                    toastShow(data, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                // A network failure ends the whole chain here: refresh failed, dialog closed,
                // message shown.
                refreshLayout.finishRefresh(false);
                dismissQmuiTipDialog();
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                Logger.debug("*************获取我的收益_首页_数据 请求失败 msg = " + msg);
            }

            // Left empty; all cleanup happens in onSuccess and onFailure.
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 获取交易量、代理商、商户等基础数据
     */

    public final void loadAchievements() {
        // Same user, token and dateString as loadMyEarnings, so both halves of the screen describe
        // the same period.
        addSubscription(apiStores().loadAchievements(userId, userToken, dateString), new ApiCallback<EarningsModel>() {
            @Override
            public void onSuccess(EarningsModel model) {
                // Any response ends the pull-to-refresh as successful, before the code is checked.
                refreshLayout.finishRefresh(true);
                if (null == model) {
                    Logger.debug("*************数据_日_月 数据获取失败: data = null");
                    return;
                }
                String code = "" + model.getCode();
                String data = "" + model.getMsg();
                if (code.contains("200")) {
                    //获取参数
                    myMerchants.setText("商户新增：" + model.getData().getMy().getMerchants() + "个");
                    myAgents.setText("代理商新增：" + model.getData().getMy().getAgent() + "个");
                    myMachines.setText("机具新增：" + model.getData().getMy().getMachines() + "台");
                    myActive.setText("激活硬件：" + model.getData().getMy().getActive() + "台");
                    // Appending "" turns the value into a String, so setText shows it as text.
                    myVolume.setText(model.getData().getMy().getVolume() + "");

                    teamMerchants.setText("商户新增：" + model.getData().getTeam().getMerchants() + "个");
                    teamAgents.setText("代理商新增：" + model.getData().getTeam().getAgent() + "个");
                    teamMachines.setText("机具新增：" + model.getData().getTeam().getMachines() + "台");
                    teamActive.setText("激活硬件：" + model.getData().getTeam().getActive() + "台");
                    teamVolume.setText(model.getData().getTeam().getVolume() + "");
                    //获取代理商数量和商户数量
                    agentCount.setText(model.getData().getAgent_count() + "");
                    merchantCount.setText(model.getData().getMerchant_count() + "");
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.debug("***************数据_日_月 数据返回失败 jsonObject = " + model);
                    toastShow(data, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                dismissQmuiTipDialog();
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                Logger.debug("*************数据_日_月 data = " + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_view_tv:
                //查看个人数据
                args = new Bundle();
                args.putString("date_time", dateString);
                // "1" asks the next screen for personal data and "2" for team data. Both pass the
                // current dateString, so it opens on the same period.
                args.putString("data_type", "1");
                toClass(EarningsActivity.class, args);
                break;

            case R.id.team_view_tv:
                //查看团队数据
                args = new Bundle();
                args.putString("date_time", dateString);
                args.putString("data_type", "2");
                toClass(EarningsActivity.class, args);
                break;

            case R.id.all_money_eye_iv:
                //是否显示金额
                showMoney = PrefsUtil.getBoolean(mActivity, "showMoney", true);
                if (showMoney) {
                    PrefsUtil.put(mActivity, "showMoney", false);
                    eyeIcon.setImageResource(R.drawable.icon_eye_close);
                    totalMoneyView.setText("****");
                    sumMoneyView.setText("****");
                } else {
                    PrefsUtil.put(mActivity, "showMoney", true);
                    eyeIcon.setImageResource(R.drawable.icon_eye_open);
                    totalMoneyView.setText("¥ " + totalMoney);
                    sumMoneyView.setText("¥ " + sumMoney);
                }
                break;

            case R.id.my_agent_ll:
                //我的代理
                args = new Bundle();
                // The agent and product screens get only the period, with no data type.
                args.putString("date_time", dateString);
                toClass(MyAgentActivity.class, args);
                break;

            case R.id.product_capability_ll:
                //产品列表
                args = new Bundle();
                args.putString("date_time", dateString);
                toClass(ProductListActivity.class, args);
                break;

            case R.id.date_select_ib:
                showDatePicker();
                break;

            default:
                break;

        }
    }

    //时间选择
    public final void showDatePicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.inner_alert_dialog_for_month, null);
        TextView dayBtn = view.findViewById(R.id.day_select_tv);
        TextView monthBtn = view.findViewById(R.id.month_select_tv);
        dayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is assigned at the end of this method, before it is shown, so it is set
                // by the time a button can be tapped.
                dialog.dismiss();
                //选择日期
                Calendar selectedDate;
                // dateString is parsed with the pattern of its current mode, because month mode
                // stores "yyyy-MM" and day mode stores "yyyy-MM-dd".
                if (dayString.isEmpty()) {
                    selectedDate = TextEditUtil.StringToCalendar(dateString, "yyyy-MM");
                } else {
                    selectedDate = TextEditUtil.StringToCalendar(dateString, "yyyy-MM-dd");
                }
                // Lower bound is the account creation time and upper bound is now, so earlier or
                // future dates can't be picked.
                Calendar startDate = TextEditUtil.StringToCalendar(createTime, "yyyy-MM-dd HH:mm:ss");
                Calendar endDate = Calendar.getInstance();
                TimePickerBuilder pvTime = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        //选中事件回调
                        dateString = TextEditUtil.DateToString(date, "yyyy-MM-dd");
                        Calendar c = TextEditUtil.DateToCalendar(date);
                        year = "" + c.get(Calendar.YEAR);
                        monthString = "" + (c.get(Calendar.MONTH) + 1);
                        dayString = "" + c.get(Calendar.DAY_OF_MONTH);
                        //刷新界面
                        refreshLayout.autoRefresh();
                    }
                });
                // The flags stand for year, month, day, hour, minute and second; only the date
                // wheels are shown.
                pvTime.setType(new boolean[]{true, true, true, false, false, false});
                pvTime.setCancelText("取消");
                pvTime.setSubmitText("确认");
                pvTime.setContentTextSize(18);
                pvTime.setTitleSize(18);
                pvTime.setTitleText("选择日期");
                // Tapping outside doesn't close the picker; only cancel or confirm do.
                pvTime.setOutSideCancelable(false);
                pvTime.isCyclic(false);
                pvTime.setTitleColor(getActivity().getResources().getColor(R.color.deep_gray));
                pvTime.setSubmitColor(getActivity().getResources().getColor(R.color.text_color));
                pvTime.setCancelColor(getActivity().getResources().getColor(R.color.gray_line_color));
                pvTime.setTitleBgColor(getActivity().getResources().getColor(R.color.white));
                pvTime.setBgColor(getActivity().getResources().getColor(R.color.white));
                pvTime.setDate(selectedDate);
                pvTime.setRangDate(startDate, endDate);
                // Empty labels drop the unit text after each wheel value.
                pvTime.setLabel("", "", "", "", "", "");
                pvTime.isCenterLabel(true);
                // Shown in the activity's own layout rather than in dialog mode.
                pvTime.isDialog(false);
                pickerView = pvTime.build();
                pickerView.show();
            }
        });
        monthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //选择月份
                Calendar selectedDate;
                if (dayString.isEmpty()) {
                    selectedDate = TextEditUtil.StringToCalendar(dateString, "yyyy-MM");
                } else {
                    selectedDate = TextEditUtil.StringToCalendar(dateString, "yyyy-MM-dd");
                }
                Calendar startDate = TextEditUtil.StringToCalendar(createTime, "yyyy-MM-dd HH:mm:ss");
                Calendar endDate = Calendar.getInstance();
                TimePickerBuilder pvTime = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        //选中事件回调
                        dateString = TextEditUtil.DateToString(date, "yyyy-MM");
                        Calendar c = TextEditUtil.DateToCalendar(date);
                        year = "" + c.get(Calendar.YEAR);
                        monthString = "" + (c.get(Calendar.MONTH) + 1);
                        dayString = "";
                        //刷新界面
                        refreshLayout.autoRefresh();
                    }
                });
                // Only the year and month wheels are shown.
                pvTime.setType(new boolean[]{true, true, false, false, false, false});
                pvTime.setCancelText("取消");
                pvTime.setSubmitText("确认");
                pvTime.setContentTextSize(18);
                pvTime.setTitleSize(18);
                pvTime.setTitleText("选择日期");
                pvTime.setOutSideCancelable(false);
                pvTime.isCyclic(false);
                pvTime.setTitleColor(getActivity().getResources().getColor(R.color.deep_gray));
                pvTime.setSubmitColor(getActivity().getResources().getColor(R.color.text_color));
                pvTime.setCancelColor(getActivity().getResources().getColor(R.color.gray_line_color));
                pvTime.setTitleBgColor(getActivity().getResources().getColor(R.color.white));
                pvTime.setBgColor(getActivity().getResources().getColor(R.color.white));
                pvTime.setDate(selectedDate);
                pvTime.setRangDate(startDate, endDate);
                pvTime.setLabel("", "", "", "", "", "");
                pvTime.isCenterLabel(true);
                pvTime.isDialog(false);
                pickerView = pvTime.build();
                pickerView.show();
            }
        });
        dialog = builder.create();
        dialog.show();
        // The inflated view is set on the window after show(), which replaces the AlertDialog's
        // default layout; set before show, the dialog's own setup would overwrite it.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }
}
