/*
 * Opens an agreement page whose title follows the img_type extra, fetches its text and images once
 * through loadAgreement, and shows them in a RecyclerView backed by imageArray. When the
 * service-provider rules arrive unread, onCreate starts a one-second countdown on the handler, and
 * the countdown finally sets CertificationActivity.readAgreement. onDestroy drops any pending
 * tick. initView must run before loadAgreement and the countdown, because both write into the
 * views it looks up.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.retrofit.ApiCallback;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import app.adapter.ActivitiesDetailsAdapter;
import app.util.Logger;

/**
 * Shows an agreement's images from imageData: "img_type" 1 is the user agreement, 2 the service
 * provider rules, 4 the level description. The rules opened unread from CertificationActivity
 * ("read_rules" false) must stay open 3 seconds before they count as read there.
 */
public class AgreementActivity extends BaseActivity {

    public TextView contentText;
    public TextView countdownText;
    public RecyclerView recyclerView;

    public JSONArray imageArray;
    public ActivitiesDetailsAdapter adapter;

    public String imgType = "";
    public boolean readRules = false;
    public int countdown = 0;

    // Counts the reading time down once a second, then marks the rules as read.
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // With countdown 3, the ticks show 3S, 2S and 1S one second apart. The fourth tick,
            // three seconds after the first, clears the label and sets the flag. The value drops
            // after it is shown, so countdown ends at 0.
            if (countdown > 0) {
                countdownText.setText(countdown + "S");
                countdown--;
                // Each tick reposts itself with what 1, which is the same what that onDestroy
                // removes.
                handler.sendEmptyMessageDelayed(1, 1000L);
                return;
            }
            countdownText.setText("");
            CertificationActivity.readAgreement = true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // The callers put "read_rules" as a boolean or as an empty string; a string reads as false.
        imgType = getIntent().getExtras().getString("img_type", "");
        readRules = getIntent().getExtras().getBoolean("read_rules", false);
        // Any img_type outside 1, 2 and 4, including the empty default, gets an empty title but is
        // still requested from the server.
        switch (imgType) {
            case "1":
                initToolBarAsDeputy("用户协议");
                break;
            case "2":
                initToolBarAsDeputy("服务商守则");
                break;
            case "4":
                initToolBarAsDeputy("等级说明");
                break;
            default:
                initToolBarAsDeputy("");
                break;
        }
        initView();
        loadAgreement();
        // Only the rules opened with read_rules false start the timer. Rereading rules that were
        // already read, or opening any other agreement, sets no flag.
        if (imgType.equals("2") && !readRules) {
            toastShow("请您认真阅读协议, 阅读至少3秒以上 ", 80, 0, QMUIDisplayHelper.dpToPx(18), 0);
            countdown = 3;
            // The first tick runs at once, so the label shows 3S immediately.
            handler.sendEmptyMessage(1);
        }
    }

    public final void initView() {
        contentText = findViewById(R.id.agreement_content_text);
        countdownText = findViewById(R.id.agreement_countdown_text);
        recyclerView = findViewById(R.id.agreement_recycler);

        imageArray = new JSONArray();
        adapter = new ActivitiesDetailsAdapter(mActivity, imageArray);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
    }

    //协议图片
    public final void loadAgreement() {
        addSubscription(apiStores().loadAgreement(imgType), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.error("*************获取协议 数据获取失败: data = null");
                    return;
                }
                // Concatenation turns a missing code or msg into the text "null", which contains
                // no "200" and so falls to the error branch. Because contains is used on the text,
                // a numeric code and a string code both match.
                String code = data.get("code") + "";
                String msg = data.get("msg") + "";
                if (code.contains("200")) {
                    JSONObject agreement = data.getJSONObject("data");
                    if (agreement == null) {
                        return;
                    }
                    // A missing content comes out as "null", hence the extra check. contentText
                    // stays hidden unless real text arrives.
                    String content = "" + agreement.get("content");
                    if (!content.isEmpty() && !content.equals("null")) {
                        contentText.setText(content);
                        contentText.setVisibility(View.VISIBLE);
                    }
                    JSONArray images = agreement.getJSONArray("img");
                    // imageArray is the array given to the adapter in initView, so it is emptied
                    // and refilled in place rather than reassigned. A response with no img leaves
                    // the list empty.
                    imageArray.clear();
                    if (images != null) {
                        imageArray.addAll(images);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Logger.error("***************获取协议 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("*************获取协议 请求失败 msg = " + msg);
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
        // Leaving before the countdown ends leaves the rules unread.
        handler.removeMessages(1);
    }
}
