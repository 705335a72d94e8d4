/*
 * Shows an activity's content from a JSON array of URLs passed in the intent, and lets the user
 * share it to WeChat or QQ or save it. loadContent either plays the first URL in a VideoView or
 * fills the shared JSONArray behind a non-scrolling RecyclerView inside a ScrollView. The share
 * button first requests storage permission. With several entries it captures the whole scroll
 * content as one watermarked bitmap; otherwise it either offers link sharing for videoUrl or loads
 * the single image with Glide, watermarks it and offers image sharing. Saving either downloads the
 * video into DCIM/Camera on a worker thread or writes the bitmap to a file.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import app.adapter.ActivitiesDetailsAdapter;
import app.util.WxShareHelper;
import com.hc.posalliance.PosApplication;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.customize.BottomDialog;
import com.hc.posalliance.util.ImageConverterUtil;
import com.hc.posalliance.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import com.bumptech.glide.RequestBuilder;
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
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.PermissionX;
import com.bumptech.glide.Glide;

public class OpenProcessActivity extends BaseActivity {

    public ImageButton btnBackButton;
    public ConstraintLayout constraintLayouttopbarLayoutConstraintlayout;
    public ImageButton screenshotBtn;
    public RecyclerView recyclerView;
    public ScrollView scrollView;
    /**
     * 视频播放器
     */
    public ConstraintLayout video_container;
    /**
     * The video lifecycle handlers below pause it in onPause, resume it in onResume and stop
     * playback in onStop; each checks for null first.
     */
    public VideoView videoPlayer;

    /**
     * The same instance is handed to the adapter in initView, so loadContent must change its
     * contents in place and then notify the adapter rather than assign a new array.
     */
    public JSONArray array;
    public ActivitiesDetailsAdapter adapter;
    /**
     * videoUrl stays empty unless loadContent takes the video branch; the link-save option checks
     * for empty before downloading.
     */
    public String title="",dataJSONO="",videoUrl="";
    public MediaController mediaController;

    /**
     * Created lazily by registerWxApi the first time a WeChat option is tapped, so every WeChat
     * path checks it for null first.
     */
    public IWXAPI api;

    /**
     * Each share dialog builder replaces this field, and every option's listener dismisses
     * whatever dialog it currently holds.
     */
    public BottomDialog dialog;
    public Bitmap thumbBmp = null; //略缩图,压缩后的bitmap

    /**
     * Created fresh by each downloadVideo call and updated from the download thread by
     * saveFileToCamera.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_process);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // String concatenation turns a missing extra into the text "null" rather than a null
        // reference; a missing extras bundle would still throw here.
        title=""+getIntent().getExtras().getString("");
        dataJSONO=""+getIntent().getExtras().getString("dataJSONO");
        // initView must run first, because loadContent uses the array, the adapter and the views
        // that it creates.
        initView();
        loadContent();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer!=null){
            videoPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer!=null){
            videoPlayer.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoPlayer!=null){
            videoPlayer.stopPlayback();
        }
    }

    public final void initView(){
        btnBackButton =findViewById(R.id.btnBackButton);
        TextView tvTitle=findViewById(R.id.tvTitle);
        constraintLayouttopbarLayoutConstraintlayout =findViewById(R.id.constraintLayouttopbar_layout_constraintlayout);
        // The status bar was made translucent above, so the top bar is padded by the status bar
        // height to keep its buttons below it.
        constraintLayouttopbarLayoutConstraintlayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this),0,0);
        //返回
        btnBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        screenshotBtn =findViewById(R.id.screenshotBtn);
        screenshotBtn.setColorFilter(getResources().getColor(R.color.white));//ImageView 加属性改变颜色
        recyclerView =findViewById(R.id.recyclerView);
        scrollView =findViewById(R.id.scrollView);
        videoPlayer =findViewById(R.id.videoPlayer);
        video_container =findViewById(R.id.video_container);
        // A one-column grid acts as a vertical list, and vertical scrolling is turned off so the
        // enclosing ScrollView scrolls the whole content as one piece.
        recyclerView.setLayoutManager(new GridLayoutManager(OpenProcessActivity.this, 1,RecyclerView.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        //禁止嵌套滚动
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        // Keeps views for up to 600 items in the cache rather than handing them back to the pool
        // for rebinding.
        recyclerView.setItemViewCacheSize(600);
        // 设置RecyclerView 的适配器
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        array=new JSONArray();
        adapter= new ActivitiesDetailsAdapter(mActivity, array);
        recyclerView.setAdapter(adapter);

        //截屏分享
        screenshotBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback's granted flag is true only when both storage permissions are
                // granted; otherwise only a toast is shown.
                PermissionX.init(OpenProcessActivity.this).permissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").request(new RequestCallback() {
                    @Override
                    public void onResult(boolean granted, List<String> list, List<String> list1) {
                        if (granted){
                            // Several entries are shared as one long screenshot of the list; a
                            // single entry is shared as a link or as the image itself.
                            if (array.size()>1){//多张图片时截屏分享
                                showWaiting();
                                // The button stays disabled until captureScreenshot finishes or
                                // returns its cached bitmap, so taps cannot start overlapping
                                // captures.
                                screenshotBtn.setClickable(false);
                                captureScreenshot();
                            }else {
                                // This check on videoUrl decides between the link-share dialog and
                                // downloading the first entry as an image.
                                if(videoUrl.contains("")){
                                    showWebShareDialog();
                                }else {
                                    showWaiting();
                                    // Stored in a field because the anonymous AsyncTask below
                                    // reads it.
                                    imageUrl=""+array.get(0);
                                    Logger.debug(""+imageUrl);
                                    // Glide's submit().get() blocks until the image is loaded, so
                                    // it runs in doInBackground; onPostExecute then returns to the
                                    // UI thread to dismiss the waiting indicator and show the
                                    // dialog.
                                    new AsyncTask<Void,Void,Bitmap>() {
                                        @Override
                                        public Bitmap doInBackground(Void... params) {
                                            Bitmap bitmapTemp = null;
                                            try {
                                                RequestBuilder<Bitmap> requestBuilder = Glide.with(mActivity).asBitmap();
                                                // 转成bitmap
                                                requestBuilder.load(imageUrl);
                                                // Any load failure is caught and returns null, which
                                                // onPostExecute treats as a signal to stop.
                                                bitmapTemp = (Bitmap) requestBuilder.submit().get();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return bitmapTemp;
                                        }

                                        @Override
                                        public void onPostExecute(Bitmap bitmapTemp) {
                                            dismissWaiting();
                                            // 图片加载失败时不再继续
                                            if (bitmapTemp == null) {
                                                return;
                                            }
                                            bitmapTemp=drawWatermark(bitmapTemp);//加载水印
                                            showImageShareDialog(bitmapTemp);
                                        }
                                    }.execute();
                                }
                            }
                        }else {
                            toastShow("");
                        }
                    }
                });
            }
        });
    }

    /**
     * 开始加载内容
     */
    public final void loadContent() {
        // With an empty array, get(0) throws, so the intent must carry at least one entry.
        JSONArray arraysJSONO=JSON.parseArray(dataJSONO);
        String url = "" + arraysJSONO.get(0);
        // The array is cleared and refilled in place so the adapter, which holds this same
        // instance, sees the new entries.
        array.clear();
        array.addAll(arraysJSONO);
        // When this test on the first URL passes, the list is hidden and only the first entry is
        // played as video; otherwise the whole array is shown as list items.
        if(url.contains("")){
            scrollView.setVisibility(View.GONE);
            video_container.setVisibility(View.VISIBLE);
            videoUrl=url;
            //创建MediaController对象
            mediaController = new MediaController(this);
            //VideoView与MediaController建立关联
            videoPlayer.setMediaController(mediaController);
            //设置视频文件路径
            videoPlayer.setVideoPath(videoUrl);
            //MediaController绑定VideoView
            mediaController.setMediaPlayer(videoPlayer);
            //让VideoView获得焦点
            videoPlayer.requestFocus();
            videoPlayer.start();
        }else {
            scrollView.setVisibility(View.VISIBLE);
            video_container.setVisibility(View.GONE);
            // Only the list branch notifies the adapter, because the video branch keeps the list
            // hidden.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the bottom share sheet used for videoUrl. Chat, Moments and QQ send it as a web link
     * titled with the activity title, and the fourth option downloads the video instead.
     */
    public final void showWebShareDialog(){
        View messgaeboxview= LayoutInflater.from(this).inflate(R.layout.customize_share,null);
        dialog=new BottomDialog(mActivity,messgaeboxview, R.style.ActionSheetDialogStyle);
        Button btnCancel = messgaeboxview.findViewById(R.id.btnCancel);
        LinearLayout llWechatShare = messgaeboxview.findViewById(R.id.llWechatShare);
        LinearLayout llQQShare = messgaeboxview.findViewById(R.id.llQQShare);
        LinearLayout llWechatFriendsShare = messgaeboxview.findViewById(R.id.llWechatFriendsShare);
        LinearLayout llLinkShare = messgaeboxview.findViewById(R.id.llLinkShare);
            llWechatShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // registerWxApi sets api, so after this check api is never null when sendReq
                    // is called.
                    if(api==null){
                        registerWxApi();
                    }
                    //初始化一个WXWebpageObject对象，填写url
                    WXWebpageObject textObj = new WXWebpageObject();
                    textObj.webpageUrl=videoUrl;
                    //用 xxxObjet 对象初始化一个 WXMediaMessage 对象
                    WXMediaMessage msg = new WXMediaMessage(textObj);
                    msg.title = title+"";
                    msg.description = "做支付, 找我们";
                    Bitmap shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon, null);
                    msg.setThumbImage(shareBitmap);
                    //构造一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The current time in milliseconds gives each request its own transaction id,
                    // so taps in separate milliseconds never share an id.
                    req.transaction = String.valueOf(System.currentTimeMillis()); //transaction字段用于唯一标识一个请求
                    req.message = msg;
                    // WXSceneSession sends to a chat; the Moments listener below differs only in
                    // using WXSceneTimeline.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    //调用api接口，发送数据到微信
                    api.sendReq(req);
                    dialog.dismiss();
                }
            });
            llQQShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle params = new Bundle();
                    params.putInt("req_type", 1);//设置分享类型
                    params.putString("title",title+""); //分享的标题
                    params.putString("summary",  "做支付, 找我们");//分享的摘要
                    params.putString("targetUrl", ""+videoUrl);//分享跳转URL,点击后跳到此
                    params.putString("imageUrl", "" + ""
                            +"https://static.example/images/ic_launcher.png");//网络图片地址.
                    params.putString("appName", "");//应用的名字
                    // A new Tencent instance is created on each tap, keyed by the application's
                    // appId.
                    Tencent tencent=Tencent.createInstance(PosApplication.appId + "", mActivity);
                    tencent.shareToQQ(mActivity, params, new QqShareListener());
                    dialog.dismiss();
                }

            });
            llWechatFriendsShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(api==null){
                        registerWxApi();
                    }
                    WXWebpageObject textObj = new WXWebpageObject();
                    textObj.webpageUrl=videoUrl;
                    //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
                    WXMediaMessage msg = new WXMediaMessage(textObj);
                    msg.title = title+"";
                    msg.description = "做支付, 找我们";
                    Bitmap shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon, null);
                    msg.setThumbImage(shareBitmap);
                    //构造一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis()); //transaction字段用于唯一标识一个请求
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    //调用api接口，发送数据到微信
                    api.sendReq(req);
                    dialog.dismiss();
                }
            });
            llLinkShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sheet closes first, so the progress dialog from downloadVideo is not
                    // shown beneath it.
                    dialog.dismiss();
                    if (!videoUrl.equals("")){
                        //创建一个子线程进行下载文件
                        downloadVideo();
                    }
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog!=null){
                    dialog.dismiss();
                }
            }
        });
        //false 设置为不可取消
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Creates the WeChat API object and registers the app, then registers a receiver that
     * registers the app again whenever the refresh broadcast arrives.
     */
    public final void registerWxApi(){
        api= WXAPIFactory.createWXAPI(this,"",true);
        api.registerApp("");
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp("");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }


    /**
     * 截屏
     */
    public Bitmap link_bit=null;
    /**
     * Accumulated only on the first capture, because the loop runs only while link_bit is null.
     */
    public int scrollHeight = 0;
    /**
     * Sums the heights of the ScrollView's children, which includes any part scrolled out of view.
     * It gives each child a background colour and waits 500 ms on a worker thread. Back on the UI
     * thread, it draws the ScrollView into a bitmap that tall, watermarks it, caches it and opens
     * the image share sheet.
     */
    public final void captureScreenshot(){
       if (link_bit==null){
           for (int i = 0; i < scrollView.getChildCount(); i++) {
                scrollHeight += scrollView.getChildAt(i).getHeight();
               scrollView.getChildAt(i).setBackgroundColor(Color.parseColor(""));
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An interrupted sleep is only logged, and the capture still goes ahead.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        Log.i(""+"", e.getMessage());
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //生成截屏的图片 on the UI thread, which owns the views
                            Bitmap screenshot = Bitmap.createBitmap(scrollView.getWidth(),
                                    scrollHeight, Bitmap.Config.RGB_565);
                            Canvas canvas = new Canvas(screenshot);
                            scrollView.draw(canvas);
                            // drawWatermark returns a new ARGB_8888 bitmap, so the cached value is
                            // that copy rather than the RGB_565 capture.
                            link_bit=drawWatermark(screenshot);//加载水印
                            dismissWaiting();
                            screenshotBtn.setClickable(true);
                            showImageShareDialog(link_bit);
                        }
                    });
                }
            }).start();
        }else {
           // Cached path: no capture is needed, so the waiting indicator is dismissed and the
           // button re-enabled at once.
           dismissWaiting();
           screenshotBtn.setClickable(true);
           showImageShareDialog(link_bit);
        }

    }

    /**
     * Set by the single-image share branch just before its AsyncTask reads it.
     */
    public String imageUrl="";
    /**
     * 加水印
     */
    public final Bitmap drawWatermark(Bitmap bitmap) {
        //水平方向位置
        int marginW = 0;
        //垂直方向位置
        int marginH;
        Bitmap waterMark = BitmapFactory. decodeResource(this.getResources(), R.drawable.ic_watermark);
         int width = bitmap.getWidth();
        int height = bitmap. getHeight();
        int height_1 = waterMark.getHeight();
        // Integer division drops any remainder: a 1000 px image with a 300 px watermark gives num
        // = 3, drawn at y = 0, 300 and 600, so the bottom 100 px get no watermark. An image
        // shorter than the watermark gets none.
        int num =height/ height_1 ;
        Bitmap mWaterMap = Bitmap.createBitmap(width, height , Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mWaterMap);
        canvas.drawBitmap(bitmap, 0, 0 , null);
        for (int i=0 ; i<num;i++){
            marginH = i * height_1;
            canvas.drawBitmap(waterMark, marginW, marginH , null);
        }
        return mWaterMap;
    }

    /**
     * Builds the same bottom sheet as showWebShareDialog, but for a bitmap. The WeChat options
     * save it to a file and send it as an image with a compressed thumbnail, QQ sends the saved
     * file, and the fourth option hands the bitmap to bitmapToFile.
     */
    public final void showImageShareDialog(Bitmap bitmap){
        View messgaeboxview= LayoutInflater.from(this).inflate(R.layout.customize_share,null);
        dialog=new BottomDialog(mActivity,messgaeboxview, R.style.ActionSheetDialogStyle);
        Button btnCancel = messgaeboxview.findViewById(R.id.btnCancel);
        LinearLayout llWechatShare = messgaeboxview.findViewById(R.id.llWechatShare);
        LinearLayout llQQShare = messgaeboxview.findViewById(R.id.llQQShare);
        LinearLayout llWechatFriendsShare = messgaeboxview.findViewById(R.id.llWechatFriendsShare);
        LinearLayout llLinkShare = messgaeboxview.findViewById(R.id.llLinkShare);
        llWechatShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(api==null){
                    registerWxApi();
                }
                // An empty path means the save failed; the sheet is then closed with a toast and
                // nothing is sent.
                String fileUrl = ImageConverterUtil.saveBitmap(bitmap, "WeChat");
                if (fileUrl.equals("")) {
                    Logger.error("****************文件保存失败");
                    toastShow("");
                    dialog.dismiss();
                    return;
                }else{
                    //压缩略缩图
                    thumbBmp = ImageConverterUtil.makeThumbBitmap(bitmap);
                    WXImageObject imgObj = new WXImageObject();
                    imgObj.setImagePath(fileUrl);
                    WXMediaMessage wxMediaMessage = new WXMediaMessage();
                    wxMediaMessage.mediaObject = imgObj;
                    wxMediaMessage.thumbData = WxShareHelper.bmpToByteArray(thumbBmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = WxShareHelper.buildTransaction("");
                    req.message = wxMediaMessage;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    req.userOpenId = "";
                    api.sendReq(req);//调用api接口，发送数据到微信
                }
                dialog.dismiss();
            }
        });
        llQQShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String fileUrl = ImageConverterUtil.saveBitmap(bitmap, "qqIMAGE");
                File file=new File(fileUrl);
                // 5 * 1024 * 1024 = 5,242,880 bytes. A file at or above this size returns after a
                // toast without dismissing the sheet, so another option can still be chosen.
                if (file.length()>=5*1024*1024){//文件太大
                    toastShow("");
                    return;
                }
                Bundle params = new Bundle();
                params.putString("imageLocalUrl", fileUrl);//本地图片,图片地址
                params.putString("appName", "");//应用的名字
                params.putInt("req_type", 5);//设置分享类型为纯图片分享
                params.putInt("cflag", 2);
                Tencent tencent=Tencent.createInstance(PosApplication.appId + "", mActivity);
                tencent.shareToQQ(mActivity, params, new QqShareListener() );
                dialog.dismiss();

            }
        });
        llWechatFriendsShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(api==null){
                    registerWxApi();
                }
                // This option registers the app again on every tap, even when api already existed.
                api.registerApp("");
                String fileUrl = ImageConverterUtil.saveBitmap(bitmap, "WeChat");
                if (fileUrl.equals("")) {
                    Logger.error("****************文件保存失败");
                    toastShow("");
                    dialog.dismiss();
                    return;
                } else {
                    //压缩略缩图
                    thumbBmp = ImageConverterUtil.makeThumbBitmap(bitmap);
                    WXImageObject imgObj = new WXImageObject();
                    imgObj.setImagePath(fileUrl);
                    WXMediaMessage wxMediaMessage = new WXMediaMessage();
                    wxMediaMessage.mediaObject = imgObj;
                    wxMediaMessage.thumbData = WxShareHelper.bmpToByteArray(thumbBmp, true);  // 设置缩略图
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = WxShareHelper.buildTransaction("");
                    req.message = wxMediaMessage;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    req.userOpenId = "";//要分享的微信好友的id
                    api.sendReq(req);//调用api接口，发送数据到微信
                }
                dialog.dismiss();
            }
        });
        llLinkShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The activity title is passed along with the bitmap as the name argument.
                ImageConverterUtil.bitmapToFile(mActivity, bitmap,title+"");
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog!=null){
                    dialog.dismiss();
                }
            }
        });
        //false 设置为不可取消
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * QQ分享回调监听器
     */
    public class QqShareListener  implements IUiListener {

        /**
         * 分享成功回调
         */
        @Override
        public void onComplete(Object response) {
            toastShow("");
        }

        /**
         * 分享失败回调
         */
        @Override
        public void onError(UiError uiError) {
            // Logs the code, message and detail; the toast shows only the message.
            Logger.warn("***********QQ分享回调 onError uiError.errorCode = " + uiError.errorCode + ",uiError.errorMessage =" + uiError.errorMessage + ",uiError.errorDetail =" + uiError.errorDetail);
            toastShow(""+uiError.errorMessage);
        }

        /**
         * 取消回调
         */
        @Override
        public void onCancel() {
            toastShow("");
        }

        /**
         * 警告提示回调
         */
        @Override
        public void onWarning(int i) {
            Logger.warn("***********QQ分享回调 onWarning i = " + i);
        }
    }

