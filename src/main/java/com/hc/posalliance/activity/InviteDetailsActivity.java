/*
 * Shows a shared invite page in a WebView and lets the user pass it on to a WeChat chat, WeChat
 * Moments or QQ. onCreate reads the title, description, image URL and page URL from the launching
 * extras. initView then sets up the title bar, configures and loads the WebView, and starts an
 * asynchronous Glide load of the image into thumbBitmap. The share button opens showShareDialog.
 * Its WeChat options call registerToWx lazily the first time wxApi is needed and attach whatever
 * thumbnail has arrived by then. The QQ option hands the image URL to the QQ SDK, and
 * QqShareListener reports the outcome as toasts.
 */
package com.hc.posalliance.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.hc.posalliance.PosApplication;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.customize.BottomDialog;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;

import java.util.List;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.Glide;

public class InviteDetailsActivity extends BaseActivity {

    public ImageButton backBtn;
    public TextView titleTv;
    public ConstraintLayout titleBar;
    /**
     * The toolbar's share button; clicking it opens the share dialog, and its icon is tinted white
     * in initView.
     */
    public ImageButton rightBtn;//工具栏里面的右侧按钮
    public ProgressBar progressBar;//加载进度条
    public WebView webView;
    /**
     * title, desc, imgUrl and url are never null after onCreate, and the share messages reuse them
     * unchanged.
     */
    public String title = "";
    public String desc = "";
    public String imgUrl = "";
    public String url = "";
    public WebSettings webSettings;
    /**
     * Filled only when the Glide load in initView completes, so a share tapped before that sends a
     * null thumbnail.
     */
    public Bitmap thumbBitmap = null ;
    //微信分享api
    public IWXAPI wxApi;

