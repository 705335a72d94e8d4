/*
 * Shows one help entry handed over in the starting Intent as JSON, picking a text, image, web or
 * video view from the entry's type, and lets the user save or share what is shown. onCreate reads
 * the extras, initView wires the views and the save button, and loadContent parses the JSON into
 * the shared fields type, typeName, imageUrls and content. The save button handler reads those
 * fields to choose between screenshotting the scroll content, fetching a single image with Glide,
 * or opening the link share sheet. Both share sheets send through a lazily registered WeChat API,
 * through the QQ SDK, or to local storage, and each bitmap given to the image share sheet is first
 * run through drawWatermarkTiles.
 */
package com.hc.posalliance.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.PosApplication;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.customize.BottomDialog;
import com.hc.posalliance.util.ImageConverterUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.hc.posalliance.R;

import app.adapter.ActivitiesDetailsAdapter;
import app.util.WxShareHelper;
import com.bumptech.glide.Glide;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class HelpIssueDetailsActivity extends BaseActivity {

    private ImageButton backButton;
    private TextView titleText;
    private ConstraintLayout topBarLayout;
    private ImageButton saveButton; //保存图片按钮

    private ConstraintLayout contentLayout;  //内容显示布局
    private ConstraintLayout detailLayout;
    private RelativeLayout multiImageLayout;  //图片显示布局
    private ConstraintLayout videoLayout; //视频显示布局
    private ConstraintLayout webLayout; //网页显示布局
    private ScrollView scrollView;
    private TextView indexText;  //内容显示标题
    private TextView contentText; //内容显示内容
    private VideoView videoView; //视频
    private MediaController mediaController; //视频控制器
    private RecyclerView recyclerView; //图片
    private WebView webView; //网页

    /**
     * Zero-based index of the entry in its list; loadContent shows it one-based in front of the
     * text title.
     */
    private int position = 0; //引导项位置
    /**
     * Starts as the Intent's typeName, then loadContent replaces it with the JSON title; it is
     * reused as the share title and as the base of saved file names.
     */
    private String typeName = ""; //引导项名称
    private String dataJson = "";  //传递对象
    /**
     * Raw "type" value as text. It is tested with contains, so any value containing the digit
     * matches that branch.
     */
    private String type = "";  //分类
    /**
     * Set only by the video branch of loadContent; link sharing and downloadVideo read it, so for
     * other types it keeps its initial value.
     */
    private String content = "";  //内容 url

    /**
     * The same instance is handed to the adapter in initView and filled in place by loadContent,
     * so notifyDataSetChanged is enough to show new URLs.
     */
    private JSONArray imageUrls;
    private ActivitiesDetailsAdapter adapter;

    private IWXAPI wxApi;  //微信信息
    private BottomDialog shareDialog;
    private Bitmap thumbBitmap = null;

    /**
     * Cached watermarked capture; once set, later save taps reuse it instead of drawing again.
     */
    private Bitmap screenshot = null;  //截图

    private ProgressDialog progressDialog;  //进度条

    /**
     * Accumulated by takeScreenshot and never reset, so it is only valid for the first capture.
     */
    private int scrollHeight = 0 ;//滚动内容总高度
    private String imagePath = "";  //图片路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_edu_details_layout);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // getExtras() must not be null here; the activity has to be started with these extras.
        position = getIntent().getExtras().getInt("position",0);
        typeName = getIntent().getExtras().getString("typeName","");
        // Must parse as a JSON object, because loadContent calls get on the parsed result without
        // a null check.
        dataJson = getIntent().getExtras().getString("dataJSONO","");
        // initView must come first: it creates imageUrls and the adapter and looks up the views
        // that loadContent fills.
        initView(); //初始化控件

        loadContent(); //加载内容
    }

    //初始化控件
    private void initView(){
        backButton = findViewById(R.id.back_btn);
        titleText = findViewById(R.id.title_text);
        topBarLayout = findViewById(R.id.topbarLay);
        // The status bar is made translucent above, so the top bar is padded by its height to keep
        // the title below it.
        topBarLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this),0,0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        saveButton = findViewById(R.id.save_btn);

        contentLayout = findViewById(R.id.content_layout);
        detailLayout = findViewById(R.id.help_lay);
        multiImageLayout = findViewById(R.id.multiImageView_lay);

        videoLayout = findViewById(R.id.videoView_lay);

        webLayout = findViewById(R.id.webView_lay);
        scrollView = findViewById(R.id.scrollView);
        indexText = findViewById(R.id.eduTitleDetail);
        contentText = findViewById(R.id.eduContentDetail);
        videoView = findViewById(R.id.eduVideoDetail);
        recyclerView = findViewById(R.id.eduImageDetail);
        webView = findViewById(R.id.eduWebDetail);

        //WebView 设置
        WebSettings webSettings = webView.getSettings();
        //设置文本编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置网页是否支持缩放功能(false为不能缩放)
        webSettings.setSupportZoom(false);
        //设置网页是否自动加载图片(true为自动加载)
        webSettings.setLoadsImagesAutomatically(true);
        /**
         * 设置网页适应手机屏幕尺寸(不设置，网页图片就会超出屏幕)
         */
        webSettings.setUseWideViewPort(true);
        // With a wide viewport, overview mode zooms the page out until it fits the screen width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSavePassword(true);  //保存密码

        // Provisional title from the Intent; every branch of loadContent overwrites it with the
        // JSON title.
        titleText.setText(typeName);

        //保存图片按钮事件
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storage read and write are requested before any save or share path, since all of
                // them write files.
                PermissionX.init(HelpIssueDetailsActivity.this)
                        .permissions("android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE")
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean granted, List<String> deniedPermissions, List<String> grantedPermissions) {
                                if (!granted){
                                    toastShow("");
                                }else {
                                    // Several images or a text entry are captured from the
                                    // ScrollView as one long image. Video entries leave imageUrls
                                    // empty, so they fall through to the else branch.
                                    if (imageUrls.size() > 1 || type.contains("1")){
                                        //多张图片或文字内容
                                        showWaiting();
                                        // Disabled so a second tap cannot start another capture;
                                        // takeScreenshot enables it again once the share sheet is
                                        // shown.
                                        saveButton.setClickable(false);
                                        takeScreenshot();  //截图
                                    }else {
                                        if(content.contains("")){
                                            showShareDialog();
                                        }else {
                                            showWaiting();
                                            // Uses the first URL, so this path needs imageUrls to
                                            // hold at least one entry.
                                            imagePath = imageUrls.get(0)+"";
                                            Logger.debug(imagePath + "");
                                            // Glide's submit().get() blocks until the image is
                                            // decoded, so the load runs in doInBackground, and
                                            // onPostExecute returns the result to the main thread.
                                            new AsyncTask<Void, Void, Bitmap>() {
                                                @Override
                                                protected Bitmap doInBackground(Void... voids) {
                                                    Bitmap bitmap;
                                                    try {
                                                        bitmap = Glide.with(mActivity)
                                                                .asBitmap()
                                                                .load(imagePath).submit().get();
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                        // A failed load returns null instead of throwing,
                                                        // and onPostExecute still receives it.
                                                        bitmap = null;
                                                    }
                                                    return bitmap;
                                                }

                                                @Override
                                                protected void onPostExecute(Bitmap bitmap) {
                                                    dismissWaiting();
                                                    //这里获取到的是glide获得的bitmap，加水印
                                                    showImageShareDialog(drawWatermarkTiles(bitmap));
                                                }
                                            }.execute();
                                        }
                                    }
                                }
                            }
                        });
            }
        });

        imageUrls = new JSONArray();
        adapter = new ActivitiesDetailsAdapter(this, imageUrls);
        // A one-span vertical grid lays items out as a plain list; turning off its own vertical
        // scrolling leaves the outer ScrollView to scroll everything.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 1, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {//重写是否可以上下滑动
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);//禁用嵌套滑动
        recyclerView.setHasFixedSize(true);//固定
        recyclerView.setFocusable(false);//取消焦点
        // Keeps up to 600 bound item views attached rather than rebinding them as they move off
        // screen.
        recyclerView.setItemViewCacheSize(600);//缓存
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(pool);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(videoView != null){
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(videoView != null){
            videoView.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(videoView != null){
            videoView.stopPlayback();
        }

    }

    //分享内容
    private void showShareDialog() {
        // Share sheet for link and video entries. Both WeChat buttons send the same webpage
        // message pointing at content and differ only in the target scene.
        View shareView = LayoutInflater.from(this).inflate(R.layout.message_share_layout, null);
        shareDialog = new BottomDialog(mActivity, shareView, R.style.ActionSheetDialogStyle);
        Button cancle = shareView.findViewById(R.id.cancel);
        LinearLayout wechatShare = shareView.findViewById(R.id.wechat_share_layout);
        LinearLayout qqShare = shareView.findViewById(R.id.qq_share_layout);
        LinearLayout aWeChat = shareView.findViewById(R.id.inclinedc_share_layout);
        LinearLayout wDown = shareView.findViewById(R.id.downloaded_layout);
        wechatShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //分享到微信
                if (wxApi == null) {
                    // The WeChat API is created on first use and kept in wxApi for later clicks.
                    registerWxApp();
                }
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = content;
                WXMediaMessage message = new WXMediaMessage(webpageObject);

                message.title = typeName + "";
                message.description = "做支付, 找我们";
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher, null);
                message.setThumbImage(thumb);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds gives each request its own transaction id.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = message;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                wxApi.sendReq(req);
                shareDialog.dismiss();
            }
        });
        qqShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //分享到QQ
                Bundle bundle = new Bundle();
                //分享类型
                bundle.putInt("req_type", 1);
                //分享的标题。注：PARAM_TITLE、PARAM_IMAGE_URL、PARAM_SUMMARY不能全为空，最少必须有一个是有值的。
                bundle.putString("title", typeName + "");
                //分享的消息摘要，最长50个字
                bundle.putString("summary", "做支付, 找我们");
                //这条分享消息被好友点击后的跳转URL。
                bundle.putString("targetUrl", "" + content);
                //分享图片的URL或者本地路径
                bundle.putString("imageUrl", "" + "https://media.example/images/ic_launcher.png");
                //手Q客户端顶部，替换“返回”按钮文字，如果为空，用返回代替
                bundle.putString("appName", "");
                // A fresh Tencent instance is built from the application's app id on each click;
                // QqShareListener reports the result.
                Tencent tencent = Tencent.createInstance(""+PosApplication.appId, mActivity);
                tencent.shareToQQ(mActivity, bundle, new QqShareListener());
                shareDialog.dismiss();
            }
        });
        aWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //分享到朋友圈
                if (wxApi == null) {
                    registerWxApp();
                }
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = content;
                WXMediaMessage message = new WXMediaMessage(webpageObject);

                message.title = typeName + "";
                message.description = "做支付, 找我们";
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher, null);
                message.setThumbImage(thumb);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = message;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                wxApi.sendReq(req);
                shareDialog.dismiss();
            }
        });
        wDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //保存视频至本地
                shareDialog.dismiss();
                // Only starts a download when content holds something; the dialog has already
                // closed either way.
                if (!content.equals("")){
                    downloadVideo();
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击取消按钮
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
            }
        });
        // Back and outside taps do not close the sheet, so it only closes through one of its
        // buttons.
        shareDialog.setCancelable(false);
        shareDialog.show();
    }

    private void loadContent(){
        // Values are read with get and joined to "", so a missing key becomes the text "null"
        // rather than throwing.
        JSONObject object = JSON.parseObject(dataJson);
        type = object.get("type")+"";
        // Branches are checked in order 1, 2, 3, so a type matching more than one digit goes to
        // the first one it matches.
        if(type.contains("1")){
            contentLayout.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.VISIBLE);
            typeName = object.get("title") + "";
            titleText.setText(typeName);
            // Shows the index one-based, for example position 0 gives "1." before the title.
            indexText.setText((position+1)+"."+object.get("title"));
            contentText.setText(object.get("content") + "");
        }else if(type.contains("2")){
            typeName = object.get("title") + "";
            titleText.setText(typeName);
            // The content is a comma-separated URL list turned into JSON array text, for example
            // u1,u2 becomes ["u1","u2"], giving two entries.
            String urls = ("[\""+object.get("content")+"\"]").replace(",","\",\"");
            imageUrls.clear();
            JSONArray urlsone = JSON.parseArray(urls+"");
            imageUrls.addAll(urlsone);
            // Several images go to the grid; a single URL is opened in the WebView instead.
            if(urlsone.size() > 1){
                contentLayout.setVisibility(View.VISIBLE);
                multiImageLayout.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }else {
                // The waiting dialog stays up until the WebView client's onPageFinished, or until
                // a main-frame error closes the activity.
                showWaiting();
                webLayout.setVisibility(View.VISIBLE);
                String url = imageUrls.get(0)+"";
                webView.loadUrl(url);
                //设置Web视图
                webView.setWebViewClient(new HelpIssueDetailsActivity.webViewClient ());
            }
        }else if (type.contains("3")){
            videoLayout.setVisibility(View.VISIBLE);
            typeName = object.get("title") + "";
            titleText.setText(typeName);
            // The video URL is kept in content so the share sheet can send it as a link or
            // download it.
            content = object.get("content") + "";
            mediaController = new MediaController(this);
            videoView.setMediaController(mediaController);
            videoView.setVideoPath(content);
            // The controller and the view are linked in both directions so the controls drive this
            // player.
            mediaController.setMediaPlayer(videoView);
            videoView.requestFocus();
            videoView.start();
        }
    }

    //动态注册微信
    private void registerWxApp() {
        // Creates and registers the WeChat API. The receiver registers it again each time the
        // WeChat refresh broadcast arrives.
        wxApi = WXAPIFactory.createWXAPI(this, "", true);
        wxApi.registerApp("");
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                wxApi.registerApp("");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    //QQ分享回调
    public class QqShareListener implements IUiListener {

        @Override
        public void onCancel() {
            toastShow("");
        }

        @Override
        public void onComplete(Object response) {
            toastShow("");
        }

        @Override
        public void onError(UiError uiError) {
            // Logs the code, message and detail, then shows the SDK's message to the user.
            Logger.warn("***********QQ分享回调 onError uiError.errorCode = " + uiError.errorCode + ",uiError.errorMessage =" + uiError.errorMessage + ",uiError.errorDetail =" + uiError.errorDetail);
            toastShow(uiError.errorMessage + "");
        }

        @Override
        public void onWarning(int i) {
            Logger.warn("***********QQ分享回调 onWarning i = " + i);
        }
    }

    /**
     * 截取 ScrollView 的截图
     */
    private void takeScreenshot() {
        // The first call draws the capture; later calls skip straight to the share sheet with the
        // cached bitmap.
        if(screenshot == null){
            for (int i = 0; i < scrollView.getChildCount(); i++) {
                // Child heights are summed so the bitmap covers the whole scrolled content, not
                // just the visible part. The save button stays unclickable during capture, so this
                // runs once per activity.
                scrollHeight += scrollView.getChildAt(i).getHeight();
                scrollView.getChildAt(i).setBackgroundColor(Color.parseColor(""));
            }
            // A worker thread waits 500 ms without blocking the main thread, then posts the
            // drawing back to the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        Log.i("", e.getMessage());
                    }
                    HelpIssueDetailsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The views are drawn on the UI thread, which owns them.
                            Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), scrollHeight, Bitmap.Config.RGB_565);
                            final Canvas canvas = new Canvas(bitmap);
                            scrollView.draw(canvas);
                            // The watermarked copy is cached in screenshot, so the watermark is
                            // applied only once.
                            screenshot = drawWatermarkTiles(bitmap);
                            dismissWaiting();
                            saveButton.setClickable(true);
                            showImageShareDialog(screenshot);
                        }
                    });
                }
            }).start();
        }else {
            dismissWaiting();
            saveButton.setClickable(true);
            showImageShareDialog(screenshot);
        }
    }

    /**
     * 按照图案绘制水印
     *
     * @param bitmap 原始图像
     * @return 水印后的图像
     */
    private Bitmap drawWatermarkTiles(Bitmap bitmap) {
        // Draws the source onto a new ARGB_8888 bitmap of the same size and leaves the source
        // untouched. Watermark tiles are stacked down the left edge at full size.
        Bitmap watermarkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.watermark);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int watermarkBitmapHeight = watermarkBitmap.getHeight();
        // Integer division sets the tile count: a 1000-pixel-high image with a 300-pixel watermark
        // gets 3 tiles at y 0, 300 and 600, and the bottom 100 pixels stay uncovered.
        int watermarkBitmapCount = bitmapHeight / watermarkBitmapHeight;

        Bitmap canvasBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        for(int i=0; i<watermarkBitmapCount; i++){
            canvas.drawBitmap(watermarkBitmap, 0, i*watermarkBitmapHeight, null);
        }
        return canvasBitmap;
    }

    /**
     * Keeps navigation inside this WebView, ends the waiting dialog when a page finishes, and
     * closes the activity on a main-frame load error.
     */
    private class webViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.loadUrl(request.getUrl().toString());
            }else {
                view.loadUrl(request.toString());
            }
            // Returning true after loading the URL here keeps links from leaving for an outside
            // browser.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //WebView加载web资源
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
            dismissWaiting();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Logger.error("****************** WebView页面加载出错");
            // Errors from images, scripts and other subresources are only logged; a failed main
            // frame blanks the page, shows a toast and closes the activity.
            if (!request.isForMainFrame()) {
                return;
            }

            //清空WebView资源
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            toastShow("");
            finish();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //证书校验失败时取消加载
            handler.cancel();
        }
    }

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~  下载视频 ~~~~~~~~~~~~~~~~~~~~~~~~~~~*/
    private void downloadVideo() {
        // 1.显示进度条
        progressDialog = new ProgressDialog(this);
        // 1.1设置风格为圆形
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // 1.3设置提示信息
        progressDialog.setMessage("");
        // 1.4设置不可取消
        progressDialog.setCanceledOnTouchOutside(false);
        // 1.5显示
        progressDialog.show();
        // Network and file work run on this thread. Toasts go back to the UI thread through
        // runOnUiThread, and the progress dialog is dismissed from here.
        new Thread() {
            @Override
            public void run() {
                // 2.下载文件
                // 2.1下载地址
                try {
                    //3.文件下载
                    String str = ""+content;
                    // downloadFile throws when storage is not mounted or the connection fails,
                    // which sends control to the failure toast below.
                    File file = downloadFile(str, progressDialog);
                    //会更新手机磁盘文件
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + file)));
                    // The spinner is held for one more second before it closes.
                    Thread.sleep(1000);
                    progressDialog.dismiss();
                    runOnUiThread(() -> toastShow("视频保存成功"));
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    runOnUiThread(() -> toastShow("视频保存失败"));
                }
            }
        }.start();
    }

    /**
     * Environment.getExternalStorageDirectory()   SDCard路径
     * Environment.getExternalStorageDirectory()+File.separator+Environment.DIRECTORY_DCIM+File.separator+"Camera"+File.separator 系统相册路径
     */
    private File downloadFile(String path, ProgressDialog progressDialog)
            throws IOException {
        // Only proceeds with external storage mounted; otherwise the IOException is reported by
        // downloadVideo as a failed save.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            // Only the connect step has a 5-second limit.
            connection.setConnectTimeout(5000);
            // 获取到文件的大小
            progressDialog.setMax(connection.getContentLength() / 1024);
            InputStream is = connection.getInputStream();
            String mPath = Environment.getExternalStorageDirectory() + File.separator+Environment.DIRECTORY_DCIM+File.separator+"Camera"+File.separator;
            String timeStr = System.currentTimeMillis()+"";
            // Name is the title followed by the current millisecond count, with no file extension
            // added.
            String mFileName = typeName+""+timeStr+"";
            File file = new File(mPath, mFileName+"");
            // A file with the same name is removed so the download starts from an empty file.
            if (file.exists()) {
                file.delete();
            }

            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);

            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            // Copies in 1 KB chunks and updates progress in whole kilobytes, for example 3072
            // bytes read sets progress to 3.
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                // 获取当前下载量
                progressDialog.setProgress(total / 1024);
            }
            fos.close();
            bis.close();
            is.close();
            return file;
        } else {
            throw new IOException("SD卡不可用");
        }
    }
    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~  下载视频 ~~~~~~~~~~~~~~~~~~~~~~~~~~~*/

    //图片分享
    private void showImageShareDialog(final Bitmap bitmap) {
        // Same sheet layout as showShareDialog, but every action here sends or saves the given
        // watermarked bitmap instead of a link.
        View shareView = LayoutInflater.from(this).inflate(R.layout.message_share_layout, null);
        shareDialog = new BottomDialog(mActivity, shareView, R.style.ActionSheetDialogStyle);
        Button cancle = shareView.findViewById(R.id.cancel);
        LinearLayout wechatShare = shareView.findViewById(R.id.wechat_share_layout);
        LinearLayout qqShare = shareView.findViewById(R.id.qq_share_layout);
        LinearLayout aWeChat = shareView.findViewById(R.id.inclinedc_share_layout);
        LinearLayout wDown = shareView.findViewById(R.id.downloaded_layout);
        wechatShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //分享到微信
                if (wxApi == null) {
                    registerWxApp();
                }
                // The bitmap is written to a file first, because the WeChat image message takes a
                // path; an empty path is treated as a failed save.
                String nPath = ImageConverterUtil.saveBitmap(bitmap, "WeChat");
                if (nPath.equals("")) {
                    Logger.error("****************文件保存失败");
                    toastShow("");
                    shareDialog.dismiss();
                    return;
                }
                // The thumbnail is kept in thumbBitmap and its bytes go into thumbData alongside
                // the full-size image path.
                thumbBitmap = ImageConverterUtil.makeThumbBitmap(bitmap);
                WXImageObject imgObj = new WXImageObject();
                imgObj.setImagePath(nPath);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                msg.thumbData = WxShareHelper.bmpToByteArray(thumbBitmap, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = WxShareHelper.buildTransaction("");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                req.userOpenId = "";
                wxApi.sendReq(req);
                shareDialog.dismiss();
            }
        });
        qqShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //分享到QQ
                String nPath = ImageConverterUtil.saveBitmap(bitmap, "qqIMAGE");
                File file = new File(nPath);
                long fileSize = file.length();
                // Images of 5 MB (5,242,880 bytes) or more are refused with a toast and the sheet
                // stays open.
                if(fileSize >= 5 * 1024 * 1024){
                    toastShow("");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("imageLocalUrl", nPath);
                bundle.putString("appName", "");
                bundle.putInt("req_type", 5);
                bundle.putInt("cflag", 2);
                Tencent tencent = Tencent.createInstance(""+PosApplication.appId, mActivity);
                tencent.shareToQQ(mActivity, bundle, new HelpIssueDetailsActivity.QqShareListener());
                shareDialog.dismiss();
            }
        });
        aWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //分享到朋友圈
                if (wxApi == null) {
                    registerWxApp();
                }
                // Unlike the session button, this one registers the app again on every click, even
                // when wxApi already exists.
                wxApi.registerApp("");
                String nPath = ImageConverterUtil.saveBitmap(bitmap, "WeChat");
                if (nPath.equals("")) {
                    Logger.error("****************文件保存失败");
                    toastShow("");
                    shareDialog.dismiss();
                    return;
                }
                thumbBitmap = ImageConverterUtil.makeThumbBitmap(bitmap);
                WXImageObject imgObj = new WXImageObject();
                imgObj.setImagePath(nPath);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                msg.thumbData = WxShareHelper.bmpToByteArray(thumbBitmap, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = WxShareHelper.buildTransaction("");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                req.userOpenId = "";
                wxApi.sendReq(req);
                shareDialog.dismiss();
            }
        });
        wDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //下载
                shareDialog.dismiss();
                // Writes the bitmap to local storage named after the current title.
                ImageConverterUtil.bitmapToFile(mActivity, bitmap, ""+typeName+"");
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击取消按钮
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
            }
        });
        shareDialog.setCancelable(false);
        shareDialog.show();
    }
}