/*============================下载视频=========================================*/

    /**
     * 下载视频
     */
    public final void downloadVideo(){
        //创建ProgressDialog ，显示下载进度
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("");

        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        new Thread() {
            @Override
            public void run() {
                File file = null;
                try {
                    // saveFileToCamera either returns a file or throws, so file is never null when
                    // the scan broadcast is built.
                    file = saveFileToCamera(""+videoUrl, progressDialog);//静默保存文件
                    // 通知图库更新
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
                    Thread.sleep(1000);
                    progressDialog.dismiss();
                    // Toasts must be raised on the UI thread, so the result message is posted
                    // there from the worker.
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
     * 调用Environment获取SDCard根目录，将网络文件下载到相册目录
     * @param fileUrl 网络资源的地址
     * @param progressDialog 下载进度框
     * @return 保存的文件
     * @throws IOException 下载失败或SD卡不可用时
     */
    public final File saveFileToCamera(String fileUrl, ProgressDialog progressDialog)
            throws IOException {
        // Only returned when storage is mounted; the else branch throws instead, so callers never
        // receive null.
        File file = null;
        // 取SD卡路径
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 创建URL
            URL url = new URL(fileUrl);
            // 创建链接
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only the connect timeout (5000 ms) is set here.
            conn.setConnectTimeout(5 * 1000);
            // Progress is counted in KB: a 2,560,000-byte body gives a maximum of 2500. When the
            // length is unknown, getContentLength returns -1 and integer division makes the
            // maximum 0.
            progressDialog.setMax(conn.getContentLength()/1024);
            // 获取URL的输入流
            InputStream is = conn.getInputStream();
            // The target folder is DCIM/Camera on external storage; this method does not create
            // the folder.
            File folder = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator);
            String fileName ="" + System.currentTimeMillis();
            // The name is the activity title followed by the current milliseconds, with no file
            // extension added.
            fileName=title+""+fileName;
            // 文件
            file = new File(folder, fileName+"");
            // Removes any same-named file first so the new download starts from an empty file.
            if (file.exists())
                file.delete();
            // 文件输出流
            FileOutputStream fos = new FileOutputStream(file);
            // 创建BufferedInputStream
            BufferedInputStream bis = new BufferedInputStream(is);
            // Reads in 1 KB chunks. The running total is divided by 1024 for the progress bar, so
            // 1500 bytes read shows as 1.
            byte[] data = new byte[1024];
            int downLoadFileSize = 0;//读取到的文件长度
            int bytesRead = 0;
            while ((bytesRead = bis.read(data)) != -1) {
                // 写入到文件
                fos.write(data, 0, bytesRead);
                downLoadFileSize += bytesRead;
                progressDialog.setProgress(downLoadFileSize / 1024);//实时更新进度条长度
            }
            // The streams are closed only after the loop completes normally.
            fos.close();
            bis.close();
            is.close();
        } else {
            throw new IOException("SD卡不可用");
        }
        return file;
    }

}