    /**
     * Replaced by a new dialog on every showShareDialog call; the click handlers dismiss whichever
     * instance is current.
     */
    public BottomDialog shareDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_details);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        Bundle extras = getIntent().getExtras();
        // Bundle.getString with a default returns the default when the key is missing or mapped to
        // null, so each field ends up at least an empty string. InviteUrlActivity.onItemClick
        // supplies all four keys.
        title = ""+extras.getString("title","");
        desc = ""+extras.getString("desc","");
        imgUrl = ""+extras.getString("img","");
        url = ""+extras.getString("url","");
        initView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initView() {
        backBtn = findViewById(R.id.act_title_base_left_btn);
        titleTv = findViewById(R.id.act_title_base_title_tv);
        titleBar = findViewById(R.id.act_title_top_cl);
        // The status bar is made translucent above, so the title bar is pushed down by the status
        // bar height to keep its buttons from sitting under it.
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleTv.setText(""+title);
        rightBtn = findViewById(R.id.act_title_base_right_btn);
        rightBtn.setColorFilter(getResources().getColor(R.color.white));
        progressBar = (ProgressBar) findViewById(R.id.act_webview_pgb);
        //使用WebView加载显示url
        webView = findViewById(R.id.act_webview_web);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        // With a max of 100, the bar maps directly to WebView's 0–100 progress values; for
        // example, a progress of 40 fills 40% of the bar.
        progressBar.setMax(100);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progress_drawable));
        webView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        if (Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Once a load reaches 100 the bar is hidden, and nothing here makes it visible
                // again for later navigations.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WebSettings settings = webView.getSettings();
                // Re-enables automatic image loading after every finished page if something left
                // it off.
                if (!settings.getLoadsImagesAutomatically())
                    webView.getSettings().setLoadsImagesAutomatically(true);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger.error("******************分享链接预览界面 页面加载出错 request = "+request+" , error = "+error);
                // Failures of images, scripts and other subresources are only logged. A main-frame
                // failure clears the content, hides the WebView and shows a toast, and nothing
                // here shows the WebView again.
                if (!request.isForMainFrame()) {
                    return;
                }
                // 加载失败
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.setVisibility(View.GONE);
                toastShow("界面预览失败");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }

            // The WebResourceRequest overload of this callback is invoked on API 24 and above.
            // http and https links load in this same WebView. Every other scheme returns true so
            // WebView does not handle it, and only links containing "open168app" do anything
            // further.
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return false;
                } else {
                    Logger.debug("非 http 链接 url = " + url);
                    if (url.contains("open168app")) {
                        // Launches the fixed payment package if it is installed; otherwise the
                        // user gets a toast asking them to download the app.
                        boolean installed = isPaymentAppInstalled();
                        if (installed) {
                            Intent intent = getPackageManager().getLaunchIntentForPackage("com.aoshijinrong.payment");
                            startActivity(intent);
                        } else {
                            toastShow("请先下载app");
                        }
                    }
                    return true;
                }
            }


        });
        webSettings = webView.getSettings();
        //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        //允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否允许dom缓存，locastorage会用到
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置WebView是否支持缩放
        webSettings.setSupportZoom(true);
        //设置是否让WebView自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置是否允许WebView使用File协议
        webSettings.setAllowFileAccess(true);
        //支持viewport的宽度设置
        webSettings.setUseWideViewPort(true);
        //加载页面宽度自适应屏幕宽度
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        //设置渲染优先级为高
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //设置支持缩放
        webSettings.setBuiltInZoomControls(true);
        //设置可以保存密码
        webSettings.setSavePassword(true);
        //可以保存表单数据
        webSettings.setSaveFormData(true);

        // 设置多窗口支持
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        // This only reads back the multiple-window setting; the call above is the one that enables
        // it.
        webSettings.supportMultipleWindows();
        //设置是否可访问WebView中的Content Provider的内容
        webSettings.setAllowContentAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 启用混合内容模式
            webSettings.setMixedContentMode(webView.getSettings().getMixedContentMode());
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //加载页面数据
        webView.loadUrl(url);

        // Loads asynchronously and does not block initView. The bitmap is kept only to serve as
        // the WeChat thumbnail.
        Glide.with(this).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Bitmap bitmap = resource;
                thumbBitmap = bitmap;
            }
        });
    }

    /**
     * Scans the installed-package list with flags 0 and stops at the first exact package-name
     * match. It returns false when the list is null or has no match. The result covers only the
     * packages the system lets this app see.
     */
    public final boolean isPaymentAppInstalled() {
        boolean installed = false;
        List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if (packageInfo.packageName.equals("com.aoshijinrong.payment")) {
                    installed = true;
                    break;
                }
            }
        }

        return installed;
    }

    /**
     * Creates the WeChat API object and registers the app id. It also listens for WeChat's refresh
     * broadcast so the app can register again if WeChat asks. The share handlers call this only
     * while wxApi is null, so it runs at most once per activity instance unless wxApi is reset.
     */
    public final void registerToWx() {
        wxApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID", true);
        // 将应用的appId注册到微信
        wxApi.registerApp("YOUR_WX_APP_ID");
        //动态监听微信启动广播进行注册到微信
        registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // 将该app注册到微信
                wxApi.registerApp("YOUR_WX_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * Inflates a fresh options view and dialog on each call. Choosing any share target or Cancel
     * dismisses the dialog.
     */
    public final void showShareDialog() {
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_share_options, null);

        shareDialog = new BottomDialog(mActivity, dialogView, R.style.BottomDialog);

        Button cancel = dialogView.findViewById(R.id.dialog_share_options_cancel);
        LinearLayout wechat = dialogView.findViewById(R.id.dialog_share_options_wechat);
        LinearLayout qq = dialogView.findViewById(R.id.dialog_share_options_qq);
        LinearLayout circleFriends = dialogView.findViewById(R.id.dialog_share_options_circle_friends);

        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wxApi == null) {
                    registerToWx();
                }
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = desc;
                msg.setThumbImage(thumbBitmap);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the request's transaction id, which
                // tells successive share requests apart.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // WXSceneSession sends the page to a single chat; the Moments handler below
                // differs only in using WXSceneTimeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                wxApi.sendReq(req);

                shareDialog.dismiss();
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Bundle params = new Bundle();
                // The QQ default share type takes the image by URL, so this path uses imgUrl
                // rather than the Glide thumbnail.
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "演示应用");
                params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, desc);
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imgUrl);
                // A new Tencent instance is created on every click, using the application-wide app
                // id from PosApplication.
                Tencent mTencent = Tencent.createInstance(PosApplication.appId, mActivity);
                mTencent.shareToQQ(mActivity, params, new QqShareListener());
                shareDialog.dismiss();
            }
        });
        circleFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wxApi == null) {
                    registerToWx();
                }
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = desc;
                msg.setThumbImage(thumbBitmap);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // Posts to WeChat Moments; apart from this scene, the message is built the same
                // way as in the chat handler.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                wxApi.sendReq(req);

                shareDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
            }
        });

        // With cancelable false, the back key and outside taps do not close the dialog; only
        // Cancel or a share target does.
        shareDialog.setCancelable(false);
        shareDialog.show();
    }

    /**
     * Turns QQ share callbacks into user feedback: success, error message and cancel each show a
     * toast, and warnings are only logged.
     */
    public class QqShareListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            toastShow("分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            Logger.warn("***********QQ分享回调 onError uiError.errorCode = "+uiError.errorCode+",uiError.errorMessage ="+uiError.errorMessage+",uiError.errorDetail ="+uiError.errorDetail);
            toastShow(""+uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            toastShow("取消分享");
        }

        @Override
        public void onWarning(int i) {
            Logger.warn("***********QQ分享回调 onWarning i = "+i);
        }
    }
}
