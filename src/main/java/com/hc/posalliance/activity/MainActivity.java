/*
 * Main tabbed screen: a pager holds four fragments, and a bottom bar of four tabs switches between
 * them. Tab clicks, the back key and onStart keep currentTab, the pager position and the
 * highlighted tab in step, always setting all three together. On first launch a non-cancelable
 * agreement dialog appears. Accepting records consent in prefs and starts push. Refusing sends the
 * user to login. Each onStart reloads the credentials from prefs; when both are present,
 * fetchUserInfo refreshes the profile, caches its fields in prefs and binds the push alias only if
 * consent was recorded.
 */
package com.hc.posalliance.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.hc.posalliance.PosApplication;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseFragmentActivity;
import com.hc.posalliance.customize.MyViewPager;
import com.hc.posalliance.model.UserInfoModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import app.adapter.TabPagerAdapter;
import app.util.LinkSpan;
import app.earnings.home.EarningsHomeFragment;
import app.earnings.home.RecordTabsFragment;
import app.earnings.home.HomeFragment;
import app.earnings.home.MineFragment;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import app.util.PrefsUtil;

/**
 * mActivity, userId, userToken, apiStores, addSubscription, toastShow, needLogin and toLoginClass
 * are not declared here, so they are inherited from BaseFragmentActivity; userId and userToken are
 * shared between onStart, onClick and fetchUserInfo.
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance. exitOnDoubleBack sets it true on the first back
     * press, and a timer clears it 2000 ms later; setExitPressed can also change it from outside.
     */
    public static Boolean exitPressed = false;  //返回键连按标记
    public MyViewPager viewPager;  //主页面tab
    /**
     * Page index of the active tab: 0 home, 1 service, 2 order, 3 mine. It must match the pager
     * position and the highlighted tab, which is why every switch updates all three together.
     */
    public int currentTab = 0;   //当前tab索引
    public TextView homeText, serviceText, orderText, mineText;
    public ImageView homeIcon, serviceIcon, orderIcon, mineIcon;
    public LinearLayout homeTab, serviceTab, orderTab, mineTab;
    public ArrayList<Fragment> fragments;
    public FragmentManager fragmentManager;
    /**
     * True between onResume and onPause; static so other classes can read it without holding an
     * instance.
     */
    public static boolean resumed;
    public Bundle intentExtras;

    public LinearLayout headerLayout;
    /**
     * Read from the prefs key is_newyear. Any value containing "1" switches the header background
     * and the selected icons to the new-year drawables.
     */
    public String newYearFlag = "";
    /**
     * Read from the prefs key is_agent, where 1 hides the order tab. fetchUserInfo later stores a
     * new value, but it is read only here in initView, so a change appears on the next creation.
     */
    public int isAgent = 0;
    public AppReceiver localReceiver;
    public Dialog agreementDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        Intent intent = getIntent();
        // Kept so initView can hand it to HomeFragment.newInstance; this is why initView runs
        // after this line.
        intentExtras = intent.getExtras();

        initView();

        //检测弹出《用户协议》
        String agreement = "" + PrefsUtil.getString(mActivity, "agreeAgreement", "");
        // The "" + prefix turns a null result into the text "null", hence both checks. Any other
        // stored value counts as consent and skips the dialog.
        if (agreement.isEmpty() || agreement.equals("null")) {
            showAgreementDialog();
        }
    }

    public final void initView() {
        newYearFlag = PrefsUtil.getString(mActivity, "is_newyear", "");
        isAgent = PrefsUtil.getInt(mActivity, "is_agent", 0);

        //tab初始化
        viewPager = (MyViewPager) findViewById(R.id.main_viewpager);

        //主页面图标
        homeIcon = (ImageView) findViewById(R.id.main_tab_home_icon);
        serviceIcon = (ImageView) findViewById(R.id.main_tab_service_icon);
        orderIcon = (ImageView) findViewById(R.id.main_tab_order_icon);
        mineIcon = (ImageView) findViewById(R.id.main_tab_mine_icon);
        //主页面字体
        homeText = (TextView) findViewById(R.id.main_tab_home_text);
        serviceText = (TextView) findViewById(R.id.main_tab_service_text);
        orderText = (TextView) findViewById(R.id.main_tab_order_text);
        TextView extraText = (TextView) findViewById(R.id.main_tab_extra_text);
        mineText = (TextView) findViewById(R.id.main_tab_mine_text);
        //首页tab
        homeTab = (LinearLayout) findViewById(R.id.main_tab_home);
        serviceTab = (LinearLayout) findViewById(R.id.main_tab_service);
        orderTab = (LinearLayout) findViewById(R.id.main_tab_order);
        //我的tab
        mineTab = (LinearLayout) findViewById(R.id.main_tab_mine);
        headerLayout = (LinearLayout) findViewById(R.id.main_header);
        // This is a substring test, so values such as "1" or "21" both enable the new-year look.
        if (newYearFlag.contains("1")) {
            Drawable bgDrawable = mActivity.getResources().getDrawable(R.drawable.header_new_year_img);
            headerLayout.setBackground(bgDrawable);
        }

        //代理商隐藏此tab
        if (isAgent == 1) {
            // Only the button is hidden. Its fragment stays at index 2, so the page indices used
            // elsewhere do not shift.
            orderTab.setVisibility(View.GONE);
        }

        //设置tab监听器
        homeTab.setOnClickListener(this);
        serviceTab.setOnClickListener(this);
        orderTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);

        //设置tab
        fragments = new ArrayList<>();
        // The order of these adds fixes the page indices that currentTab, onClick and the switch
        // in onStart all rely on.
        fragments.add(HomeFragment.newInstance(intentExtras));
        fragments.add(new EarningsHomeFragment());
        fragments.add(new RecordTabsFragment());
        fragments.add(new MineFragment());
        //管理fragment
        fragmentManager = getSupportFragmentManager();
        TabPagerAdapter adapter = new TabPagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(adapter);
        // With a limit of 4 and only four pages, every fragment stays loaded, so switching tabs
        // never recreates them.
        viewPager.setOffscreenPageLimit(4);  //设置预加载
        //初始化设置
        //默认为主页
        currentTab = 0;
        viewPager.setCurrentItem(0);
        // setCurrentItem does not touch the tab bar, so the highlight has to be applied explicitly
        // after it.
        highlightHomeTab(); //默认激活首页tab
    }

    /**
     * 激活首页tab
     */
    public final void highlightHomeTab() {
        // Unlike the other three highlight methods, home always uses dark status bar mode, whether
        // or not the new-year flag is set.
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        if (newYearFlag.contains("1")) {
            homeIcon.setImageResource(R.drawable.btn_home_selected_new_year);
        } else {
            homeIcon.setImageResource(R.drawable.btn_home_selected);
        }
        // Each highlight method resets the other three icons and labels to their normal state.
        // These four methods are the only place tab visuals change, so a new tab needs a new
        // method and a line added to each of the others.
        serviceIcon.setImageResource(R.drawable.btn_service_normal);
        orderIcon.setImageResource(R.drawable.btn_order_normal);
        mineIcon.setImageResource(R.drawable.btn_mine_normal);
        homeText.setTextColor(getResources().getColor(R.color.text_blue_5494FE));
        serviceText.setTextColor(getResources().getColor(R.color.text_666666));
        orderText.setTextColor(getResources().getColor(R.color.text_666666));
        mineText.setTextColor(getResources().getColor(R.color.text_666666));
    }

    /**
     * 激活服务tab
     */
    public final void highlightServiceTab() {
        // Service, order and mine use light status bar mode normally and dark mode in new-year
        // mode, because the new-year header needs the dark style.
        if (newYearFlag.contains("1")) {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
            serviceIcon.setImageResource(R.drawable.btn_service_selected_new_year);
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
            serviceIcon.setImageResource(R.drawable.btn_service_selected);
        }

        homeIcon.setImageResource(R.drawable.btn_home_normal);
        orderIcon.setImageResource(R.drawable.btn_order_normal);
        mineIcon.setImageResource(R.drawable.btn_mine_normal);
        homeText.setTextColor(getResources().getColor(R.color.text_666666));
        serviceText.setTextColor(getResources().getColor(R.color.text_blue_5494FE));
        orderText.setTextColor(getResources().getColor(R.color.text_666666));
        mineText.setTextColor(getResources().getColor(R.color.text_666666));
    }

    /**
     * 激活订单tab
     */
    public final void highlightOrderTab() {
        if (newYearFlag.contains("1")) {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
            orderIcon.setImageResource(R.drawable.btn_order_selected_new_year);
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
            orderIcon.setImageResource(R.drawable.btn_order_selected);
        }

        homeIcon.setImageResource(R.drawable.btn_home_normal);
        serviceIcon.setImageResource(R.drawable.btn_service_normal);
        mineIcon.setImageResource(R.drawable.btn_mine_normal);
        homeText.setTextColor(getResources().getColor(R.color.text_666666));
        serviceText.setTextColor(getResources().getColor(R.color.text_666666));
        orderText.setTextColor(getResources().getColor(R.color.text_blue_5494FE));
        mineText.setTextColor(getResources().getColor(R.color.text_666666));
    }

    /**
     * 激活我的tab
     */
    public final void highlightMineTab() {
        if (newYearFlag.contains("1")) {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
            mineIcon.setImageResource(R.drawable.btn_mine_selected_new_year);
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
            mineIcon.setImageResource(R.drawable.btn_mine_selected);
        }

        homeIcon.setImageResource(R.drawable.btn_home_normal);
        serviceIcon.setImageResource(R.drawable.btn_service_normal);
        orderIcon.setImageResource(R.drawable.btn_order_normal);
        homeText.setTextColor(getResources().getColor(R.color.text_666666));
        serviceText.setTextColor(getResources().getColor(R.color.text_666666));
        orderText.setTextColor(getResources().getColor(R.color.text_666666));
        mineText.setTextColor(getResources().getColor(R.color.text_blue_5494FE));
    }

    /**
     * The view is inflated without a parent and installed as the window content after show(). The
     * title, text, button labels and links are all set here in code.
     */
    public final void showAgreementDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View dialogView = inflater.inflate(R.layout.dialog_agree_alert, null);
        TextView mTitle = (TextView) dialogView.findViewById(R.id.dialog_title_agreement);
        TextView mContent = (TextView) dialogView.findViewById(R.id.dialog_content_agreement);
        QMUIRoundButton refuseBtn = (QMUIRoundButton) dialogView.findViewById(R.id.btn_refuse_agreement);
        QMUIRoundButton acceptBtn = (QMUIRoundButton) dialogView.findViewById(R.id.btn_accept_agreement);
        mTitle.setText("协议内容通知");
        String viewContent = "欢迎使集用新势力。为了更好的保护您的权益，请务必在使用前，" +
                "审慎阅读、充分理解“用户注册协议”、“隐私政策”和“极光用户协议”" +
                "各条款，我们所采的信息仅用于为您提供优质的服务体验，你可以阅读" +
                "《用户注册协议》、《隐私政策》和《极光用户协议》了解全部的条款内容。" +
                "如您同意，请点击“同意”开始接受我们的服务，" +
                "感谢您的信任。";
        // The offsets below are char indices into viewContent, with the start included and the end
        // excluded, so the three links cover 8, 6 and 8 chars. Any edit to the wording before or
        // inside them shifts the text, and the numbers must be recounted.
        SpannableString AgreeContent = new SpannableString(viewContent);
        //设置“点击内容”监听
        LinkSpan registerSpan = new LinkSpan(mActivity, "url_register");
        LinkSpan regPrivacySpan = new LinkSpan(mActivity, "url_privacy");
        LinkSpan regJpushSpan = new LinkSpan(mActivity, "url_JPush");
        AgreeContent.setSpan(registerSpan, 93, 101, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AgreeContent.setSpan(regPrivacySpan, 102, 108, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AgreeContent.setSpan(regJpushSpan, 109, 117, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mContent.setText(AgreeContent);
        // Without LinkMovementMethod the TextView does not pass taps to the spans, and the links
        // would not respond.
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
        refuseBtn.setText("拒绝");
        refuseBtn.setTextColor(getResources().getColor(R.color.textBlue_31A8FF));
        acceptBtn.setText("同意");
        refuseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing stores nothing, so the dialog appears again the next time onCreate
                // runs.
                toLoginClass();
                agreementDialog.dismiss();
            }
        });
        acceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing "yes" stops the dialog on later launches. It also lets fetchUserInfo
                // bind the push alias.
                PrefsUtil.put(mActivity, "agreeAgreement", "yes");
                //开启极光推送SDK
                JPushInterface.setDebugMode(true);
                // Push is initialized only after consent, and it is given the application context
                // rather than the activity.
                JPushInterface.init(PosApplication.getContext());
                agreementDialog.dismiss();
            }
        });
        agreementDialog = builder.create();
        // With cancelable false, neither back nor an outside touch can close the dialog; only the
        // two buttons dismiss it.
        agreementDialog.setCancelable(false);
        agreementDialog.show();
        // The window's content is replaced only after show(), because the dialog creates its
        // window at that point; the builder was given no view of its own.
        agreementDialog.getWindow().setContentView(dialogView);
        agreementDialog.getWindow().setGravity(Gravity.CENTER);
    }

    //广播接收
    public class AppReceiver extends BroadcastReceiver{

        public void onReceive(Context context,Intent intent){
        }

    }

    /**
     * 刷新用户信息
     */
    public final void fetchUserInfo() {

        // The request uses the userId and userToken fields as they stand, which onStart loads from
        // prefs just before this call. The callbacks run asynchronously, after onStart returns.
        addSubscription(apiStores().loadUserInfo(userId, userToken), new ApiCallback<UserInfoModel>() {
            @Override
            public void onSuccess(UserInfoModel model) {
                if (model == null) {
                    Logger.error("*************获取用户信息 数据获取失败: data = null");
                    return;
                } else {
                    // The "" + prefix turns nulls into "null". The code is matched by substring:
                    // "200" caches the data, "401" leads to login, and anything else shows msg.
                    String code = "" + model.getCode();
                    String msg = "" + model.getMsg();
                    if (code.contains("200")) {
                        // The server's id and token replace both the fields and the prefs, so
                        // later requests and later launches use them. Every field is stored as a
                        // string, except fh_level and is_agent, which keep their returned types.
                        userId = "" + model.getData().getUser_id();
                        userToken = "" + model.getData().getToken();
                        PrefsUtil.put(mActivity, "userId", "" + model.getData().getUser_id());
                        PrefsUtil.put(mActivity, "userToken", "" + model.getData().getToken());
                        PrefsUtil.put(mActivity, "icon", "" + model.getData().getIcon());
                        PrefsUtil.put(mActivity, "user_name", "" + model.getData().getUser_name());
                        PrefsUtil.put(mActivity, "user_phone", "" + model.getData().getUser_phone());
                        PrefsUtil.put(mActivity, "user_money", "" + model.getData().getUser_money());
                        PrefsUtil.put(mActivity, "lock_money", "" + model.getData().getLock_money());
                        PrefsUtil.put(mActivity, "bank_name", "" + model.getData().getBank_name());
                        PrefsUtil.put(mActivity, "bank_card", "" + model.getData().getBank_card());
                        PrefsUtil.put(mActivity, "inviter_id", "" + model.getData().getInviter_id());
                        PrefsUtil.put(mActivity, "inviter_name", "" + model.getData().getInviter_name());
                        PrefsUtil.put(mActivity, "inviter_phone", "" + model.getData().getInviter_phone());
                        PrefsUtil.put(mActivity, "level", "" + model.getData().getLevel());
                        PrefsUtil.put(mActivity, "pay_pswd", "" + model.getData().getPay_pswd());
                        PrefsUtil.put(mActivity, "real_status", "" + model.getData().getReal_status());
                        PrefsUtil.put(mActivity, "status", "" + model.getData().getStatus());
                        PrefsUtil.put(mActivity, "create_time", "" + model.getData().getCreate_time());
                        PrefsUtil.put(mActivity, "real_time", "" + model.getData().getReal_time());
                        PrefsUtil.put(mActivity, "valid_agent", "" + model.getData().getValid_agent());
                        PrefsUtil.put(mActivity, "fh_level", model.getData().getFh_level());
                        PrefsUtil.put(mActivity, "is_agent", model.getData().getIs_agent());

                        //存储极光推送信息
                        String agreed = "" + PrefsUtil.getString(mActivity, "agreeAgreement", "");
                        // The same consent test as onCreate. The push alias is the userId, with
                        // sequence 0, and push is resumed only after the user has agreed.
                        if (!agreed.isEmpty() && !agreed.equals("null")) {
                            JPushInterface.setAlias(mActivity, 0, userId);
                            JPushInterface.resumePush(getApplicationContext());
                        }
                        String real_status = "" + model.getData().getReal_status();
                    } else if (code.contains("401")) {
                        // A 401 code sends the user to login instead of showing a message.
                        toLoginClass();
                    } else {
                        Logger.error("***************获取用户信息 数据返回失败 msg = " + msg);
                        toastShow(msg);
                    }
                }

            }

            @Override
            public void onFailure(String msg) {
                Logger.error("*************获取用户信息 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.unregisterReceiver(localReceiver);
    }

    /**
     * 处理监听返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On a tab other than home, back returns to the home tab. Only on the home tab does it
        // start the double-press exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentTab == 0) {
                exitOnDoubleBack();
            } else {
                currentTab = 0;
                viewPager.setCurrentItem(0);
                highlightHomeTab();
            }
        }
        return false;
    }

    /**
     * 连按两次返回键回到桌面
     */
    public final void exitOnDoubleBack() {
        // This is a second press within 2000 ms. The activity is not finished: a HOME-category
        // intent brings the launcher to the front and leaves this task behind it.
        if (exitPressed) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
        } else {
            exitPressed = true;
            Toast.makeText(this, "再按一次回到桌面", Toast.LENGTH_SHORT).show();
            // The timer clears the flag on a background thread. For example, a press at 0 s shows
            // the toast, and a press at 1.5 s opens the launcher. A press at 2.5 s instead shows
            // the toast again, because the flag was already reset at 2.0 s.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPressed = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch returns early if its tab is already active, so tapping the current tab again
        // changes nothing.
        switch (v.getId()) {
            case R.id.main_tab_home:
                if (currentTab == 0) {
                    return;
                } else {
                    currentTab = 0;
                    viewPager.setCurrentItem(0);
                    highlightHomeTab();
                }
                break;
            case R.id.main_tab_service:
                // The service tab reloads the credentials but opens even when the user is not
                // logged in.
                userId = PrefsUtil.getString(this, "userId", "");
                userToken = PrefsUtil.getString(this, "userToken", "");
                if (currentTab == 1) {
                    return;
                } else {
                    currentTab = 1;
                    viewPager.setCurrentItem(1);
                    highlightServiceTab();
                }
                break;
            case R.id.main_tab_order:
                userId = PrefsUtil.getString(this, "userId", "");
                userToken = PrefsUtil.getString(this, "userToken", "");
                // The order tab needs both the id and the token to be non-empty. If either is
                // missing, it shows a toast, calls needLogin and returns, leaving currentTab and
                // the pager unchanged.
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请您先登录账号");
                    needLogin();
                    return;
                }

                if (currentTab == 2) {
                    return;
                } else {
                    currentTab = 2;
                    viewPager.setCurrentItem(2);
                    highlightOrderTab();
                }
                break;
            case R.id.main_tab_mine:
                if (currentTab == 3) {
                    return;
                } else {
                    currentTab = 3;
                    viewPager.setCurrentItem(3);
                    highlightMineTab();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }


    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The credentials are reloaded on every start, so a login or logout done on another screen
        // is seen when the user returns here.
        userId = PrefsUtil.getString(this, "userId", "");
        userToken = PrefsUtil.getString(this, "userToken", "");

        //处理fragment切换
        if (viewPager != null) {
            // This brings currentTab and the tab highlight back in line with whatever page the
            // pager actually holds, and it reapplies the status bar mode for that tab.
            switch (viewPager.getCurrentItem()) {
                case 0:
                    currentTab = 0;
                    viewPager.setCurrentItem(0);
                    highlightHomeTab();
                    break;
                case 1:
                    currentTab = 1;
                    viewPager.setCurrentItem(1);
                    highlightServiceTab();
                    break;
                case 2:
                    currentTab = 2;
                    viewPager.setCurrentItem(2);
                    highlightOrderTab();
                    break;
                case 3:
                    currentTab = 3;
                    viewPager.setCurrentItem(3);
                    highlightMineTab();
                    break;
            }
        }

        //刷新用户数据
        if (!userId.isEmpty() && !userToken.isEmpty()) {
            fetchUserInfo();
        }
    }

    /**
     * 设置返回键连按标记
     */
    public static Boolean setExitPressed(Boolean isExitPressed) {
        // Returns the value it has just stored, so callers can set the flag and read it in one
        // step.
        exitPressed = isExitPressed;
        return exitPressed;
    }

}
