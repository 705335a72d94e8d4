/*
 * Shows a promotional activity page, fetches a mini-program code image and activity detail images
 * for the current user, and lets the user share a link or save the code image. onCreate calls
 * initView, which wires the views, shows a waiting indicator and calls requestMiniProgramCode. On
 * success that request stores appId and appImg and loads the image into qrBitmap; whether the
 * image loads or fails, reloadActivityDetail then fills the image list. The share button needs a
 * non-empty appId and the save button needs qrBitmap, so both only work once those callbacks have
 * run. showShareDialog sends the link to WeChat or QQ, and the WeChat API is registered the first
 * time it is needed.
 */
package com.hc.posalliance.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hc.posalliance.PosApplication;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.customize.BottomDialog;
import com.hc.posalliance.customize.NoScrollWebView;
import com.hc.posalliance.model.UnionHiModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.util.ImageConverterUtil;
import com.hc.posalliance.util.MD5Util;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.adapter.ThumbnailAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;

import java.util.List;

/**
 *  银联Hi活动页：生成小程序码、展示活动详情并分享
 */
public class UnionHiActivity extends BaseActivity {

    public ImageButton backButton;
    public ConstraintLayout titleLayout;
    public RecyclerView recyclerView;
    public NoScrollWebView webView;
    public Button miniProgramButton;
    public Button saveButton;
    public ConstraintLayout detailLayout;
    /**
     * The same JSONArray instance is kept for the whole activity and refilled on each detail load,
     * and it is the list handed to the adapter.
     */
    public JSONArray detailImages;
    /**
     * Replaced by a new adapter on every successful detail load.
     */
    public ThumbnailAdapter adapter;
    //小程序码
    public String appId = "";
    /**
     * Stays empty until the code request succeeds. It is also passed to the detail adapter.
     */
    public String appImg = "";
    /**
     * Stays null until the first WeChat share calls registerWxApi, and is reused after that.
     */
    public IWXAPI wxApi;
    /**
     * Each call to showShareDialog creates a new dialog and stores it here, so the cancel handler
     * dismisses the latest one.
     */
    public BottomDialog shareDialog;
    /**
     * Stays null until Glide delivers the code image. The save button refuses to run while it is
     * null.
     */
    public Bitmap qrBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hi_union);
        // initView also starts the network chain, so the layout must be set before this call.
        initView();
    }

    public final void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        backButton = findViewById(R.id.ibtn_back);
        TextView titleText = findViewById(R.id.tv_title);

        titleLayout = findViewById(R.id.cl_hi_union_title_layout);
        // Adds the status bar height as top padding, because the translucent status bar would
        // otherwise draw over the title row.
        titleLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.rv_hi_union_activity_details);
        webView = findViewById(R.id.wv_hi_union_activity_details);
        ImageView detailImage = findViewById(R.id.iv_hi_union_activity_details);
        miniProgramButton = findViewById(R.id.btn_hi_union_mini_program);
        saveButton = findViewById(R.id.btn_hi_union_save);
        detailLayout = findViewById(R.id.cl_hi_union_activity_layout);

        // A one-column staggered grid stacks the detail images one per row. Turning off vertical
        // scrolling stops the RecyclerView from scrolling on its own.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);//设置RecyclerView不参与嵌套滑动
        recyclerView.setHasFixedSize(true);//设置RecyclerView内部数据大小是否可变
        recyclerView.setFocusable(false);
        // Starts empty so the adapter always receives a non-null list, even before the first load.
        detailImages = new JSONArray();

        // webView
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");//默认编码
        webSettings.setSupportZoom(false); //不支持缩放
        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        webSettings.setUseWideViewPort(true);  //将图片调整到适合
        // Together with the wide viewport, this zooms the page out so its width fits the view.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);  //允许访问文件
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);  // 提高渲染的优先级
        webSettings.setBuiltInZoomControls(true);  //启用内置缩放控件
        webSettings.setSavePassword(true);

        miniProgramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty appId means the code request has not succeeded yet. For example, appId
                // "123" produces a link that ends in "?id=123".
                if (appId.isEmpty()) {
                    toastShow("获取小程序码失败");
                } else {
                    String linkUrl = "https://share.example/hiGuide/html/index.html?id=" + appId;
                    showShareDialog("云闪富Pro", linkUrl,
                            "银联官方认证·方便快捷");
                }
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // qrBitmap is null while the image is still loading or after it failed to load.
                if (qrBitmap == null) {
                    toastShow("获取小程序码失败");
                } else {
                    // Storage permission is requested when the user clicks. The bitmap is written
                    // to a file named "小程序码" plus the user id only when every requested permission
                    // is granted.
                    PermissionX.init(UnionHiActivity.this)
                            .permissions("android.permission.READ_EXTERNAL_STORAGE",
                                    "android.permission.WRITE_EXTERNAL_STORAGE")
                            .request(new RequestCallback() {
                                @Override
                                public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                    if (!allGranted) {
                                        toastShow("请开启存储相关权限");
                                    } else {
                                        ImageConverterUtil.bitmapToFile(mActivity, qrBitmap,
                                                "小程序码" + userId);
                                    }
                                }
                            });
                }
            }
        });

        // The waiting indicator opened here is closed on each failure branch of
        // requestMiniProgramCode, or by reloadActivityDetail when its request finishes.
        showWaiting();
        requestMiniProgramCode();
    }

    //注册微信SDK
    public final void registerWxApi() {
        // Creates and registers the WeChat API handle that both WeChat share buttons use.
        wxApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Registers the app again whenever WeChat sends its refresh broadcast, so the registration
        // stays valid on the WeChat side.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    // 请求小程序码
    public final void requestMiniProgramCode() {
        // Concatenating with "" turns the user id into its string form.
        String uid = userId + "";
        String type = "xsl";
        // The signature is the 32-character MD5 of the type followed by the uid. For uid "15", the
        // hashed text is "xsl15".
        String encryptStr = MD5Util.md5_32( type + uid);
        addSubscription(apiStores().appCode(type, uid, encryptStr),
                new ApiCallback<UnionHiModel>() {
                    @Override
                    public void onSuccess(UnionHiModel model) {
                        // A null model closes the waiting indicator and only logs. The user sees
                        // no message.
                        if (model == null) {
                            dismissWaiting();
                            Logger.error("生成小程序码 数据获取失败: data = null");
                        } else {
                            String code = model.getCode() + "";
                            String msg = model.getMsg() + "";
                            // The check uses substring matching on the code's text, so a code of
                            // "200" passes.
                            if (code.contains("200")) {

                                appId = model.getData().getId() + "";
                                appImg = model.getData().getApp_img() + "";

                                Logger.error("生成小程序码 app_img = " + appImg);

                                //加载小程序二维码
                                Glide.with(mActivity).load(appImg)
                                        .into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                // 资源就绪后的回调逻辑
                                                // 在此方法中处理获取到的 Drawable 资源
                                                qrBitmap = ((BitmapDrawable) resource).getBitmap();

                                                // Details are requested only after the image attempt
                                                // ends, so the waiting indicator stays up across
                                                // both requests.
                                                reloadActivityDetail();
                                            }

                                            @Override
                                            public void onLoadFailed(Drawable errorDrawable) {
                                                // Without the code image the details still load
                                                // and close the waiting indicator; saving stays
                                                // refused.
                                                reloadActivityDetail();
                                            }
                                        });
                            } else {
                                // On a non-success code, the waiting indicator is closed and the
                                // server message is shown. The detail request is never made on
                                // this path.
                                dismissWaiting();
                                Logger.error("生成小程序码 数据返回失败 msg = " + msg);
                                toastShow(msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        dismissWaiting();
                        toastShow(msg);
                        Logger.error("生成小程序码 请求失败 msg = " + msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    // 加载活动详情
    public final void reloadActivityDetail() {
        String activityId = "52";
        // Requests the details for a fixed activity id. The result drives the image list and shows
        // the detail layout.
        addSubscription(apiStores().activityDetail(activityId),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject model) {
                        if (model == null) {
                            Logger.error("活动详情 数据获取失败: data = null");
                        } else {
                            // Adding "" turns a missing key into the text "null", which fails the
                            // check below.
                            String code = model.get("code") + "";
                            String msg = model.get("msg") + "";
                            if (code.contains("200")) {
                                JSONObject object = model.getJSONObject("data");
                                JSONArray array = object.getJSONArray("details_img");
                                // Clearing before addAll replaces the previous load's images
                                // instead of adding to them.
                                detailImages.clear();
                                detailImages.addAll(array);
                                recyclerView.setVisibility(View.VISIBLE);
                                // The image list is shown and the web view is hidden, so only the
                                // list is visible.
                                webView.setVisibility(View.INVISIBLE);
                                // The adapter receives the refilled list together with the code
                                // image URL stored earlier.
                                adapter = new ThumbnailAdapter(mActivity, detailImages, appImg);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                recyclerView.scrollToPosition(0);//设置默认从第一个位置开始
                                // The detail section becomes visible only after a successful
                                // response.
                                detailLayout.setVisibility(View.VISIBLE);
                            } else {
                                Logger.error("活动详情 数据返回失败 msg = " + msg);
                                toastShow(msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        toastShow(msg);
                        Logger.error("活动详情 请求失败 msg = " + msg);
                    }

                    @Override
                    public void onFinish() {
                        // Closes the waiting indicator that initView opened.
                        dismissWaiting();
                    }
                });
    }

    // 打开分享
    public final void showShareDialog(String title, String webUrl, String content) {
        // The layout is inflated with no parent because the dialog hosts it.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_dialog_share, null);
        shareDialog = new BottomDialog(mActivity, view, R.style.anim_menu_pop_window_style);

        Button cancelButton = view.findViewById(R.id.btn_share_cancel);
        LinearLayout wxFriendLayout = view.findViewById(R.id.ll_share_wx_friend_content);
        LinearLayout qqLayout = view.findViewById(R.id.ll_share_qq_content);
        LinearLayout friendCircleLayout = view.findViewById(R.id.ll_share_wx_circle_of_friends_content);

        //微信好友
        wxFriendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registers WeChat the first time it is needed, so sendReq below always has a
                // handle.
                if (wxApi == null) {
                    registerWxApi();
                }
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = webUrl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = content + "";
                // The share card uses the app's round launcher icon as its thumbnail.
                msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_round, null));

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the transaction tag for this request.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // WXSceneSession sends the link to a chat. The moments handler below differs only
                // in using WXSceneTimeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                wxApi.sendReq(req);
                shareDialog.dismiss();
            }
        });

        //qq
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QQ shares use a fixed remote image as the card picture instead of a local
                // thumbnail.
                String imageUrl = "https://assets.example/unionHi/hi_union_xt.png";
                Bundle bundle = new Bundle();
                bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, "新势力");
                bundle.putString(QQShare.SHARE_TO_QQ_TITLE, title);
                bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, content + "");
                bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, webUrl);
                bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);

                // A Tencent instance is created on each click with the application's QQ app id.
                // Results go to QqShareListener.
                final Tencent tencent = Tencent.createInstance(PosApplication.appId, mActivity);
                tencent.shareToQQ(mActivity, bundle, new QqShareListener());
                shareDialog.dismiss();
            }
        });

        //朋友圈
        friendCircleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wxApi == null) {
                    registerWxApi();
                }
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = webUrl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = content + "";
                msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_round, null));

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // WXSceneTimeline posts the link to WeChat moments instead of a chat.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                wxApi.sendReq(req);
                shareDialog.dismiss();
            }
        });

        //取消
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check guards the dismiss call. In practice the dialog is assigned
                // before any click can reach this handler.
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
            }
        });
        // Because the dialog is not cancelable, it closes only through the cancel button or after
        // a share is sent.
        shareDialog.setCancelable(false);
        shareDialog.show();
    }

    //QQ分享回调内部类
    public class QqShareListener implements IUiListener {
        @Override
        public void onCancel() {
            toastShow("取消分享");
        }

        @Override
        public void onComplete(Object o) {
            toastShow("已分享");
        }

        @Override
        public void onError(UiError uiError) {
            // Logs the error code, message and detail, then shows the message. If the message is
            // null, adding "" shows the text "null".
            Logger.warn("***********QQ分享回调 onError uiError.errorCode = " + uiError.errorCode + ",uiError.errorMessage ="
                    + uiError.errorMessage + ",uiError.errorDetail =" + uiError.errorDetail);
            toastShow(uiError.errorMessage + "");
        }

        @Override
        public void onWarning(int i) {
            // Warnings are only logged. The user sees nothing.
            Logger.warn("***********QQ分享回调 onWarning i = " + i);
        }
    }
}
