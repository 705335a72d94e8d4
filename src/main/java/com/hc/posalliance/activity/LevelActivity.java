/*
 * Shows an activity's details either as an image list or as a single web page, together with the
 * user's counts for the current month and a promotion suggestion. initView reads the "activity_id"
 * extra, sets up the list, the WebView and the index button, then starts two separate requests.
 * loadActivityDetail fetches details_img, and how many entries it holds decides whether the list
 * or the WebView is shown. loadIndexRecord fetches the month's records, adds up nums in total and
 * by type, and passes the sums to summarizeStats, whose text fills statsText. The index button
 * opens LevelIndexActivity.
 */
package com.hc.posalliance.activity;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.customize.NoScrollWebView;
import com.hc.posalliance.model.IndexRecord;
import com.hc.posalliance.retrofit.ApiCallback;

import com.hc.posalliance.util.TextEditUtil;
import app.util.Logger;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.adapter.ImageListAdapter;

public class LevelActivity extends BaseActivity {

    public ImageButton backButton;
    public ConstraintLayout rootLayout;
    public ImageView indexButton;

    public RecyclerView recyclerView;
    public TextView statsText;
    public NoScrollWebView webView;

    /**
     * Id sent to activityDetail; "" when the extra is absent.
     */
    public String activityId = "";
    /**
     * Refilled by loadActivityDetail; its size selects the list or the WebView display.
     */
    public JSONArray dataArray;
    public ImageListAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_activity);
        initView();
    }

    public final void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // getExtras() is null when the Intent has no extras, so the screen must be launched with a
        // Bundle.
        activityId = this.getIntent().getExtras().getString("activity_id", "");
        backButton = findViewById(R.id.back_id);
        TextView titleText = findViewById(R.id.title_text_id);

        rootLayout = findViewById(R.id.root_layout_id);
        // Padding by the status bar height keeps content below the translucent status bar.
        rootLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(LevelActivity.this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.level_rv);
        webView = findViewById(R.id.web_id);
        statsText = findViewById(R.id.stats_tv);
        indexButton = findViewById(R.id.index_btn);

        ConstraintLayout indexLayout = findViewById(R.id.item_layout_2_id);

        // Single column with vertical scrolling refused by the layout manager, so the list never
        // scrolls by itself.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        dataArray = new JSONArray();
        adapter = new ImageListAdapter(LevelActivity.this, dataArray);
        recyclerView.setAdapter(adapter);

        final WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(false);
        webSettings.setLoadsImagesAutomatically(true);
        // Wide viewport together with overview mode makes the page lay out at its own width and
        // then zoom out to fit the view.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);//可访问本地文件
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        // 密码的保存
        webSettings.setSavePassword(true);

        indexButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClass(LevelIndexActivity.class);
            }
        });

        // The two requests are independent and may finish in either order, and each one only
        // updates its own views.
        loadActivityDetail();
        // The month is formatted as four-digit year, hyphen, two-digit month, matching what
        // indexRecord is sent.
        String date = TextEditUtil.getCurrentTime("yyyy-MM");
        loadIndexRecord(date);
    }


    public final void loadActivityDetail() {
        addSubscription(apiStores().activityDetail(activityId), new ApiCallback<JSONObject>() {
            @Override
            public void onFailure(String msg) {
                toastShow(msg);
                Logger.debug("历史抽奖记录 请求失败 msg = " + msg);
            }

            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.debug("历史抽奖记录 数据获取失败: data = null");
                    return;
                }
                String code = data.get("code") + "";
                String msg = data.get("msg") + "";

                if (code.contains("200")) {
                    // details_img holds image entries for the list, or a single page address when
                    // it has exactly one entry.
                    JSONObject model = data.getJSONObject("data");
                    dataArray.clear();
                    dataArray.addAll(model.getJSONArray("details_img"));
                    // Two or more image entries show as a scrolling list. A single entry is
                    // taken as a page URL and shown in the WebView instead.
                    if (dataArray.size() > 1) {
                        //判断是否大于1
                        recyclerView.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.INVISIBLE);
                        adapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(0);
                    } else if (dataArray.size() == 1) {
                        recyclerView.setVisibility(View.INVISIBLE);
                        webView.setVisibility(View.VISIBLE);
                        // The single entry is turned into text by concatenation and used directly
                        // as the URL.
                        String webUrl = dataArray.get(0) + "";
                        webView.loadUrl(webUrl);
                        webView.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                                //如果设置为不加载图片 就设置可加载
                                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                                    webView.getSettings().setLoadsImagesAutomatically(true);
                                }

                                // waiting_dialog is inherited; the WebView is made visible again
                                // only when that field is set.
                                if (waiting_dialog != null) {
                                    if (waiting_dialog.isShowing()) {
                                        waiting_dialog.dismiss();
                                    }
                                    webView.setVisibility(View.VISIBLE);
                                }
                            }

                            /**
                             * 加载网页出错时候回调
                             */
                            @Override
                            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                                // This overload is called for any failing resource, images and
                                // frames included, not just the main page. Only a main page error
                                // closes the screen.
                                super.onReceivedError(view, request, error);
                                Logger.debug(" WebView 页面加载出错界面 error = " + error);
                                if (!request.isForMainFrame()) {
                                    return;
                                }
                                //用空白内容替换出错页面
                                String data = "";
                                // The blank content is loaded before finish() so the failed page
                                // is not left visible while the screen closes.
                                webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                                toastShow("加载失败");
                                finish();
                            }

                            @Override
                            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                                // Any certificate error cancels the load, so that page is never
                                // shown.
                                handler.cancel();
                            }

                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    //在当前WebView中打开跳转的页面
                                    view.loadUrl(request.getUrl().toString());
                                } else {
                                    view.loadUrl(request.toString());
                                }
                                // Returning true tells the WebView the link was handled, because
                                // it was loaded in this same view rather than passed to another
                                // app.
                                return true;
                            }
                        });
                    }
                } else {
                    Logger.debug("历史抽奖记录 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }


    public final void loadIndexRecord(String date) {
        // Fetches the current user's records for the given "yyyy-MM" month.
        addSubscription(apiStores().indexRecord(userId, date), new ApiCallback<IndexRecord>() {
            @Override
            public void onFailure(String msg) {
                toastShow(msg);
                Logger.debug("查询指标记录 请求失败 msg = " + msg);
            }

            @Override
            public void onSuccess(IndexRecord data) {
                if (data == null) {
                    Logger.debug("查询指标记录 数据获取失败: data = null");
                    return;
                }
                String code = data.getCode() + "";
                String msg = data.getMsg() + "";

                if (code.contains("200")) {
                    int allNum = 0;
                    int shipNum = 0;
                    int activeNum = 0;
                    int applyNum = 0;
                    // Every entry adds its nums to allNum, and types 0, 1 and 2 also add to the
                    // pickup, activation and agent sums. Other types count only in the total, e.g.
                    // (type 0, 3), (type 1, 2), (type 5, 1) gives all 6, ship 3, active 2, apply
                    // 0.
                    for (int i = 0; i < data.getData().size(); i++) {
                        int num = data.getData().get(i).getNums();
                        allNum = allNum + num;

                        int type = data.getData().get(i).getType();
                        switch (type) {
                            case 0:
                                shipNum = shipNum + num;
                                break;
                            case 1:
                                activeNum = activeNum + num;
                                break;
                            case 2:
                                applyNum = applyNum + num;
                                break;
                        }
                    }

                    String stats = summarizeStats(allNum, shipNum, activeNum, applyNum);
                    // The result is placed on the screen as it is.
                    statsText.setText(stats + "");
                } else {
                    Logger.debug("查询指标记录 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * Builds four count lines and a blank line, then picks a tier from allNum: 0 is V6, 1 is V7,
     * 2–3 is V8, 4–5 is V9, and 6 or more is V10. Below 8, the suggestion names the shortfall to
     * the next threshold, e.g. allNum 5 needs 6 − 5 = 1 more for V9.
     */
    public final String summarizeStats(int allNum, int shipNum, int activeNum, int applyNum) {
        String stats = "总数量：" + allNum + "\n"
                + "提货数量：" + shipNum + "\n"
                + "激活数量：" + activeNum + "\n"
                + "代理数量：" + applyNum + "\n"
                + "\n";

        // Equal counts, meaning every counted entry was type 0 or the total is zero, switch the
        // suggestions from the second tier on to the activation wording. Otherwise the pickup
        // wording is used, e.g. all 3 and ship 3 gives "activate 1" for V8, while all 3 and ship 1
        // gives "pick up 1".
        if (shipNum == allNum) {
            // For zero items both branches give the same text: pick up one unit to reach V6.
            if (allNum < 1) {
                stats = stats + "次月可晋升：V6" + "\n"
                        + "建议：提货1台次月可享V6晋升";
            } else if (allNum < 2) {
                stats = stats + "次月可晋升：V7" + "\n"
                        + "建议：激活1台次月可享V7晋升";
            } else if (allNum < 4) {
                stats = stats + "次月可晋升：V8" + "\n"
                        + "建议：激活" + (4 - allNum) + "次月可享V8晋升";
            } else if (allNum < 6) {
                stats = stats + "次月可晋升：V9" + "\n"
                        + "建议：激活" + (6 - allNum) + "次月可享V9晋升";
            } else if (allNum < 8) {
                stats = stats + "次月可晋升：V10" + "\n"
                        + "建议：激活" + (8 - allNum) + "次月可享V10晋升";
            } else {
                stats = stats + "次月可晋升：V10" + "\n"
                        + "建议：恭喜您次月可享V10晋升";
            }
        } else {
            // Same thresholds and shortfall arithmetic as the branch above, with every suggestion
            // phrased as picking up units.
            if (allNum < 1) {
                stats = stats + "次月可晋升：V6" + "\n"
                        + "建议：提货1台次月可享V6晋升";
            } else if (allNum < 2) {
                stats = stats + "次月可晋升：V7" + "\n"
                        + "建议：提货1台次月可享V7晋升";
            } else if (allNum < 4) {
                stats = stats + "次月可晋升：V8" + "\n"
                        + "建议：提货" + (4 - allNum) + "次月可享V8晋升";
            } else if (allNum < 6) {
                stats = stats + "次月可晋升：V9" + "\n"
                        + "建议：提货" + (6 - allNum) + "次月可享V9晋升";
            } else if (allNum < 8) {
                stats = stats + "次月可晋升：V10" + "\n"
                        + "建议：提货" + (8 - allNum) + "次月可享V10晋升";
            } else {
                stats = stats + "次月可晋升：V10" + "\n"
                        + "建议：恭喜您次月可享V10晋升";
            }
        }

        return stats;
    }

}
