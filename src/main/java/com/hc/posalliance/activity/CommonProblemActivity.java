/*
 * Shows the help-center list of common questions with a greeting and a customer-service button.
 * onCreate reads the stored user name and substitutes a fixed label for unnamed users. initView
 * builds an empty list and adapter, sends item taps to the detail page, wires the service button,
 * and finally calls loadProblems. Its response refills the same JSONArray and refreshes the
 * adapter, so tap positions index into that shared array.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.retrofit.ApiCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.adapter.ListTitleAdapter;
import app.util.Logger;
import app.util.PrefsUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/*-------------------------------------
 * @describe: 帮助中心  -----  常见问题
 --------------------------------------*/
public class CommonProblemActivity extends BaseActivity {

    public ConstraintLayout titleBar;
    public ImageButton back_img_btn;
    public TextView greetingText;
    public RecyclerView problemList;
    public QMUIRoundButton serviceButton;
    public String userName = "";
    public JSONArray problemData;
    public ListTitleAdapter problemAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_common_problem);
        QMUIStatusBarHelper.translucent(CommonProblemActivity.this);
        QMUIStatusBarHelper.setStatusBarLightMode(CommonProblemActivity.this);
        userName = PrefsUtil.getString(mActivity, "user_name", "");
        // An empty name is replaced here, so later code sees either the real name or this label.
        if (userName.isEmpty()) {
            userName = "未实名用户";
        }
        String userIcon = PrefsUtil.getString(mActivity, "icon", "");
        String userPhone = PrefsUtil.getString(mActivity, "user_phone", "");

        initView();


    }


    public final void initView() {

        /*控件获取*/
        titleBar = findViewById(R.id.title_main_layout);
        back_img_btn = findViewById(R.id.back_img_btn);
        TextView title_content = findViewById(R.id.title_content);
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        /*返回*/
        back_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonProblemActivity.this.finish();
            }
        });
        greetingText = findViewById(R.id.tv_greeting);
        problemList = findViewById(R.id.problem_list);
        serviceButton = findViewById(R.id.service_btn);

        // The empty case and the substituted label both produce the same new-user greeting; any
        // other name is greeted directly.
        if (userName.isEmpty() || userName.equals("未实名用户")) {
            greetingText.setText("您好, " + "新用户");
        } else {
            greetingText.setText("您好, " + userName);
        }

        // The array starts empty, so the list shows no rows until loadProblems succeeds.
        problemData = new JSONArray();
        problemAdapter = new ListTitleAdapter(mActivity, problemData);
        problemList.setLayoutManager(new LinearLayoutManager(mActivity));
        problemList.setAdapter(problemAdapter);
        problemAdapter.setOnItemClickListener(new ListTitleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The detail page receives the tapped position, a fixed type name, and the item
                // serialized as JSON text under the key dataJSONO.
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putString("typeName", "常见问题");
                bundle.putString("dataJSONO", problemData.getJSONObject(position).toJSONString() + "");
                toClass(HelpIssueDetailsActivity.class, bundle);
            }
        });
        serviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userId and userToken come from BaseActivity; if either is empty, needLogin is
                // called instead of opening the chat.
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toastShow("请您先登录账号");
                    needLogin();
                } else {
                    openCustomerService();
                }
            }
        });


        loadProblems();


    }

    // 唤起客服
    public final void openCustomerService() {
        // The request is sent only when the installed app reports a support level at or above the
        // threshold; otherwise a toast says the version is unsupported.
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID");
        // 微信版本需支持客服会话
        if (api.getWXAppSupportAPI() >= 671090490) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "YOUR_CORP_ID"; // 企业ID
            req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"; // 客服URL
            api.sendReq(req);
        } else {
            toastShow("您当前微信版本不支持");
        }
    }

    /*****************************************
     ************* 加载常见问题 *************
     *****************************************/
    public final void loadProblems() {
        // The request is keyed by userId, and the callback checks the body's code field before
        // touching the list.
        addSubscription(apiStores().loadCommonProblem(userId), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject model) {
                if (model == null) {
                    Logger.debug("*************获取常见问题 数据获取失败: data = null");
                } else {
                    Logger.debug("*************获取常见问题 数据获取: model = "+model);
                    // A missing field becomes the text null through concatenation, so the contains
                    // check fails and msg is shown in a toast; any code text containing 200 counts
                    // as success.
                    String code = model.get("code") + "";
                    String msg = model.get("msg") + "";
                    if (code.contains("200")) {
                        // Clearing and refilling in place keeps problemData the same object that
                        // the adapter and the click handler were given, and notifyDataSetChanged
                        // then redraws all rows.
                        problemData.clear();
                        problemData.addAll(model.getJSONArray("data"));
                        problemAdapter.notifyDataSetChanged();
                    } else {
                        Logger.debug("***************获取常见问题 数据返回失败 msg = " + msg);
                        toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // Transport failures show their message in the same bottom toast used for
                // server-side errors.
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                Logger.debug("*************获取常见问题 data = " + msg);

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
