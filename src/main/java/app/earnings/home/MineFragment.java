/*
 * Builds a user profile screen with a header for the stored name, level, phone and avatar, a set
 * of fixed tiles, and two four-column button grids. initView binds the views and wires every tile
 * to onClick. onStart then reloads the user fields from PrefsUtil, sets visibility from login,
 * certification, level and dividend state, and rebuilds both grids. Each grid entry is a
 * JSONObject holding a label, a drawable id and an is_show flag, and a tap is dispatched on that
 * label. Helper dialogs offer WeChat and QQ sharing or a choice of rebate screens, and two server
 * calls choose between target screens.
 */
package app.earnings.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.PosApplication;
import com.hc.posalliance.R;
import com.hc.posalliance.activity.AddressListActivity;
import com.hc.posalliance.activity.AgreementActivity;
import com.hc.posalliance.activity.CallbackActivity;
import com.hc.posalliance.activity.CertificateActivity;
import com.hc.posalliance.activity.CertificationActivity;
import com.hc.posalliance.activity.CommonProblemActivity;
import com.hc.posalliance.activity.CoreFacilitatorActivity;
import com.hc.posalliance.activity.DividendActivity;
import com.hc.posalliance.activity.DividendLevelActivity;
import com.hc.posalliance.activity.HdMerchantActivity;
import com.hc.posalliance.activity.InformationActivity;
import com.hc.posalliance.activity.InviteUrlActivity;
import com.hc.posalliance.activity.KingProgressActivity;
import com.hc.posalliance.activity.KingShowActivity;
import com.hc.posalliance.activity.LevelDetailsActivity;
import com.hc.posalliance.activity.LevelPolicyActivity;
import com.hc.posalliance.activity.MessageListActivity;
import com.hc.posalliance.activity.MyAccountActivity;
import com.hc.posalliance.activity.MyDealActivity;
import com.hc.posalliance.activity.MyRevenueActivity;
import com.hc.posalliance.activity.NameCardActivity;
import com.hc.posalliance.activity.OrderActivity;
import com.hc.posalliance.activity.SettingActivity;
import com.hc.posalliance.activity.ShareOrderNumActivity;
import com.hc.posalliance.activity.SnMerchantActivity;
import com.hc.posalliance.activity.TaskProgressActivity;
import com.hc.posalliance.activity.TeamBonusActivity;
import com.hc.posalliance.activity.TerminalListActivity;
import com.hc.posalliance.activity.TransferActivity;
import com.hc.posalliance.activity.UpgradeLevelActivity;
import com.hc.posalliance.activity.UsingHelpActivity;
import com.hc.posalliance.activity.WithheldActivity;
import com.hc.posalliance.base.BaseFragment;
import com.hc.posalliance.customize.BottomDialog;
import com.hc.posalliance.retrofit.ApiCallback;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.adapter.ButtonListAdapter;
import app.util.Logger;
import app.util.PrefsUtil;
import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * Implements View.OnClickListener itself so that one onClick serves every fixed tile. Grid entries
 * go through the adapters' own listeners instead.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener{

    /**
     * View references are public fields assigned in initView. Any method that touches them,
     * onStart included, needs initView to have run first on the current view.
     */
    public ConstraintLayout backgroundLayout;
    public TextView nameText;
    public TextView phoneText;
    public QMUIRoundButton loginButton;
    public QMUIRadiusImageView avatar;
    public ImageButton messageButton;
    public LinearLayout operationLayout;
    public ImageView nameCardButton;
    public ConstraintLayout agentHintLayout;
    public LinearLayout dealLayout;
    public LinearLayout orderLayoutType0;
    public LinearLayout orderLayoutType1;
    public LinearLayout orderLayoutType2;
    public LinearLayout orderLayoutType3;
    public ImageView iconView1;
    public ImageView iconView2;
    public ImageView iconView3;
    public ImageView iconView4;
    public LinearLayout revenueLayout;
    public LinearLayout taskProgressLayout;
    public LinearLayout levelDetailsLayout;
    public LinearLayout kingLayout;

    public LinearLayout accountLayout;
    public LinearLayout teamBonusLayout;
    public LinearLayout certificateLayout;
    public LinearLayout agentLevelLayout;
    public LinearLayout upgradeLevelLayout;

    public LinearLayout transferLayout;
    public LinearLayout callbackLayout;
    public LinearLayout withheldLayout;
    public LinearLayout coreFacilitatorLayout;
    public LinearLayout commonProblemLayout;
    public LinearLayout usingHelpLayout;

    public LinearLayout dividendLayout;
    public LinearLayout dividendLevelLayout;

    public LinearLayout addressLayout;
    public LinearLayout inviteLayout;
    public LinearLayout settingLayout;
    public LinearLayout onlineServiceLayout;
    public LinearLayout serviceRulesLayout;
    public LinearLayout levelRulesLayout;

    public LinearLayout levelSupportLayout;
    public LinearLayout policyCompareLayout;

    /**
     * Shown in place of teamBonusLayout, verifiedInfoLayout and operationLayout while realStatus
     * is "0" or empty. onStart toggles these four views together.
     */
    public ConstraintLayout certifyPromptLayout;
    public QMUIRoundButton certifyButton;

    public LinearLayout verifiedInfoLayout;
    public LinearLayout terminalLayout;

    /**
     * Profile values are copied from PrefsUtil on every onStart, so they reflect whatever was last
     * saved there. These initial values matter only before the first onStart.
     */
    public String userName = "";
    public String avatarUrl = "";
    public String userPhone = "";
    public String userLevel = "";
    /**
     * Certification status is kept as a string. The exact value "0" blocks many taps below, and
     * onStart also treats an empty value as uncertified.
     */
    public String realStatus = "0";
    public String newYearFlag = "";
    /**
     * Read as an int, with three thresholds: above 0 shows the two dividend tiles in onStart,
     * nonzero turns on the dividend entry in the menu grid, and above 1 turns on the dividend
     * entry in the support grid. For example, 1 gives the tiles and the menu entry but not the
     * support entry.
     */
    public int fhLevel = 0;

    /**
     * Replaced by a new BottomDialog on each showShareDialog call. The listeners set up in that
     * call reach it through this field.
     */
    public BottomDialog shareDialog;
    /**
     * Assigned in showOperationDialog before show(), so its item listeners, which can only fire
     * once it is visible, find it set.
     */
    public Dialog operationDialog;

    /**
     * Created lazily by registerWxApp on the first WeChat share tap and never cleared in this
     * class. As a result, the WeChat registration and its receiver happen at most once per
     * fragment instance.
     */
    public IWXAPI wxApi;
    /**
     * Kept so onDestroy can unregister it. It stays null if no WeChat share was tapped, which is
     * why onDestroy checks it first.
     */
    public BroadcastReceiver wxReceiver;
    public String registerUrl = PosApplication.registerUrl;
    /**
     * Shared scratch Bundle. Every path that uses it first assigns a new Bundle, so keys from an
     * earlier tap never carry into the next screen.
     */
    public Bundle extras;
    public View statusBar;

    public RecyclerView menuRecyclerView;
    public StaggeredGridLayoutManager menuLayoutManager;
    /**
     * Holds ten entries rebuilt by buildMenuItems, each a JSONObject with btn_name, btn_img and
     * is_show. The grid click listener indexes this array by adapter position.
     */
    public JSONArray menuItems;
    public ButtonListAdapter menuAdapter;
    /**
     * Visibility flags for the menu grid. buildMenuItems overwrites all ten in every branch, so
     * these initial values never reach the list.
     */
    public boolean accountDetailShown = true;
    public boolean revenueShown = true;
    public boolean myDealShown = true;
    public boolean certificateShown = true;
    public boolean teamBonusShown = true;
    public boolean taskProgressShown = true;
    public boolean levelDetailShown = true;
    public boolean kingSmallShown = true;
    public boolean merchantRebateShown = true;
    public boolean dividendShown = true;

    public RecyclerView supportRecyclerView;
    public StaggeredGridLayoutManager supportLayoutManager;
    /**
     * Holds seventeen entries from buildSupportItems, in the same shape as menuItems.
     */
    public JSONArray supportItems;
    public ButtonListAdapter supportAdapter;
    /**
     * Flags for the support grid. Both outer branches of buildSupportItems assign all seventeen,
     * so these initializers are overwritten before use. policyCompareShown ends up false in every
     * branch.
     */
    public boolean policyCompareShown = false;
    public boolean transferShown = true;
    public boolean callbackShown = true;
    public boolean withheldShown = true;
    public boolean coreFacilitatorShown = true;
    public boolean serviceRulesShown = true;
    public boolean levelDescShown = true;
    public boolean addressShown = true;
    public boolean inviteFriendShown = true;
    public boolean commonProblemShown = true;
    public boolean usingHelpShown = true;
    public boolean terminalShown = true;
    public boolean levelSupportShown = true;
    public boolean shareServiceShown = true;
    public boolean supportAgentShown = true;
    public boolean dividendManageShown = true;
    public boolean settingsShown = true;
    /**
     * Read from prefs as an int. The value 1 hides agentHintLayout and puts both grids into their
     * reduced sets, the same sets a logged-out user gets.
     */
    public int isAgent = 0;

    @Override
    public int setLayout() {
        return R.layout.layout_my_info;
    }

    @Override
    public void initView(View view) {
        // Read once here, unlike the profile fields, so a change to this flag takes effect only
        // the next time the view is created.
        newYearFlag = PrefsUtil.getString(mActivity, "is_newyear", "");

        //当前的高度和状态栏的高度一样
        statusBar = view.findViewById(R.id.statusbarView);
        // The view sits in a ConstraintLayout, so its params are cast to that type. The height is
        // set to the status bar height in pixels and then written back with setLayoutParams, which
        // requests a new layout pass; changing the params object alone would not.
        ConstraintLayout.LayoutParams statusBarParams = (ConstraintLayout.LayoutParams) statusBar.getLayoutParams();
        statusBarParams.height = QMUIStatusBarHelper.getStatusbarHeight(mActivity);
        statusBar.setLayoutParams(statusBarParams);

        backgroundLayout = view.findViewById(R.id.background_layout);
        nameText = view.findViewById(R.id.name_text);
        phoneText = view.findViewById(R.id.phone_text);
        loginButton = view.findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);
        avatar = view.findViewById(R.id.avatar);
        avatar.setOnClickListener(this);
        messageButton = view.findViewById(R.id.message_button);
        messageButton.setOnClickListener(this);
        nameCardButton = view.findViewById(R.id.name_card_button);
        nameCardButton.setOnClickListener(this);

        agentHintLayout = view.findViewById(R.id.agentHintLayout);

        orderLayoutType0 = view.findViewById(R.id.order_layout_type0);
        orderLayoutType1 = view.findViewById(R.id.order_layout_type1);
        orderLayoutType2 = view.findViewById(R.id.order_layout_type2);
        orderLayoutType3 = view.findViewById(R.id.order_layout_type3);

        iconView1 = view.findViewById(R.id.icon_view1);
        iconView2 = view.findViewById(R.id.icon_view2);
        iconView3 = view.findViewById(R.id.icon_view3);
        iconView4 = view.findViewById(R.id.icon_view4);

        accountLayout = view.findViewById(R.id.account_layout);
        revenueLayout = view.findViewById(R.id.revenue_layout);
        teamBonusLayout = view.findViewById(R.id.team_bonus_layout);
        certificateLayout = view.findViewById(R.id.certificate_layout);
        LinearLayout myCouponsLayout = view.findViewById(R.id.my_coupons_layout);
        upgradeLevelLayout = view.findViewById(R.id.upgrade_level_layout);
        policyCompareLayout = view.findViewById(R.id.policy_compare_layout);
        transferLayout = view.findViewById(R.id.transfer_layout);
        serviceRulesLayout = view.findViewById(R.id.service_rules_layout);
        levelRulesLayout = view.findViewById(R.id.level_rules_layout);
        addressLayout = view.findViewById(R.id.address_layout);
        inviteLayout = view.findViewById(R.id.invite_layout);
        commonProblemLayout = view.findViewById(R.id.common_problem_layout);
        usingHelpLayout = view.findViewById(R.id.using_help_layout);
        terminalLayout = view.findViewById(R.id.terminal_layout);
        onlineServiceLayout = view.findViewById(R.id.online_service_layout);
        settingLayout = view.findViewById(R.id.setting_layout);
        levelSupportLayout = view.findViewById(R.id.levelSupportLayout);
        withheldLayout = view.findViewById(R.id.withheld_layout);

        certifyPromptLayout = view.findViewById(R.id.certify_prompt_layout);
        certifyButton = view.findViewById(R.id.certify_button);

        verifiedInfoLayout = view.findViewById(R.id.verified_info_layout);
        dealLayout = view.findViewById(R.id.deal_layout);
        taskProgressLayout = view.findViewById(R.id.taskProgressLayout);
        levelDetailsLayout = view.findViewById(R.id.levelDetailsLayout);
        levelDetailsLayout.setOnClickListener(this);
        kingLayout = view.findViewById(R.id.kingLayout);
        kingLayout.setOnClickListener(this);
        agentLevelLayout = view.findViewById(R.id.agent_level_layout);
        callbackLayout = view.findViewById(R.id.callback_layout);
        coreFacilitatorLayout = view.findViewById(R.id.coreFacilitatorLayout);
        operationLayout = view.findViewById(R.id.operation_layout);
        dividendLayout = view.findViewById(R.id.dividend_layout);
        dividendLayout.setOnClickListener(this);
        dividendLevelLayout = view.findViewById(R.id.dividend_level_layout);
        dividendLevelLayout.setOnClickListener(this);

        // These tiles, plus those wired while binding above, all land in onClick, which tells them
        // apart by view id.
        orderLayoutType0.setOnClickListener(this);
        orderLayoutType1.setOnClickListener(this);
        orderLayoutType2.setOnClickListener(this);
        orderLayoutType3.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        revenueLayout.setOnClickListener(this);
        teamBonusLayout.setOnClickListener(this);
        certificateLayout.setOnClickListener(this);
        upgradeLevelLayout.setOnClickListener(this);
        policyCompareLayout.setOnClickListener(this);
        transferLayout.setOnClickListener(this);
        serviceRulesLayout.setOnClickListener(this);
        levelRulesLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        commonProblemLayout.setOnClickListener(this);
        usingHelpLayout.setOnClickListener(this);
        terminalLayout.setOnClickListener(this);
        onlineServiceLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        withheldLayout.setOnClickListener(this);
        certifyButton.setOnClickListener(this);
        dealLayout.setOnClickListener(this);
        taskProgressLayout.setOnClickListener(this);
        levelSupportLayout.setOnClickListener(this);
        callbackLayout.setOnClickListener(this);
        coreFacilitatorLayout.setOnClickListener(this);
        operationLayout.setOnClickListener(this);

        menuRecyclerView = view.findViewById(R.id.menu_recycler_view);
        supportRecyclerView = view.findViewById(R.id.support_recycler_view);

        // 禁止列表自身滚动
        menuLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        supportLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        menuRecyclerView.setLayoutManager(menuLayoutManager);
        supportRecyclerView.setLayoutManager(supportLayoutManager);

        // The adapters receive these same array instances. The build methods clear and refill them
        // in place and never assign new arrays, so the lists, the adapters and the position
        // lookups in the listeners stay in step.
        menuItems = new JSONArray();
        supportItems = new JSONArray();

        menuAdapter = new ButtonListAdapter(mActivity, menuItems);
        supportAdapter = new ButtonListAdapter(mActivity, supportItems);
        menuRecyclerView.setAdapter(menuAdapter);
        supportRecyclerView.setAdapter(supportAdapter);

        menuAdapter.setListener(new ButtonListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position indexes menuItems directly. The string concatenation turns a missing
                // btn_name into the text "null", which matches no case in handleMenuItem, so such
                // a tap does nothing beyond the login check.
                String btnName = "" + menuItems.getJSONObject(position).get("btn_name");
                handleMenuItem(btnName);
            }
        });

        supportAdapter.setListener(new ButtonListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Same lookup against supportItems. The label, not the position, selects the
                // action, so reordering entries in buildSupportItems does not change what each one
                // opens.
                String btnName = "" + supportItems.getJSONObject(position).get("btn_name");
                handleSupportItem(btnName);
            }
        });

        // Uses contains rather than equals, so any stored value holding the digit 1, such as "1"
        // or "10", switches on the alternative header, text colours and icons. The default ""
        // leaves the layout's own styling.
        if (newYearFlag.contains("1")) {
            backgroundLayout.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_my_head_new_year));
            statusBar.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_my_head_new_year));
            nameText.setTextColor(mActivity.getResources().getColor(R.color.color_ff363b));
            phoneText.setTextColor(mActivity.getResources().getColor(R.color.color_ff363b));
            messageButton.setColorFilter(getResources().getColor(R.color.color_ff363b));
            nameCardButton.setColorFilter(getResources().getColor(R.color.color_ff363b));
            iconView1.setImageResource(R.drawable.ic_mine_order);
            iconView2.setImageResource(R.drawable.ic_mine_making_money);
            iconView3.setImageResource(R.drawable.ic_mine_operation);
            iconView4.setImageResource(R.drawable.ic_maine_after_sale);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each field is reloaded with a default. An absent level becomes "0", and an absent
        // real_status becomes "", which the certification check below treats like "0".
        userName = PrefsUtil.getString(getActivity(), "user_name", "");
        avatarUrl = PrefsUtil.getString(getActivity(), "icon", "");
        userPhone = PrefsUtil.getString(getActivity(), "user_phone", "");
        realStatus = PrefsUtil.getString(getActivity(), "real_status", "");
        userLevel = PrefsUtil.getString(getActivity(), "level", "0");
        PrefsUtil.getString(getActivity(), "valid_agent", "");
        fhLevel = PrefsUtil.getInt(getActivity(), "fh_level", 0);
        isAgent = PrefsUtil.getInt(mActivity, "is_agent", 0);

        // A user counts as logged out when either userId or userToken is empty. The same test
        // gates most taps below.
        if (userId.isEmpty() || userToken.isEmpty()) {
            nameText.setText("Hi!  欢迎来到云付通~");
            phoneText.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            verifiedInfoLayout.setVisibility(View.GONE);
        } else {
            phoneText.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            // Header text joins the name, three spaces, and V plus the level, so name "Ann" at
            // level "5" reads "Ann   V5". Without a name, the fixed not-certified label takes its
            // place and the name-card button is left as it was.
            if (userName.isEmpty()) {
                nameText.setText("未实名" + "   V" + userLevel);
            } else {
                nameCardButton.setVisibility(View.VISIBLE);
                nameText.setText(userName + "   V" + userLevel);
            }
            phoneText.setText("登录账号: " + userPhone);
        }

        // Glide is skipped for an empty URL, leaving whatever the view already shows. When
        // loading, both the placeholder and the error image are the default avatar.
        if (!avatarUrl.isEmpty()) {
            Glide.with(mContext)
                    .load(avatarUrl)
                    .centerCrop()
                    .placeholder(R.drawable.ic_avatar_default)
                    .error(R.drawable.ic_avatar_default)
                    .into(avatar);
        }

        // Four views switch together. The certification prompt shows alone when status is "0" or
        // empty; any other value shows the team bonus, verified info and operation tiles instead.
        if (realStatus.equals("0") || realStatus.isEmpty()) {
            certifyPromptLayout.setVisibility(View.VISIBLE);
            teamBonusLayout.setVisibility(View.GONE);
            verifiedInfoLayout.setVisibility(View.GONE);
            operationLayout.setVisibility(View.GONE);
        } else {
            certifyPromptLayout.setVisibility(View.GONE);
            teamBonusLayout.setVisibility(View.VISIBLE);
            verifiedInfoLayout.setVisibility(View.VISIBLE);
            operationLayout.setVisibility(View.VISIBLE);
        }

        // Exactly "11" swaps the agent-level tile for the upgrade tile. The comparison is on the
        // string, so "011" would not match.
        if (userLevel.equals("11")) {
            upgradeLevelLayout.setVisibility(View.VISIBLE);
            agentLevelLayout.setVisibility(View.GONE);
        } else {
            upgradeLevelLayout.setVisibility(View.GONE);
            agentLevelLayout.setVisibility(View.VISIBLE);
        }

        // INVISIBLE rather than GONE keeps the two dividend tiles' space in the layout when
        // fhLevel is 0 or less.
        if (fhLevel > 0) {
            dividendLayout.setVisibility(View.VISIBLE);
            dividendLevelLayout.setVisibility(View.VISIBLE);
        } else {
            dividendLayout.setVisibility(View.INVISIBLE);
            dividendLevelLayout.setVisibility(View.INVISIBLE);
        }

        if (isAgent == 1){
            agentHintLayout.setVisibility(View.GONE);
        }

        // Built last because both methods read isAgent, realStatus, fhLevel and userLevel, which
        // are loaded just above.
        buildMenuItems();
        buildSupportItems();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button:
                needLogin();
                break;
            case R.id.name_card_button:
                toClass(NameCardActivity.class);
                break;
            case R.id.dividend_layout:
                toClass(DividendActivity.class);
                break;
            case R.id.deal_layout:
                // This break exits the whole switch, so the toClass call after the if is reached
                // only for a status other than "0".
                if (realStatus.equals("0")) {
                    toastShow("您还未实名认证");
                    break;
                }
                toClass(MyDealActivity.class);
                break;
            case R.id.account_layout:
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请您先登录账号");
                    needLogin();
                } else {
                    toClass(MyAccountActivity.class);
                }
                break;
            case R.id.revenue_layout:
                if (realStatus.equals("0")) {
                    toastShow("您还未实名认证");
                    break;
                }
                toClass(MyRevenueActivity.class);
                break;
            case R.id.certificate_layout:
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请您先登录账号");
                    needLogin();
                } else {
                    // Checks run in order, login first and then certification, so a logged-out
                    // user never sees the certification toast.
                    if (realStatus.equals("0")) {
                        toastShow("您还未实名认证");
                        break;
                    }
                    toClass(CertificateActivity.class);
                }
                break;
            case R.id.team_bonus_layout:
                toClass(TeamBonusActivity.class);
                break;
            // The four order tiles differ only in the type string, "0" to "3", put into a fresh
            // Bundle for OrderActivity.
            case R.id.order_layout_type0:
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请您先登录账号");
                    needLogin();
                } else {
                    extras = new Bundle();
                    extras.putString("type", "0");
                    toClass(OrderActivity.class, extras);
                }
                break;
            case R.id.order_layout_type1:
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请您先登录账号");
                    needLogin();
                } else {
                    extras = new Bundle();
                    extras.putString("type", "1");
                    toClass(OrderActivity.class, extras);
                }
                break;
            case R.id.order_layout_type2:
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请您先登录账号");
                    needLogin();
                } else {
                    extras = new Bundle();
                    extras.putString("type", "2");
                    toClass(OrderActivity.class, extras);
                }
                break;
            case R.id.order_layout_type3:
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请您先登录账号");
                    needLogin();
                } else {
                    extras = new Bundle();
                    extras.putString("type", "3");
                    toClass(OrderActivity.class, extras);
                }
                break;
            // The upgrade and dividend-level tiles carry no login or certification guard here.
            // Only the visibility set in onStart limits them.
            case R.id.upgrade_level_layout:
                toClass(UpgradeLevelActivity.class);
                break;
            case R.id.address_layout:
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请您先登录账号");
                    needLogin();
                } else {
                    toClass(AddressListActivity.class);
                }
                break;
            case R.id.dividend_level_layout:
                toClass(DividendLevelActivity.class);
                break;
            case R.id.invite_layout:
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请您先登录账号");
                    needLogin();
                } else {
                    if (realStatus.equals("0")) {
                        toastShow("账号未实名认证");
                        break;
                    }
                    toClass(InviteUrlActivity.class);
                }
                break;
            case R.id.setting_layout:
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请您先登录账号");
                    needLogin();
                } else {
                    toClass(SettingActivity.class);
                }
                break;
            case R.id.transfer_layout:
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请您先登录账号");
                    needLogin();
                } else {
                    toClass(TransferActivity.class);
                }
                break;
            // Policy comparison ends in a toast after both checks and opens no screen.
            case R.id.policy_compare_layout:
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请您先登录账号");
                    needLogin();
                } else {
                    if (realStatus.equals("0")) {
                        toastShow("账号未实名认证");
                        break;
                    }
                    toastShow("政策对比功能暂未开放");
                }
                break;
            case R.id.message_button:
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请您先登录账号");
                    needLogin();
                } else {
                    // Messages and the terminal list go through toFragmentClass rather than
                    // toClass.
                    toFragmentClass(MessageListActivity.class);
                }
                break;
            case R.id.online_service_layout:
                if (realStatus.equals("0")) {
                    toastShow("账号未实名认证");
                    break;
                }
                // The tile and the 分享客服 support entry pass the same fixed link and title to
                // showShareDialog. This path has only a certification check and no login test.
                showShareDialog("https://service.example/kf", "在线客服");
                break;
            case R.id.common_problem_layout:
                toClass(CommonProblemActivity.class);
                break;
            case R.id.callback_layout:
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请您先登录账号");
                    needLogin();
                } else {
                    toClass(CallbackActivity.class);
                }
                break;
            case R.id.coreFacilitatorLayout:
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请您先登录账号");
                    needLogin();
                } else {
                    toClass(CoreFacilitatorActivity.class);
                }
                break;
            case R.id.withheld_layout:
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请您先登录账号");
                    needLogin();
                } else {
                    toClass(WithheldActivity.class);
                }
                break;
            case R.id.service_rules_layout:
                // Service rules and level rules both open AgreementActivity. They differ in
                // img_type, "2" versus "4", and in read_rules, which is a boolean true here and an
                // empty string for level rules.
                extras = new Bundle();
                extras.putString("img_type", "2");
                extras.putBoolean("read_rules", true);
                toClass(AgreementActivity.class, extras);
                break;
            case R.id.level_rules_layout:
                extras = new Bundle();
                extras.putString("img_type", "4");
                extras.putString("read_rules", "");
                toClass(AgreementActivity.class, extras);
                break;
            case R.id.operation_layout:
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请您先登录账号");
                    needLogin();
                } else {
                    // Each tap builds a new operation dialog and stores it in operationDialog.
                    showOperationDialog();
                }
                break;
            case R.id.using_help_layout:
                toClass(UsingHelpActivity.class);
                break;
            case R.id.terminal_layout:
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请您先登录账号");
                    needLogin();
                } else {
                    toFragmentClass(TerminalListActivity.class);
                }
                break;
            case R.id.certify_button:
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请您先登录账号");
                    needLogin();
                } else {
                    toClass(CertificationActivity.class);
                }
                break;
            case R.id.avatar:
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请先登录账号");
                    needLogin();
                    break;
                }
                toClass(InformationActivity.class);
                break;
            case R.id.levelDetailsLayout:
                if (realStatus.equals("0")) {
                    toastShow("您还未实名认证");
                    break;
                }
                toClass(LevelDetailsActivity.class);
                break;
            case R.id.taskProgressLayout:
                if (realStatus.equals("0")) {
                    toastShow("您还未实名认证");
                    break;
                }
                toClass(TaskProgressActivity.class);
                break;
            // The next screen is chosen by the server's answer in checkKingActivity, not decided
            // here.
            case R.id.kingLayout:
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请先登录账号");
                    needLogin();
                } else {
                    checkKingActivity();
                }
                break;
            // No local guard here. checkLevelPolicy sends userId and userToken as they are and
            // reacts to the server's code, including a 401 that leads to toLoginClass.
            case R.id.levelSupportLayout:
                checkLevelPolicy();
                break;
            default:
                break;
        }
    }

    /**
     * Picks ten visibility flags from the user state, where the first matching branch wins, then
     * rebuilds menuItems in a fixed order and notifies the adapter. Branch order matters:
     * logged-out or isAgent 1 is tested before the fixed userId, which is tested before the
     * certification and dividend cases.
     */
    public final void buildMenuItems() {
        // Reduced set of account, revenue, deals and certificate only, for logged-out users and
        // isAgent 1 alike.
        if (isAgent == 1 || userId.isEmpty() || userToken.isEmpty()) {
            accountDetailShown = true;
            revenueShown = true;
            myDealShown = true;
            certificateShown = true;
            teamBonusShown = false;
            taskProgressShown = false;
            levelDetailShown = false;
            kingSmallShown = false;
            merchantRebateShown = false;
            dividendShown = false;
        } else if (userId.equals("wfA62s")) {
            accountDetailShown = true;
            revenueShown = false;
            myDealShown = false;
            certificateShown = true;
            teamBonusShown = false;
            taskProgressShown = true;
            levelDetailShown = false;
            kingSmallShown = true;
            merchantRebateShown = false;
            dividendShown = false;
        } else if (realStatus.equals("0")) {
            accountDetailShown = true;
            revenueShown = true;
            myDealShown = false;
            certificateShown = true;
            teamBonusShown = false;
            taskProgressShown = false;
            levelDetailShown = false;
            kingSmallShown = true;
            merchantRebateShown = false;
            dividendShown = false;
        } else if (fhLevel != 0) {
            accountDetailShown = true;
            revenueShown = true;
            myDealShown = true;
            certificateShown = true;
            teamBonusShown = true;
            taskProgressShown = true;
            levelDetailShown = true;
            kingSmallShown = true;
            merchantRebateShown = true;
            dividendShown = true;
        } else {
            accountDetailShown = true;
            revenueShown = true;
            myDealShown = true;
            certificateShown = true;
            teamBonusShown = true;
            taskProgressShown = true;
            levelDetailShown = true;
            kingSmallShown = true;
            merchantRebateShown = true;
            dividendShown = false;
        }
        // Clearing first keeps the array at exactly ten entries however often onStart runs.
        menuItems.clear();

        JSONObject item1 = new JSONObject();
        item1.put("btn_name", "账户详情");
        item1.put("btn_img", R.drawable.ic_my_account);
        // is_show holds the flag as text, "true" or "false", because a boolean concatenated with
        // "" becomes that string.
        item1.put("is_show", accountDetailShown + "");
        menuItems.add(item1);

        JSONObject item2 = new JSONObject();
        item2.put("btn_name", "我的收益");
        item2.put("btn_img", R.drawable.ic_my_benefit);
        item2.put("is_show", revenueShown + "");
        menuItems.add(item2);

        JSONObject item3 = new JSONObject();
        item3.put("btn_name", "我的交易");
        item3.put("btn_img", R.drawable.ic_my_benefit);
        item3.put("is_show",  myDealShown + "");
        menuItems.add(item3);

        JSONObject item4 = new JSONObject();
        item4.put("btn_name", "授权证书");
        item4.put("btn_img", R.drawable.ic_certification);
        item4.put("is_show", certificateShown + "");
        menuItems.add(item4);

        JSONObject item5 = new JSONObject();
        item5.put("btn_name", "团队奖金");
        item5.put("btn_img", R.drawable.ic_my_team);
        item5.put("is_show", teamBonusShown + "");
        menuItems.add(item5);

        JSONObject item6 = new JSONObject();
        item6.put("btn_name", "活动进度");
        item6.put("btn_img", R.drawable.ic_activity_progress);
        item6.put("is_show", taskProgressShown + "");
        menuItems.add(item6);

        JSONObject item7 = new JSONObject();
        item7.put("btn_name", "等级详情");
        item7.put("btn_img", R.drawable.ic_level_details);
        item7.put("is_show", levelDetailShown + "");
        menuItems.add(item7);

        JSONObject item8 = new JSONObject();
        item8.put("btn_name", "装机小能手");
        item8.put("btn_img", R.drawable.ic_installer);
        item8.put("is_show", kingSmallShown + "");
        menuItems.add(item8);

        JSONObject item9 = new JSONObject();
        item9.put("btn_name", "商户返利");
        item9.put("btn_img", R.drawable.ic_my_benefit);
        item9.put("is_show", merchantRebateShown + "");
        menuItems.add(item9);

        JSONObject item10 = new JSONObject();
        item10.put("btn_name", "我的分红");
        item10.put("btn_img", R.drawable.ic_my_benefit);
        item10.put("is_show", dividendShown + "");
        menuItems.add(item10);

        // One full refresh after all entries are added, since the list is replaced wholesale.
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Sets seventeen flags for the support grid, rebuilds supportItems in a fixed order, and
     * notifies its adapter.
     */
    public final void buildSupportItems() {
        // Unlike the menu grid, an uncertified user with status "0" falls into the same reduced
        // set as logged-out and isAgent 1 users. That set holds invite, common problems, help,
        // share service, support agent and settings only.
        if (isAgent == 1 || userId.isEmpty() || userToken.isEmpty() || realStatus.equals("0")) {
            policyCompareShown = false;
            transferShown = false;
            callbackShown = false;
            withheldShown = false;
            coreFacilitatorShown = false;
            serviceRulesShown = false;
            levelDescShown = false;
            addressShown = false;
            inviteFriendShown = true;
            commonProblemShown = true;
            usingHelpShown = true;
            terminalShown = false;
            levelSupportShown = false;
            shareServiceShown = true;
            supportAgentShown = true;
            dividendManageShown = false;
            settingsShown = true;
        } else {
            // Default for a certified, logged-in user who is not an agent. The nested checks that
            // follow override some of these.
            policyCompareShown = false;
            transferShown = true;
            callbackShown = true;
            withheldShown = true;
            coreFacilitatorShown = true;
            serviceRulesShown = true;
            levelDescShown = true;
            addressShown = true;
            inviteFriendShown = true;
            commonProblemShown = true;
            usingHelpShown = true;
            terminalShown = true;
            levelSupportShown = false;
            shareServiceShown = true;
            supportAgentShown = true;
            dividendManageShown = true;
            settingsShown = true;

            // The same hard-coded userId as in buildMenuItems replaces the whole set.
            if (userId.equals("wfA62s")) {
                policyCompareShown = false;
                transferShown = true;
                callbackShown = true;
                withheldShown = true;
                coreFacilitatorShown = true;
                serviceRulesShown = true;
                levelDescShown = false;
                addressShown = true;
                inviteFriendShown = false;
                commonProblemShown = true;
                usingHelpShown = true;
                terminalShown = true;
                levelSupportShown = false;
                shareServiceShown = false;
                supportAgentShown = false;
                dividendManageShown = false;
                settingsShown = true;
            } else if (userLevel.equals("11")) {
                if (fhLevel > 1)  {
                    supportAgentShown = true;
                    dividendManageShown = true;
                } else {
                    supportAgentShown = true;
                    dividendManageShown = false;
                }
            } else if (fhLevel > 1)  {
                supportAgentShown = false;
                dividendManageShown = true;
            } else {
                supportAgentShown = false;
                dividendManageShown = false;
            }
        }
        // Seventeen entries after clearing. Labels must match the case strings in
        // handleSupportItem exactly, since that switch dispatches on them.
        supportItems.clear();

        JSONObject item1 = new JSONObject();
        item1.put("btn_name", "扶持代理");
        item1.put("btn_img", R.drawable.ic_level_details);
        item1.put("is_show", supportAgentShown + "");
        supportItems.add(item1);

        JSONObject item2 = new JSONObject();
        item2.put("btn_name", "政策对比");
        item2.put("btn_img", R.drawable.ic_info);
        item2.put("is_show", policyCompareShown + "");
        supportItems.add(item2);

        JSONObject item3 = new JSONObject();
        item3.put("btn_name", "机具划拨");
        item3.put("btn_img", R.drawable.ic_installer);
        item3.put("is_show", transferShown + "");
        supportItems.add(item3);

        JSONObject item4 = new JSONObject();
        item4.put("btn_name", "回拨机具");
        item4.put("btn_img", R.drawable.ic_installer);
        item4.put("is_show", callbackShown + "");
        supportItems.add(item4);

        JSONObject item5 = new JSONObject();
        item5.put("btn_name", "截留管理");
        item5.put("btn_img", R.drawable.ic_installer);
        item5.put("is_show", withheldShown + "");
        supportItems.add(item5);

        JSONObject item6 = new JSONObject();
        item6.put("btn_name", "挂靠数据");
        item6.put("btn_img", R.drawable.ic_installer);
        item6.put("is_show", coreFacilitatorShown + "");
        supportItems.add(item6);

        JSONObject item7 = new JSONObject();
        item7.put("btn_name", "服务商守则");
        item7.put("btn_img", R.drawable.ic_service_rules);
        item7.put("is_show", serviceRulesShown + "");
        supportItems.add(item7);

        JSONObject item8 = new JSONObject();
        item8.put("btn_name", "等级说明");
        item8.put("btn_img", R.drawable.ic_level_desc);
        item8.put("is_show", levelDescShown + "");
        supportItems.add(item8);

        JSONObject item9 = new JSONObject();
        item9.put("btn_name", "收货地址");
        item9.put("btn_img", R.drawable.ic_address);
        item9.put("is_show", addressShown + "");
        supportItems.add(item9);

        JSONObject item10 = new JSONObject();
        item10.put("btn_name", "推荐好友");
        item10.put("btn_img", R.drawable.ic_invite_friend);
        item10.put("is_show", inviteFriendShown + "");
        supportItems.add(item10);

        JSONObject item11 = new JSONObject();
        item11.put("btn_name", "常见问题");
        item11.put("btn_img", R.drawable.ic_common_problem);
        item11.put("is_show", commonProblemShown + "");
        supportItems.add(item11);

        JSONObject item12 = new JSONObject();
        item12.put("btn_name", "使用帮助");
        item12.put("btn_img", R.drawable.ic_using_help);
        item12.put("is_show", usingHelpShown + "");
        supportItems.add(item12);

        JSONObject item13 = new JSONObject();
        item13.put("btn_name", "终端登记");
        item13.put("btn_img", R.drawable.ic_my_terminal);
        item13.put("is_show", terminalShown + "");
        supportItems.add(item13);

        JSONObject item14 = new JSONObject();
        item14.put("btn_name", "等级扶持政策");
        item14.put("btn_img", R.drawable.ic_level_details);
        item14.put("is_show", levelSupportShown + "");
        supportItems.add(item14);

        JSONObject item15 = new JSONObject();
        item15.put("btn_name", "分享客服");
        item15.put("btn_img", R.drawable.ic_online_server);
        item15.put("is_show", shareServiceShown + "");
        supportItems.add(item15);

        JSONObject item16 = new JSONObject();
        item16.put("btn_name", "分红管理");
        item16.put("btn_img", R.drawable.ic_level_details);
        item16.put("is_show", dividendManageShown + "");
        supportItems.add(item16);

        JSONObject item17 = new JSONObject();
        item17.put("btn_name", "设置");
        item17.put("btn_img", R.drawable.ic_setting);
        item17.put("is_show", settingsShown + "");
        supportItems.add(item17);

        supportAdapter.notifyDataSetChanged();
    }

    /**
     * 打开页面
     */
    public final void handleMenuItem(String btnName) {
        if (userId.isEmpty() || userToken.isEmpty()) {
            toastShow("请您先登录账号");
            needLogin();
        } else {
            switch (btnName) {
                case "账户详情":
                    toClass(MyAccountActivity.class);
                    break;
                case "我的收益":
                    toClass(MyRevenueActivity.class);
                    break;
                case "我的交易":
                    toClass(MyDealActivity.class);
                    break;
                case "授权证书":
                    if (realStatus.equals("0")) {
                        toastShow("您还未实名认证");
                        break;
                    }
                    toClass(CertificateActivity.class);
                    break;
                case "团队奖金":
                    toClass(TeamBonusActivity.class);
                    break;
                case "活动进度":
                    if (realStatus.equals("0")) {
                        toastShow("您还未实名认证");
                        break;
                    }
                    toClass(TaskProgressActivity.class);
                    break;
                case "等级详情":
                    if (realStatus.equals("0")) {
                        toastShow("您还未实名认证");
                        break;
                    }
                    toClass(LevelDetailsActivity.class);
                    break;
                case "装机小能手":
                    checkKingActivity();
                    break;
                // 商户返利 opens the same operation dialog as the operation tile in onClick.
                case "商户返利":
                    showOperationDialog();
                    break;
                case "我的分红":
                    toClass(DividendActivity.class);
                    break;
            }
        }
    }

    /**
     * 打开支持
     */
    public final void handleSupportItem(String btnName) {
        if (userId.isEmpty() || userToken.isEmpty()) {
            toastShow("请您先登录账号");
            needLogin();
        } else {
            switch (btnName) {
                // 扶持代理 leads to UpgradeLevelActivity, the same target as the upgrade tile.
                case "扶持代理":
                    toClass(UpgradeLevelActivity.class);
                    break;
                case "政策对比":
                    if (realStatus.equals("0")) {
                        toastShow("账号未实名认证");
                        break;
                    }
                    toastShow("政策对比功能暂未开放");
                    break;
                case "机具划拨":
                    toClass(TransferActivity.class);
                    break;
                case "回拨机具":
                    toClass(CallbackActivity.class);
                    break;
                case "截留管理":
                    toClass(WithheldActivity.class);
                    break;
                case "挂靠数据":
                    toClass(CoreFacilitatorActivity.class);
                    break;
                case "服务商守则":
                    extras = new Bundle();
                    extras.putString("img_type", "2");
                    extras.putBoolean("read_rules", true);
                    toClass(AgreementActivity.class, extras);
                    break;
                case "等级说明":
                    extras = new Bundle();
                    extras.putString("img_type", "4");
                    extras.putString("read_rules", "");
                    toClass(AgreementActivity.class, extras);
                    break;
                case "收货地址":
                    toClass(AddressListActivity.class);
                    break;
                case "推荐好友":
                    if (realStatus.equals("0")) {
                        toastShow("账号未实名认证");
                        break;
                    }
                    toClass(InviteUrlActivity.class);
                    break;
                case "常见问题":
                    toClass(CommonProblemActivity.class);
                    break;
                case "使用帮助":
                    toClass(UsingHelpActivity.class);
                    break;
                case "终端登记":
                    toFragmentClass(TerminalListActivity.class);
                    break;
                case "等级扶持政策":
                    checkLevelPolicy();
                    break;
                case "分享客服":
                    showShareDialog("https://service.example/kf", "在线客服");
                    break;
                case "分红管理":
                    toClass(DividendLevelActivity.class);
                    break;
                case "设置":
                    toClass(SettingActivity.class);
                    break;
            }
        }
    }

    /**
     * 分享 微信, 朋友圈, QQ
     */
    public final void showShareDialog(String url, String title) {
        View shareView = LayoutInflater.from(mContext).inflate(R.layout.dialog_share,null);
        shareDialog = new BottomDialog(mActivity, shareView, R.style.DialogTheme);

        Button cancelButton = shareView.findViewById(R.id.cancel_btn);
        LinearLayout wxLayout = shareView.findViewById(R.id.we_chat_share);
        LinearLayout qqLayout = shareView.findViewById(R.id.qq_share);
        LinearLayout wxTLayout = shareView.findViewById(R.id.we_chat_t_share);

        wxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first WeChat tap registers the app; later taps reuse wxApi.
                if (null == wxApi) {
                    registerWxApp();
                }
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = "做支付, 找我们";
                // The launcher icon is decoded again on every tap to serve as the message
                // thumbnail.
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher, null);
                msg.setThumbImage(thumb);
                com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req req = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req();
                // The current time in milliseconds serves as the request's transaction id, so two
                // shares at least a millisecond apart get different ids.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;  //分享的目标场景，可以选择好友，朋友圈，收藏
                wxApi.sendReq(req);
                shareDialog.dismiss();
            }
        });

        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Bundle params = new Bundle();
                // The default share type sends title, summary, target URL and an image URL as one
                // link card. The image comes from a fixed remote address, not from the bundled
                // icon.
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "云付通");
                params.putString(QQShare.SHARE_TO_QQ_TITLE, title);//标题
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "做支付, 找我们");//摘要
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);//内容地址
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "https://cdn.example/images/ic_launcher.png");//图片地址

                // A Tencent instance is created on each tap with the app id from PosApplication,
                // and results arrive on QqShareListener.
                Tencent mTencent = Tencent.createInstance(PosApplication.appId, getActivity());
                mTencent.shareToQQ(getActivity(), params, new QqShareListener());
                shareDialog.dismiss();
            }
        });

        wxTLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == wxApi) {
                    registerWxApp();
                }
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = "做支付, 找我们";
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher, null);
                msg.setThumbImage(thumb);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // Same message as the chat share; only the scene differs, Timeline instead of
                // Session.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;

                wxApi.sendReq(req);
                shareDialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
            }
        });

        shareDialog.setCancelable(false);
        shareDialog.show();
    }

    /**
     * Turns QQ share results into toasts. Error and warning details also go to Logger.
     */
    public class QqShareListener implements IUiListener {

        @Override
        public void onComplete(Object arg0) {
            toastShow("已分享");
        }

        @Override
        public void onError(UiError arg0) {
            Logger.info("***********QQ分享回调 onError " +
                    "uiError.errorCode = "+ arg0.errorCode +
                    ",uiError.errorMessage =" + arg0.errorMessage +
                    ",uiError.errorDetail =" + arg0.errorDetail);
            // Concatenating with "" keeps toastShow from receiving null, so a missing message
            // shows as the text "null".
            toastShow(arg0.errorMessage + "");
        }

        @Override
        public void onCancel() {
            toastShow("取消分享");
        }

        @Override
        public void onWarning(int arg0) {
            Logger.info("***********QQ分享回调 onWarning i = " + arg0);
        }
    }

    /**
     * Creates the WeChat API handle, registers the app id, and listens for the SDK's refresh
     * broadcast to register again when it fires. The receiver is registered on mContext and saved
     * to wxReceiver in the same expression, so onDestroy can find it.
     */
    public final void registerWxApp() {
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        mContext.registerReceiver(wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
            }
        }, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver that a WeChat share registered goes with the screen.
        if (wxReceiver != null) {
            // Unregisters on the same mContext the receiver was registered on, which Android
            // requires for the call to succeed.
            mContext.unregisterReceiver(wxReceiver);
        }
    }

    /**
     * Shows a four-item chooser built from dialog_select. Three items dismiss the dialog and open
     * a rebate or order-sharing screen; the fourth only dismisses it.
     */
    public final void showOperationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_select, null);
        TextView titleText = view.findViewById(R.id.title_text);
        TextView item1Text = view.findViewById(R.id.choose_item_1);
        TextView item2Text = view.findViewById(R.id.choose_item_2);
        TextView item3Text = view.findViewById(R.id.choose_item_3);
        TextView item4Text = view.findViewById(R.id.choose_item_4);
        titleText.setText("操作选择");
        item1Text.setText("交易返利");
        item2Text.setText("活动返利");
        item3Text.setText("分享订单编码");
        item4Text.setText("不做任何操作");

        item1Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before toClass closes the chooser, so it is not left showing when the
                // user comes back.
                operationDialog.dismiss();
                toClass(SnMerchantActivity.class);
            }
        });
        item2Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationDialog.dismiss();
                toClass(HdMerchantActivity.class);
            }
        });
        item3Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationDialog.dismiss();
                toClass(ShareOrderNumActivity.class);
            }
        });
        item4Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationDialog.dismiss();
            }
        });

        // The builder gets no content of its own. The custom view goes onto the window after
        // show(), because an AlertDialog installs its own content when first shown and would
        // replace a view set before that.
        operationDialog = builder.create();
        operationDialog.setCancelable(true);
        operationDialog.show();

        Window window = operationDialog.getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Asks the server through loadIsKing whether userId qualifies, then opens one of two screens
     * from the answer. A failure or non-200 code toasts the message, and a null body is only
     * logged.
     */
    public final void checkKingActivity() {
        addSubscription(apiStores().loadIsKing(userId), new ApiCallback<JSONObject>() {
            @Override
            public void onFailure(String msg) {
                dismissWaiting();
                Logger.error("是否已参加装机小能手活动 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(JSONObject data) {
                dismissWaiting();
                if (data == null) {
                        Logger.error("是否已参加装机小能手活动 数据获取失败: data = null");
                } else {
                    String code = "" + data.get("code");
                    String msg = "" + data.get("msg");
                    // These are contains tests on the text, so "200" passes, and so would any code
                    // string holding it.
                    if (code.contains("200")) {
                        String isKing = "" + data.getJSONObject("data").get("is_king");
                        // An is_king value containing "1" opens the progress screen. Otherwise the
                        // details_img array is serialized with toJSONString and passed under
                        // json_array, so an array like ["a.png"] travels as that JSON text.
                        if (isKing.contains("1")) {
                            toClass(KingProgressActivity.class);
                        } else {
                            JSONArray imgArray = data.getJSONObject("data").getJSONArray("details_img");
                            extras = new Bundle();
                            extras.putString("json_array", imgArray.toJSONString());
                            toClass(KingShowActivity.class, extras);
                        }
                    } else {
                        Logger.error("**是否已参加装机小能手活动 数据返回失败 msg = " + msg);
                        toastShow(msg);
                    }
                }
            }
        });
    }

    /**
     * Calls policyOneDetailsB with userId and userToken and opens LevelPolicyActivity only on a
     * 200 code. A 401 goes to toLoginClass, other codes toast the message, and a null or empty
     * body is only logged.
     */
    public final void checkLevelPolicy() {
        addSubscription(apiStores().policyOneDetailsB(userId, userToken), new ApiCallback<JSONObject>() {
            @Override
            public void onFailure(String msg) {
                Logger.error("查询终端号所属服务商 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(JSONObject data) {
                // isEmpty covers a body that parsed to {}. It is treated like null and produces no
                // toast.
                if (data == null || data.isEmpty()) {
                    Logger.error("等级扶持政策详情 数据获取失败: data = null");
                } else {
                    String code = "" + data.get("code");
                    String msg = "" + data.get("msg");
                    if (code.contains("200")) {
                        toClass(LevelPolicyActivity.class);
                    } else if (code.contains("401")) {
                        toLoginClass();
                    } else {
                        Logger.error("**等级扶持政策 数据返回失败 msg = " + msg);
                        toastShow(msg);
                    }
                }
            }
        });
    }
}
