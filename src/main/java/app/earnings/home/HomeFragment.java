/*
 * Builds the home screen from four JSON strings passed in the arguments: a banner carousel, a
 * three-column policy grid, a rotating notice strip and a hot image, plus the balance and earnings
 * panel. onCreate copies the strings into fields, and initView then binds the views, applies the
 * agent layout and the new-year skin, and parses the strings in setHomeData. For a logged-in user
 * who has agreed to the agreement, initView may then open the real-name dialog or fetch a pending
 * notice, and may separately open the guide dialog. onStart starts the notice rotation and, when
 * logged in, requests today's earnings; the eye icon masks or shows the amounts using the
 * "showMoney" preference. All view clicks go through one onClick switch, and most entries require
 * a non-empty userId and userToken.
 */
package app.earnings.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hc.posalliance.R;
import com.hc.posalliance.activity.ActivitiesListActivity;
import com.hc.posalliance.activity.BuyListActivity;
import com.hc.posalliance.activity.BuyMachineActivity;
import com.hc.posalliance.activity.CertificateActivity;
import com.hc.posalliance.activity.CertificationActivity;
import com.hc.posalliance.activity.LevelActivity;
import com.hc.posalliance.activity.LuckyActivity;
import com.hc.posalliance.activity.MessageDetailsActivity;
import com.hc.posalliance.activity.MessageListActivity;
import com.hc.posalliance.activity.MyAgentActivity;
import com.hc.posalliance.activity.OpenMerchantActivity;
import com.hc.posalliance.activity.PromoteActivity;
import com.hc.posalliance.activity.SuggestActivity;
import com.hc.posalliance.activity.TerminalListActivity;
import com.hc.posalliance.activity.UnionHiActivity;
import com.hc.posalliance.base.BaseFragment;
import com.hc.posalliance.customize.TextSwitchView;
import com.hc.posalliance.model.HomeBannerModel;
import com.hc.posalliance.model.HomeHotModel;
import com.hc.posalliance.model.HomePolicyModel;
import com.hc.posalliance.model.MessageListModel;
import com.hc.posalliance.model.MyDataModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.hc.posalliance.util.TextEditUtil;
import app.util.Logger;
import app.util.PrefsUtil;
import app.adapter.HomePolicyAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;
import com.app.hubert.guide.model.HighlightOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.app.hubert.guide.NewbieGuide;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Describe:首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Gets top padding equal to the status bar height in initView, so its content starts below the
     * system status bar.
     */
    public ConstraintLayout statusBarLayout;   //状态栏布局

    public ImageButton customerServiceButton;  //客服
    public ImageButton messageButton;  //消息

    public ConstraintLayout bannerPanel;
    public BGABanner bannerView;   //轮播图
    /**
     * Server banner records; a click position from the banner delegate is used as an index into
     * this list.
     */
    public List<HomeBannerModel.Data> bannerItems;
    /**
     * Image URLs handed to the banner; together with bannerTitles they set how many pages the
     * banner shows.
     */
    public List<String> bannerImages;
    /**
     * Captions kept index-aligned with bannerImages.
     */
    public List<String> bannerTitles;

    public LinearLayout buyMachineLayout;  //选购机具
    public LinearLayout buyListLayout; //购机订单
    public LinearLayout agentLayout;   //我的代理
    public LinearLayout certificateLayout; //我的证书
    public LinearLayout promoteLayout;     //我要推广
    public LinearLayout suggestLayout; //意见反馈
    public LinearLayout merchantLayout;    //展业商城
    public LinearLayout terminalLayout;    //终端管理
    public LinearLayout openMerchantLayout;    //开通商家
    public LinearLayout levelLayout;

    /**
     * The nine main-menu icons; changeNewYearSkin swaps all nine when the new-year skin is on.
     */
    public ImageView menuIcon1, menuIcon2, menuIcon3,
            menuIcon4, menuIcon5, menuIcon6,
            menuIcon7, menuIcon8, menuIcon9;

    /**
     * Tapping it flips the "showMoney" preference and the masked or unmasked display of the two
     * amounts below.
     */
    public ImageView eyeIcon;  //眼睛
    public TextView balanceText;    //账户余额
    public TextView sumText;   //总收益

    public ImageView noticeIcon;   //热点图片
    public TextSwitchView noticeSwitchView;    //公告轮播切换

    /**
     * Policy grid; its adapter holds the policyItems list object, so refilling that list and
     * notifying the adapter redraws the grid.
     */
    public RecyclerView policyRecycler;  //政策板块
    public List<HomePolicyModel.Data> policyItems;
    public HomePolicyAdapter policyAdapter;
    public TextView buyMachineText;    //选购机具文字按钮

    /**
     * Clicking it opens the message list, the same case as messageButton in onClick.
     */
    public ConstraintLayout messageBanner;
    //路由传值
    public String bannerJson = "";
    /**
     * Like bannerJson above, this stays empty when the fragment has no arguments and is set in
     * onCreate from the key "home_policy"; hotJson and msgJson use "home_hot" and "home_msg".
     */
    public String policyJson = "";
    public String hotJson = "";
    public String msgJson = "";

    //是否显示金额
    public boolean showMoney = true;
    /**
     * Cached display strings for balance and total earnings, shown with a "¥ " prefix.
     * loadEarnings fills them, and onStart resets them to "0.00" when logged out, so the eye
     * toggle can redraw without a new request.
     */
    public String userMoney = "0.00";
    public String totalMoney = "0.00";
    /**
     * Read from the "real_status" preference; the value "0" sends the certificate entry to
     * certification and blocks the merchant entry.
     */
    public String realStatus = "";
    public String userName = "";
    /**
     * Any value that contains "1", such as "1" or "10", turns on the new-year skin here and in all
     * three dialogs.
     */
    public String newYearFlag = "";
    /**
     * The value 1 selects the agent layout and the fixed agent banner and notice; any other value
     * keeps the default layout.
     */
    public int agentFlag = 0;

    /**
     * Notice objects passed to noticeSwitchView; it is cleared and refilled on each setHomeData
     * pass.
     */
    public JSONArray noticeArray;
    /**
     * Held in a field because the notice dialog's button listeners dismiss through it when tapped.
     */
    public Dialog messageDialog;

    /**
     * Static, so a cancel on any instance suppresses the real-name dialog for every later
     * HomeFragment until the process restarts; nothing persists it.
     */
    public static boolean showRealNameFlag = true; //是否显示实名认证提示框 默认显示
    /**
     * Static per-process switch, cleared by the guide dialog's cancel button; the persistent
     * counterpart is the "guide_dialog" preference.
     */
    public static boolean showGuideFlag = true; //是否显示引导提示框 默认显示

    public LinearLayout unionLayout;   //联盟
    public LinearLayout agentPanelLayout;  //代理板块

    public LinearLayout newbieLayout;  //新人引导

    /**
     * Only the first entry is used, as the source of the hot image.
     */
    public List<HomeHotModel.Data> hotItems;

    /**
     * The bundle is expected to carry the keys home_banner, home_policy, home_hot and home_msg,
     * which onCreate reads.
     */
    public static Fragment newInstance(Bundle bundle) {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_home;
    }

    /**
     * Binds views and listeners and fills the lists before setHomeData runs, because the banner
     * adapter, policy adapter and notice switcher all read these fields. The skin must be applied
     * after the menu icons are bound.
     */
    @Override
    public void initView(View rootView) {

        // Both flags are read before any view is touched, since agentFlag decides visibility below
        // and newYearFlag drives changeNewYearSkin.
        newYearFlag = PrefsUtil.getString(mActivity, "is_newyear", "");//是否新年
        agentFlag = PrefsUtil.getInt(mActivity, "is_agent", 0); //是否代理

        statusBarLayout = rootView.findViewById(R.id.status_bar_layout);

        statusBarLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(mActivity), 0, 0); //调整状态栏高度

        customerServiceButton = rootView.findViewById(R.id.customer_service_button);
        messageButton = rootView.findViewById(R.id.message_button);
        buyMachineLayout = rootView.findViewById(R.id.buy_machine_layout);
        buyListLayout = rootView.findViewById(R.id.buy_list_layout);
        agentLayout = rootView.findViewById(R.id.agent_layout);
        certificateLayout = rootView.findViewById(R.id.certificate_layout);
        promoteLayout = rootView.findViewById(R.id.promote_layout);
        merchantLayout = rootView.findViewById(R.id.merchant_layout);
        suggestLayout = rootView.findViewById(R.id.suggest_layout);
        terminalLayout = rootView.findViewById(R.id.terminal_layout);
        openMerchantLayout = rootView.findViewById(R.id.open_merchant_layout);
        levelLayout = rootView.findViewById(R.id.level_layout);
        eyeIcon = rootView.findViewById(R.id.eye_icon);
        balanceText = rootView.findViewById(R.id.balance_text);
        sumText = rootView.findViewById(R.id.sum_text);
        noticeIcon = rootView.findViewById(R.id.notice_icon);
        bannerView = rootView.findViewById(R.id.banner_view);
        messageBanner = rootView.findViewById(R.id.layout_banner);
        buyMachineText = rootView.findViewById(R.id.text_buy_machine);
        policyRecycler = rootView.findViewById(R.id.policy_recycle);
        noticeSwitchView = rootView.findViewById(R.id.text_switch);
        //实例化 菜单图标
        menuIcon1 = rootView.findViewById(R.id.image_menu_icon_1);
        menuIcon2 = rootView.findViewById(R.id.image_menu_icon_2);
        menuIcon3 = rootView.findViewById(R.id.image_menu_icon_3);
        menuIcon4 = rootView.findViewById(R.id.image_menu_icon_4);
        menuIcon5 = rootView.findViewById(R.id.image_menu_icon_5);
        menuIcon6 = rootView.findViewById(R.id.image_menu_icon_6);
        menuIcon7 = rootView.findViewById(R.id.image_menu_icon_7);
        menuIcon8 = rootView.findViewById(R.id.image_menu_icon_8);
        menuIcon9 = rootView.findViewById(R.id.image_menu_icon_9);

        ScrollView scrollView = rootView.findViewById(R.id.scrollView);

        ImageView agentIcon01 = rootView.findViewById(R.id.agent_icon_01);
        ImageView agentIcon02 = rootView.findViewById(R.id.agent_icon_02);
        ImageView agentIcon03 = rootView.findViewById(R.id.agent_icon_03);
        unionLayout = rootView.findViewById(R.id.union_layout);   //联盟
        agentPanelLayout = rootView.findViewById(R.id.ll_agent_panel); //代理板块
        newbieLayout = rootView.findViewById(R.id.layout_newbie); //引导行板块
        bannerPanel = rootView.findViewById(R.id.layout_notice_banner);

        // Agents lose the message button, buying entries, newbie row and notice banner, and see
        // the union entry and agent panel; for other users visibility stays as the layout defines
        // it.
        if (agentFlag == 1) { //代理用户
            messageButton.setVisibility(View.GONE); //隐藏 消息
            buyMachineLayout.setVisibility(View.GONE); //隐藏购机
            buyListLayout.setVisibility(View.GONE); //隐藏购机订单
            newbieLayout.setVisibility(View.GONE); //隐藏新人引导
            bannerPanel.setVisibility(View.GONE);
            unionLayout.setVisibility(View.VISIBLE);   //显示联盟
            agentPanelLayout.setVisibility(View.VISIBLE); //显示代理板块
        }

        // Every listener is this fragment, so onClick tells the views apart by id; a view added
        // here needs a matching case there, or it falls to the empty default.
        noticeIcon.setOnClickListener(this);
        messageBanner.setOnClickListener(this);
        buyMachineText.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        customerServiceButton.setOnClickListener(this);
        buyMachineLayout.setOnClickListener(this);
        buyListLayout.setOnClickListener(this);
        agentLayout.setOnClickListener(this);
        certificateLayout.setOnClickListener(this);
        promoteLayout.setOnClickListener(this);
        merchantLayout.setOnClickListener(this);
        suggestLayout.setOnClickListener(this);
        terminalLayout.setOnClickListener(this);
        openMerchantLayout.setOnClickListener(this);
        levelLayout.setOnClickListener(this);
        eyeIcon.setOnClickListener(this);
        unionLayout.setOnClickListener(this);

        //banner图
        bannerItems = new ArrayList<>();
        // Created empty here so the banner delegate and adapter never see null before setHomeData
        // fills them.
        bannerImages = new ArrayList<>();
        bannerTitles = new ArrayList<>();
        //轮播图点击跳转
        bannerView.setDelegate(new BGABanner.Delegate() {
            // Cases 13 and 14 return early when not logged in, while case 12 reaches its break
            // instead; both end the handler without navigating.
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                // Java picks the matching case wherever default sits, so default handles only ids
                // other than 12, 13 and 14, and those open the activities list. The position
                // indexes bannerItems; an agent's fixed image with no server banner opens nothing.
                if (position >= bannerItems.size()) return;
                switch (bannerItems.get(position).getId()) {
                    default:
                        toClass(ActivitiesListActivity.class);
                        break;
                    case 12:
                        if (userId.isEmpty() || userToken.isEmpty()) {
                            toastShow("请您先登录账号");
                            needLogin();
                        } else {
                            //福利任务跳转
                            toClass(LuckyActivity.class);
                        }
                        break;
                    case 13:
                        if (userId.isEmpty() || userToken.isEmpty()) {
                            toastShow("请您先登录账号");
                            needLogin();
                            return;
                        } else {
                            //升级达人
                            Bundle bundle = new Bundle();
                            // LevelActivity receives a fixed activity id under the key
                            // "activity_id".
                            bundle.putString("activity_id", "51");
                            toClass(LevelActivity.class, bundle);
                        }
                        break;
                    case 14:
                        if (userId.isEmpty() || userToken.isEmpty()) {
                            toastShow("请您先登录账号");
                            needLogin();
                            return;
                        } else {
                            //联盟页
                            toClass(UnionHiActivity.class);
                        }
                        break;
                }
            }
        });
        // The same list object is passed to the adapter below, so it must be refilled in place,
        // never replaced.
        policyItems = new ArrayList<>();
        // The cast works because policyItems was just created as an ArrayList.
        policyAdapter = new HomePolicyAdapter(mActivity, (ArrayList<HomePolicyModel.Data>) policyItems);
        //创建 GridLayoutManager 实例
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3, RecyclerView.VERTICAL, false) {
            // Turning off the grid's own vertical scrolling leaves scrolling to the outer
            // ScrollView; the grid lays out three columns.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Set before setHomeData runs, so the first notifyDataSetChanged has an adapter to update.
        policyRecycler.setLayoutManager(layoutManager); //设置布局管理器
        policyRecycler.setAdapter(policyAdapter);   //设置Adapter

        // Must exist before setHomeData, which clears and refills both.
        noticeArray = new JSONArray();
        hotItems = new ArrayList<>();

        //初始化完控件 进行皮肤更换
        changeNewYearSkin();

        /**
         * 完成初始化赋值操作
         */
        setHomeData();

        /**
         * 已同意协议且已登录时 检测实名状态
         */
        if (!PrefsUtil.getString(mActivity, "agreeAgreement", "").isEmpty()) {
            // Runs only when the "agreeAgreement" preference is non-empty and both credentials are
            // present. An unverified user ("0") whose static flag is still set gets the real-name
            // dialog; everyone else gets the home-message request, which can open a notice dialog.
            if (!userId.isEmpty() && !userToken.isEmpty()) {
                realStatus = PrefsUtil.getString(mActivity, "real_status", "");
                // The real-name check reads the preference directly, because onStart has not yet
                // refreshed realStatus at this point.
                if (realStatus.equals("0") && showRealNameFlag) {
                    showRealNameDialog();
                } else {
                    //获取首页消息提示
                    loadHomeMessage();
                }

                //获取布尔值 用于实名弹框后判断是否弹框
                boolean isShowGuideDialog = PrefsUtil.getBoolean(mActivity, "guide_dialog", true);
                // Checked whichever branch ran above: the static flag must still be true and
                // "guide_dialog" must not have been stored as false by the guide dialog's confirm
                // button.
                if (showGuideFlag && isShowGuideDialog) {
                    //显示新手引导提示框
                    showGuideDialog();
                }
            }
        }
    }

    /**
     * Lifecycle order puts this before initView, so the four JSON fields are set before
     * setHomeData parses them.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments the fields keep their empty-string defaults.
        if (getArguments() != null) {
            bannerJson = getArguments().getString("home_banner", "");
            policyJson = getArguments().getString("home_policy", "");
            hotJson = getArguments().getString("home_hot", "");
            msgJson = getArguments().getString("home_msg", "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        // Runs on every return to the screen, so the rotation restarts and earnings are fetched
        // again each time.
        super.onStart();

        if (noticeSwitchView != null) {
            // Each notice stays on screen for 3500 ms before the view switches to the next one.
            noticeSwitchView.setTextStillTime(3500);
            noticeSwitchView.startSwitching();
        }

        // With credentials, the panel is updated only after loadEarnings answers; an empty saved
        // name becomes the unverified-user label.
        if (!userId.isEmpty() && !userToken.isEmpty()) {  //已经登录
            realStatus = PrefsUtil.getString(mActivity, "real_status", "");
            userName = PrefsUtil.getString(mActivity, "user_name", "");
            if (userName.isEmpty()) {
                userName = "未实名用户";
            }
            PrefsUtil.getString(mActivity, "icon", "");
            PrefsUtil.getString(mActivity, "user_phone", "");
            // The date is formatted as year-month-day, for example 2024-01-31.
            loadEarnings(TextEditUtil.getCurrentTime("yyyy-MM-dd"));
        } else {
            // Logged out, the amounts reset to "0.00" and are drawn right away, masked or not
            // according to the saved preference.
            userMoney = "0.00";
            totalMoney = "0.00";
            // Reread on each onStart so a toggle made elsewhere is reflected.
            showMoney = PrefsUtil.getBoolean(mActivity, "showMoney", true);
            if (showMoney) {
                eyeIcon.setImageResource(R.drawable.image_visible);
                balanceText.setText("¥ " + userMoney);
                sumText.setText("¥ " + totalMoney);
            } else {
                eyeIcon.setImageResource(R.drawable.image_invisible);
                balanceText.setText("****");
                sumText.setText("****");
            }
        }
    }

    /**
     * 实名认证提示框
     */

    public final void showRealNameDialog() {
        // Builds a plain AlertDialog and then replaces its window content with the shared confirm
        // layout. Cancel clears the static flag, so the dialog stays away for the rest of the
        // process. Confirm opens certification but leaves the flag set, so a new instance still
        // shows the dialog while real_status stays "0".
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        final Dialog dialog = builder.create();

        // Inflated with no parent because the view is installed directly as the window content
        // below.
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.layout_confirm_dialog, null);
        final TextView title = dialogView.findViewById(R.id.dialog_title);

        title.setText("实名认证");

        final TextView content = dialogView.findViewById(R.id.dialog_message);
        final TextView cancel = dialogView.findViewById(R.id.dialog_cancel);
        final TextView confirm = dialogView.findViewById(R.id.dialog_confirm);
        content.setText("尊敬的服务商：" + "\n   请先进行实名认证，认证完成后方可购机。");
        cancel.setText("下次再说");
        confirm.setText("去认证");

        /**
         * 皮肤变化
         */
        if (newYearFlag.contains("1")) {
            cancel.setTextColor(mActivity.getResources().getColor(R.color.home_user_bg_start));
            confirm.setBackgroundColor(mActivity.getResources().getColor(R.color.home_user_bg_start));
            confirm.setTextColor(mActivity.getResources().getColor(R.color.white));
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // This only changes memory, so the dialog can come back after the process
                // restarts.
                showRealNameFlag = false;
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before navigating, so it is not left open behind the new
                // screen.
                toClass(CertificationActivity.class);
            }
        });

        // With cancelable off, back presses and outside taps cannot close it; only the two buttons
        // can.
        dialog.setCancelable(false);
        dialog.show();
        // Called after show(), so the custom layout replaces the content the AlertDialog puts in
        // its window when shown; getWindow() is used only after the dialog exists.
        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Same construction as the real-name dialog. Cancel clears only the static flag, so the dialog
     * can come back in a later process. Confirm saves "guide_dialog" as false, which stops
     * initView from offering it again, and then starts the overlay.
     */
    public final void showGuideDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        final Dialog dialog = builder.create();

        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.layout_confirm_dialog, null);
        final TextView title = dialogView.findViewById(R.id.dialog_title);

        title.setText("新手引导");

        final TextView content = dialogView.findViewById(R.id.dialog_message);
        final TextView cancel = dialogView.findViewById(R.id.dialog_cancel);
        final TextView confirm = dialogView.findViewById(R.id.dialog_confirm);
        content.setText("尊敬的服务商：" + "\n   恭喜您已完成实名认证，是否进行新手购机引导!");
        cancel.setText("下次再看");
        confirm.setText("购机引导");

        /**
         * 皮肤变化
         */
        if (newYearFlag.contains("1")) {
            cancel.setTextColor(mActivity.getResources().getColor(R.color.home_user_bg_start));
            confirm.setBackgroundColor(mActivity.getResources().getColor(R.color.home_user_bg_start));
            confirm.setTextColor(mActivity.getResources().getColor(R.color.white));
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Leaves "guide_dialog" untouched, so the offer returns after a restart.
                showGuideFlag = false;
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Stored before the overlay starts; the check in initView reads this key.
                PrefsUtil.put(mActivity, "guide_dialog", false);
                // Saved as true; no other code shown here reads "start_guide".
                PrefsUtil.put(mActivity, "start_guide", true);
                //显示首页新手引导
                showHomeGuide();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * 消息提示
     *
     * @param title
     * @param content
     * @param noticeId
     * @param notice_time
     */

    public final void showNoticeDialog(String title, String content, String noticeId, String notice_time) {
        // Builds the notice popup from the first unread home message. Confirm opens
        // MessageDetailsActivity with the notice id, title, content, time and is_read "0"; close
        // only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.layout_notice_dialog, null);

        // Concatenating with "" turns a null title into the text "null" instead of throwing.
        final TextView Dtitle = dialogView.findViewById(R.id.dialog_notice_title);
        Dtitle.setText("" + title);
        // A marquee only scrolls on a single-line TextView that is selected, so the calls below
        // are needed for a long title to move.
        Dtitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        Dtitle.setSingleLine(true);
        Dtitle.setSelected(true);
        Dtitle.setFocusable(true);
        Dtitle.setFocusableInTouchMode(true);

        // The scrolling movement method set below lets long content scroll inside the fixed dialog
        // area.
        final TextView Dcontent = dialogView.findViewById(R.id.dialog_message);
        //响应滚动事件
        Dcontent.setMovementMethod(ScrollingMovementMethod.getInstance());
        final TextView confirm = dialogView.findViewById(R.id.dialog_confirm);
        final TextView cancel = dialogView.findViewById(R.id.dialog_cancel);
        Dcontent.setText("" + content);

        /**
         * 皮肤变化
         */
        if (newYearFlag.contains("1")) {
            cancel.setTextColor(mActivity.getResources().getColor(R.color.home_user_bg_start));
            confirm.setBackgroundColor(mActivity.getResources().getColor(R.color.home_user_bg_start));
            confirm.setTextColor(mActivity.getResources().getColor(R.color.white));
        }

        //点击详细操作
        confirm.setOnClickListener(new View.OnClickListener() {
            // Runs at tap time, after messageDialog has been assigned below, so the field is
            // already set.
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("notice_id", noticeId);
                bundle.putString("title", title);
                bundle.putString("content", content);
                bundle.putString("notice_time", notice_time);
                // Opened from this popup, the notice counts as unread, so is_read is fixed at "0".
                bundle.putString("is_read", "0");
                toClass(MessageDetailsActivity.class, bundle);
            }
        });
        //点击关闭操作
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
            }
        });

        // The dialog is built only after the listeners are set; they reach it through the
        // messageDialog field.
        messageDialog = builder.create();
        messageDialog.setCancelable(false);
        messageDialog.show();
        messageDialog.getWindow().setContentView(dialogView);
        messageDialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * 微信客服
     */
    public final void toWxLinkMan() {
        // Opens the WeChat customer-service chat only when the installed WeChat reports a
        // supported API level at or above the fixed threshold; otherwise a toast says the version
        // is unsupported.
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
        // The threshold is compared as a plain integer against the level the SDK reports.
        if (api.getWXAppSupportAPI() >= 671090490) {
            // The request carries the corp id and the customer-service URL; sendReq hands it to
            // the WeChat app.
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "YOUR_WECHAT_CORP_ID";
            req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
            api.sendReq(req);
        } else {
            toastShow("您当前微信版本不支持");
        }
    }

    /**
     * 点击事件
     *
     * @param v
     */

    @Override
    public void onClick(View v) {
        // Login-gated cases show a toast and call needLogin. The promote, suggest, open-merchant
        // and buy-machine entries have no gate. Paired labels such as message_button and
        // layout_banner fall through to shared code.
        switch (v.getId()) {
            case R.id.agent_layout:
                //我的代理
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请您先登录账号");
                    needLogin();
                    return;
                } else {
                    Bundle bundle = new Bundle();
                    // My Agent receives the current month formatted as year-month, for example
                    // 2024-01.
                    bundle.putString("date_time", TextEditUtil.getCurrentTime("yyyy-MM"));
                    toClass(MyAgentActivity.class, bundle);
                }
                break;
            case R.id.certificate_layout:
                //我的证书
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请您先登录账号");
                    needLogin();
                    return;
                } else {
                    // realStatus is refreshed from preferences in onStart, so a status saved
                    // elsewhere applies on the next return to this screen.
                    if (realStatus.equals("0")) {
                        toastShow("您还未实名认证");
                        toClass(CertificationActivity.class);
                    } else {
                        toClass(CertificateActivity.class);
                    }
                }
                break;
            case R.id.promote_layout:
                //我要推广
                toClass(PromoteActivity.class);
                break;
            case R.id.suggest_layout:
                //意见反馈
                toClass(SuggestActivity.class);
                break;
            case R.id.merchant_layout:
                //展业商城
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请您先登录账号");
                    needLogin();
                    return;
                } else {
                    // The merchant mall never navigates; it only shows a toast that depends on the
                    // verification status.
                    if (realStatus.equals("0")) {
                        toastShow("账号未实名认证");
                    } else {
                        toastShow("展业商城功能暂未开放");
                    }
                }
                break;
            case R.id.terminal_layout:
                //终端管理
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请您先登录账号");
                    needLogin();
                    return;
                } else {
                    // Terminal management and the message list use toFragmentClass, while the
                    // other entries use toClass.
                    toFragmentClass(TerminalListActivity.class);
                }
                break;
            case R.id.open_merchant_layout:
                //开通商家
                toClass(OpenMerchantActivity.class);
                break;
            case R.id.customer_service_button:
                //微信客服
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请您先登录账号");
                    needLogin();
                    return;
                } else {
                    toWxLinkMan();
                }
                break;
            case R.id.eye_icon:
                //显示 隐藏余额
                showMoney = PrefsUtil.getBoolean(mActivity, "showMoney", true);
                // The pref is reread rather than trusted from the field, then inverted and saved.
                // For example, true is stored as false and both amounts show "****"; a later tap
                // restores "¥ " plus the cached values without a new request.
                if (showMoney) {
                    PrefsUtil.put(mActivity, "showMoney", false);
                    eyeIcon.setImageResource(R.drawable.image_invisible);
                    balanceText.setText("****");
                    sumText.setText("****");
                } else {
                    PrefsUtil.put(mActivity, "showMoney", true);
                    eyeIcon.setImageResource(R.drawable.image_visible);
                    balanceText.setText("¥ " + userMoney);
                    sumText.setText("¥ " + totalMoney);
                }
                break;
            case R.id.union_layout:
                //联盟首页
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请您先登录账号");
                    needLogin();
                    return;
                } else {
                    toClass(UnionHiActivity.class);
                }
                break;
            // The header message button and the notice banner open the same message list.
            case R.id.message_button:
            case R.id.layout_banner:
                //消息页
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请您先登录账号");
                    needLogin();
                } else {
                    toFragmentClass(MessageListActivity.class);
                }
                break;
            // The text button and the menu tile both open machine purchase, with no login needed.
            case R.id.text_buy_machine:
            case R.id.buy_machine_layout:
                //选购机具
                toClass(BuyMachineActivity.class);
                break;
            case R.id.buy_list_layout:
                //购机订单
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请您先登录账号");
                    needLogin();
                    return;
                } else {
                    toClass(BuyListActivity.class);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with startSwitching in onStart, so the rotation runs only while the fragment is
        // started.
        noticeSwitchView.stopSwitching();
    }

    /**
     * 首页新手引导层 高亮选购机具
     */

    public final void showHomeGuide() {
        // Shows a NewbieGuide overlay that highlights the buy-machine tile; tapping the highlight
        // opens BuyMachineActivity.
        HighlightOptions.Builder optionsBuilder = new HighlightOptions.Builder();
        optionsBuilder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClass(BuyMachineActivity.class);
            }
        });
        HighlightOptions highlightOptions = optionsBuilder.build();
        GuidePage guidePage = GuidePage.newInstance();
        // The guide page uses the layout_home_guide layout as its explanatory overlay.
        guidePage.addHighLightWithOptions(buyMachineLayout, highlightOptions);
        guidePage.setLayoutRes(R.layout.layout_home_guide);
        // The overlay is attached to the host activity, so it covers the whole screen rather than
        // just this fragment.
        Builder guideBuilder = NewbieGuide.with(getActivity());
        // NewbieGuide records how often a guide has been shown under this label.
        guideBuilder.setLabel("home_guide");
        // alwaysShow makes the library display the guide each time it is asked, whatever its shown
        // record for the label says.
        guideBuilder.alwaysShow(true);
        guideBuilder.setOnGuideChangedListener(new OnGuideChangedListener() {
            @Override
            public void onShowed(Controller controller) {
                Logger.info("home_guide 引导层显示");
                // Both callbacks store "home_guide" as false, once when the overlay appears and
                // again when it is removed.
                PrefsUtil.put(mActivity, "home_guide", false);
            }

            @Override
            public void onRemoved(Controller controller) {
                Logger.info("home_guide 引导层消失");
                PrefsUtil.put(mActivity, "home_guide", false);
            }
        });
        guideBuilder.addGuidePage(guidePage);
        guideBuilder.show();
    }

    /**
     * 完成配置和数据 json 解析绑定
     */

    public final void setHomeData() {

        /**
         * 解析数据为对象 封装到 bean
         */
        Gson gson = new Gson();
        /**
         * 解析数据 轮播图
         */
        HomeBannerModel homeBannerModel = gson.fromJson(bannerJson, HomeBannerModel.class);
        /**
         * 解析数据 政策信息
         */
        HomePolicyModel homePolicyModel = gson.fromJson(policyJson, HomePolicyModel.class);

        /**
         * 解析数据 消息提示
         */
        JSONObject jsonObject_notice = JSON.parseObject(msgJson);

        /**
         * 首页热点
         */
        HomeHotModel homeHotModel = gson.fromJson(hotJson, HomeHotModel.class);

        /**
         * 轮播图数据获取
         */
        if (homeBannerModel.getCode() == 200) {
            // All four strings were parsed above: three with Gson into models and the message
            // string with fastjson into a JSONObject. Each section acts only on code 200 and
            // otherwise toasts the server msg. Keep the hot section last, because its empty-list
            // return ends the whole method.
            bannerItems.clear();
            bannerItems.addAll(homeBannerModel.getData());
            bannerImages.clear();
            bannerTitles.clear();
            // Agents get one fixed image and caption whatever the server sent, yet bannerItems
            // still holds the server records, so page positions and records may not line up.
            if (agentFlag == 1) {
                bannerImages.add("https://cdn.example/new_power/ysf_banner_20230505.png");
                bannerTitles.add("云闪富Pro");
            } else {
                // For other users each record adds one image and one title, keeping both lists
                // index-aligned with bannerItems.
                for (int i = 0; i < bannerItems.size(); i++) {
                    bannerImages.add(bannerItems.get(i).getLb_img());
                    bannerTitles.add(bannerItems.get(i).getTitle());
                }
            }
            // The adapter reads bannerImages by position when a page is filled, so the list must
            // be complete before setData is called.
            bannerView.setAdapter(new BGABanner.Adapter() {
                @Override
                public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                    // Prefixing with "" turns a null URL into the text "null", which Glide then
                    // fails to load, leaving the placeholder.
                    String url = "" + bannerImages.get(position);
                    RequestBuilder request = (RequestBuilder) Glide.with(mActivity)
                            .load(url)
                            .dontAnimate();
                    // dontAnimate above skips Glide's fade-in, and the placeholder stays until the
                    // image arrives.
                    RequestBuilder finalRequest = (RequestBuilder) request
                            .placeholder(R.drawable.ic_header_default);
                    finalRequest.into((ImageView) itemView);
                }
            });
            // The image list doubles as the page models, so its size sets the page count, for
            // example one page for an agent.
            bannerView.setData(bannerImages, bannerTitles);
        } else {
            toastShow(homeBannerModel.getMsg());
        }

        /**
         * 政策板块
         */
        if (homePolicyModel.getCode() == 200) {
            // Refilled in place because policyAdapter holds this same list object.
            policyItems.clear();
            policyItems.addAll(homePolicyModel.getData());
            policyAdapter.notifyDataSetChanged();
        } else {
            toastShow(homePolicyModel.getMsg());
        }


        /**
         * 消息板块 消息获取
         */
        if (jsonObject_notice.getInteger("code") == 200) {
            // Cleared before refilling so a repeated call does not duplicate notices.
            noticeArray.clear();
            // Agents see one locally built notice in place of the server list; its notice_id is
            // empty.
            if (agentFlag == 1) {
                /**
                 * 代理用户显示固定公告
                 */
                JSONObject tempObject = new JSONObject();
                // The keys is_read, notice_time, title, notice_id and content are the fields a
                // notice object carries here.
                tempObject.put("is_read", "0");
                tempObject.put("notice_time", "2023-06-08 00:00:00");
                tempObject.put("title", "云闪富Pro • 火热招商中");
                tempObject.put("notice_id", "");
                tempObject.put("content", "云闪富Pro • 火热招商中");
                noticeArray.add(tempObject);
            } else {
                // For other users every server notice in "data" is appended to the freshly cleared
                // array.
                noticeArray.addAll(jsonObject_notice.getJSONArray("data"));
            }
            // Given the whole array; the switcher rotates through it on the schedule started in
            // onStart.
            noticeSwitchView.setNoticeData(mActivity, noticeArray);
        } else {
            toastShow(jsonObject_notice.getString("msg"));
        }

        /**
         * 热点配置
         */
        //热点
        if (homeHotModel.getCode() == 200) {
            // Refilled in place; only index 0 is used below.
            hotItems.clear();
            hotItems.addAll(homeHotModel.getData());
            // An empty hot list leaves the image as it is and ends setHomeData here.
            if (hotItems.isEmpty()) {
                return;
            }

            //动态添加热点图片
            String hotImg = "" + hotItems.get(0).getHot_img();
            // Disk caching is set to ALL, with the same default image as placeholder and as error
            // fallback.
            BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
            requestOptions.dontAnimate()
                    .dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_header_default)
                    .error(R.drawable.ic_header_default);
            // Loads into a custom target instead of the view, so the size can be computed before
            // the drawable is set.
            Glide
                    .with(mActivity)
                    .load(hotImg)
                    .apply(requestOptions)
                    .into(new SimpleTarget<Drawable>() {
                        // Called once the drawable is ready; it resizes noticeIcon to the
                        // drawable's aspect ratio before showing it.
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            /**
                             * 按控件宽度等比例调整高度
                             */
                            int width = resource.getIntrinsicWidth();
                            // Width and height are the drawable's intrinsic pixel size.
                            int height = resource.getIntrinsicHeight();
                            // The height is scaled by the ratio of the image width to the view
                            // width. For example, a 1080x540 image in a 360-wide view gives a
                            // ratio of 3 and a height of 180. If the view's width is still 0, the
                            // ratio is infinite and the height comes out 0.
                            double scaledHeight = 1.0 * height / (float) (1.0 * width / (1.0 * noticeIcon.getWidth()));
                            ViewGroup.LayoutParams layoutParams = noticeIcon.getLayoutParams();
                            layoutParams.width = noticeIcon.getWidth();
                            layoutParams.height = (int) scaledHeight;
                            noticeIcon.setImageDrawable(resource);
                        }
                    });
        } else {
            toastShow(homeHotModel.getMsg());
        }
    }

    /**
     * 获取 首页 是否显示通知
     */

    public final void loadHomeMessage() {
        // Requests home messages with state "2" and looks only at the first returned item; a
        // notice dialog opens only when that item's is_read is "0".
        String state = "2";
        // addSubscription ties the request to the fragment's subscriptions and delivers the result
        // to the callback below.
        addSubscription(apiStores().loadHomeMessage(userId, state), new ApiCallback<MessageListModel>() {
            @Override
            public void onSuccess(MessageListModel model) {
                if (model == null) {
                    Logger.error("获取首页显示消息 数据获取失败: data = null");
                    return;
                }
                // The code is turned into a string and tested with contains, so a code of 200
                // takes the success branch and 401 sends the user to login.
                String code = "" + model.getCode();
                String msg = "" + model.getMsg();
                if (code.contains("200")) {

                    // An empty data list shows nothing and logs nothing.
                    if (model.getData().size() > 0) {
                        String noticeId = "" + model.getData().get(0).getNotice_id();
                        String title = "" + model.getData().get(0).getTitle();
                        String content = "" + model.getData().get(0).getContent();
                        String notice_time = "" + model.getData().get(0).getNotice_time();
                        String is_read = "" + model.getData().get(0).getIs_read();
                        // An item already read, or with any value other than "0", is skipped
                        // silently.
                        if (is_read.equals("0")) {
                            showNoticeDialog(title, content, noticeId, notice_time);
                        }
                    }
                } else {
                    // A 401 goes to login without a toast; any other code is logged and its msg
                    // toasted.
                    if (code.contains("401")) {
                        toLoginClass();
                    } else {
                        Logger.error("获取首页显示消息 数据返回失败 jsonObject = " + model);
                        toastShow(msg);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("获取首页显示消息 data = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 获取首页 用户收益
     */

    public final void loadEarnings(String date) {
        // Fetches balance and total earnings for the given date and redraws both amounts once the
        // response arrives.
        addSubscription(apiStores().loadMyEarnings(userId, userToken, date), new ApiCallback<MyDataModel>() {
            @Override
            public void onSuccess(MyDataModel model) {
                if (model == null) {
                    Logger.error("我的收益_首页_业绩 数据获取失败: data = null");
                    return;
                }
                String code = "" + model.getCode();
                String msg = "" + model.getMsg();
                if (code.contains("200")) {
                    // Cached before drawing so the eye toggle in onClick can show them later
                    // without another request.
                    userMoney = "" + model.getData().getUser_money();
                    totalMoney = "" + model.getData().getSum_money();
                    // The current preference decides whether the new values are drawn or masked as
                    // "****".
                    showMoney = PrefsUtil.getBoolean(mActivity, "showMoney", true);
                    if (showMoney) {
                        eyeIcon.setImageResource(R.drawable.image_visible);
                        balanceText.setText("¥ " + userMoney);
                        sumText.setText("¥ " + totalMoney);
                    } else {
                        eyeIcon.setImageResource(R.drawable.image_invisible);
                        balanceText.setText("****");
                        sumText.setText("****");
                    }
                } else {
                    // A 401 sends the user to login; other failure codes are logged and toasted.
                    if (code.contains("401")) {
                        toLoginClass();
                    } else {
                        Logger.error("我的收益_首页_业绩 数据返回失败 jsonObject = " + model);
                        toastShow(msg);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                toastShow(msg);
                Logger.error("我的收益_首页_业绩 请求失败 msg = " + msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Runs only when newYearFlag contains "1"; it swaps the header background and all nine menu
     * icons. Otherwise the icons and background stay as the layout defines them.
     */
    public final void changeNewYearSkin() {
        if (newYearFlag.contains("1")) { //新年皮肤
            statusBarLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.home_user_bg));
            menuIcon1.setImageResource(R.drawable.ic_home_pos_machine_newyear);
            menuIcon2.setImageResource(R.drawable.ic_home_order_newyear);
            menuIcon3.setImageResource(R.drawable.ic_home_friend_newyear);
            menuIcon4.setImageResource(R.drawable.ic_home_promotion_newyear);
            menuIcon5.setImageResource(R.drawable.ic_home_platform_newyear);
            menuIcon6.setImageResource(R.drawable.ic_home_quote_newyear);
            menuIcon7.setImageResource(R.drawable.ic_home_policy_new);
            menuIcon8.setImageResource(R.drawable.ic_home_suggestion_newyear);
            menuIcon9.setImageResource(R.drawable.ic_home_terminal_manager_newyear);
        }
    }
}
