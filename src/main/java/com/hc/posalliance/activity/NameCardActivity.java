/*
 * Shows the user's business card, with the avatar and name read from preferences, the user id, and
 * a QR code for the registration link carrying that name and id. Both the save and share buttons
 * first request storage permissions. Save renders cardLayout to a bitmap and writes it as an
 * image. Share opens a bottom dialog with WeChat chat, WeChat Moments and QQ targets. Each target
 * renders cardLayout, saves it to a file and hands the path to its SDK, and WeChat also gets a
 * thumbnail. onCreate must fill avatarUrl and userName before initView, because initView reads
 * both.
 */
package com.hc.posalliance.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hc.posalliance.PosApplication;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.customize.BottomDialog;
import com.hc.posalliance.util.ImageConverterUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.util.WxShareHelper;
import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;

import java.util.List;
import app.util.PrefsUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.permissionx.guolindev.PermissionX;
import com.bumptech.glide.Glide;

public class NameCardActivity extends BaseActivity {

    public ImageButton backButton;            //返回按钮
    public ImageView qrImage;                 //二维码图片
    public TextView nameText;                 //姓名文字
    public TextView userIdText;               //用户ID文字
    public QMUIRadiusImageView avatar;        //头像
    public ConstraintLayout rootLayout;       //根布局
    public ConstraintLayout cardLayout;       //卡片布局
    public LinearLayout shareLayout;          //分享到布局
    public LinearLayout saveLayout;           //保存到相册布局
    public BottomDialog shareDialog;          //分享到弹窗
    /**
     * Overwritten by each WeChat share, so it holds only the latest thumbnail.
     */
    public Bitmap thumbBitmap;                //缩略图
    /**
     * Null until the first WeChat share calls initWxApi, then reused by later shares in this
     * activity.
     */
    public IWXAPI wxApi;                      //第三方接口类
    public String avatarUrl = "";             //头像地址
    public String userName = "";              //用户名
    /**
     * initView appends the query parameters to this field in place, so afterwards it holds the
     * full QR link rather than the bare registration URL.
     */
    public String baseUrl =
            PosApplication.registerUrl;     //注册链接

    /**
     * 初始化界面
     */
    public final void initView(){
        qrImage = findViewById(R.id.image_qr);
        userIdText = findViewById(R.id.text_user_id);
        nameText = findViewById(R.id.text_name);
        backButton = findViewById(R.id.btn_back);
        rootLayout = findViewById(R.id.root_layout);
        avatar = findViewById(R.id.user_avatar);
        cardLayout = findViewById(R.id.card_layout);
        shareLayout = findViewById(R.id.share_layout);
        saveLayout = findViewById(R.id.save_layout);
        // onCreate makes the status bar translucent, so without this top padding the content would
        // be drawn under it.
        rootLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        //返回按钮点击事件
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The placeholder icon is shown while Glide loads the avatar URL into the rounded image
        // view.
        Glide.with(mActivity).load(avatarUrl).centerCrop().placeholder(R.drawable.android_icon).into(avatar);

        if (userName.isEmpty()){
            nameText.setText("");
        }else {
            nameText.setText(userName);
        }
        // Prefixing an empty string turns userId, which this class inherits rather than declares,
        // into display text.
        userIdText.setText("" + userId);

        //分享到点击事件
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both storage permissions must be granted; if even one is denied the user only
                // gets a toast and no dialog is built.
                PermissionX.init(NameCardActivity.this)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                if (! allGranted){
                                    toastShow("");
                                }else {
                                    buildShareDialog();
                                }
                            }
                        });
            }
        });

        //保存到相册点击事件
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionX.init(NameCardActivity.this)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                if (! allGranted){
                                    toastShow("");
                                }else {
                                    // Captures the card as it is currently drawn, including the QR
                                    // code, then writes it under a file name taken from the user
                                    // id.
                                    Bitmap cardBitmap = ImageConverterUtil.createBitmapFromView(cardLayout); //获取名片图片
                                    ImageConverterUtil.bitmapToFile(mActivity, cardBitmap, ""+userId);
                                }
                            }
                        });
            }
        });

        //生成二维码
        baseUrl = baseUrl + "?agentName="  + userName + "&code=" + userId;
        // Encodes the extended link, for example registerUrl?agentName=Tom&code=42, as a 400 by
        // 400 pixel QR bitmap.
        Bitmap bitmap = CodeUtils.createImage(baseUrl, 400, 400, null);
        qrImage.setImageBitmap(bitmap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_card);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // Both values default to empty when the keys are absent; they must be loaded before
        // initView, which uses them for the avatar, name and QR link.
        avatarUrl = PrefsUtil.getString(this, "icon", "");
        userName = PrefsUtil.getString(this, "user_name", "");
        initView();
    }

    /**
     * 创建分享到弹框
     */
    public final void buildShareDialog(){
        // The view is inflated with no parent because BottomDialog receives it as its content.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_share_to, null);
        // Each call builds a new dialog and points shareDialog at it; every listener below
        // dismisses through this field.
        shareDialog = new BottomDialog(mActivity, view, R.style.BottomDialogStyle);

        Button cancel = view.findViewById(R.id.btn_cancel);
        LinearLayout wxLayout = view.findViewById(R.id.layout_wX);
        LinearLayout qqLayout = view.findViewById(R.id.layout_qQ);
        LinearLayout wxCircleLayout = view.findViewById(R.id.layout_wX_circle);

        //分享到微信点击事件
        wxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creates the API object lazily, so the refresh receiver in initWxApi is
                // registered only on the first WeChat share.
                if (wxApi == null) {
                    initWxApi();
                }

                Bitmap cardBitmap = ImageConverterUtil.createBitmapFromView(cardLayout); //获取名片图片
                String localThumbPath = ImageConverterUtil.saveBitmap(cardBitmap,"WeChat");
                // An empty path means saving failed, so the share is abandoned and the dialog
                // closed.
                if (localThumbPath.equals("")){
                    Logger.error("****************文件保存失败");
                    toastShow("");
                    shareDialog.dismiss();
                    return;
                }

                // WeChat receives the full image as a file path and a small preview as the
                // thumbData bytes, so the thumbnail is shrunk from the same card bitmap.
                thumbBitmap = ImageConverterUtil.makeThumbBitmap(cardBitmap);
                Logger.error("*************制作的缩略图大小 getByteCount = " + thumbBitmap.getByteCount());

                //初始化一个 WXImageObject 对象，设置路径
                WXImageObject wxImageObject = new WXImageObject();
                wxImageObject.setImagePath(localThumbPath);

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = wxImageObject;//推入多媒体（图片）对象
                msg.thumbData = WxShareHelper.bmpToByteArray(thumbBitmap, true);

                //生成发送请求
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = WxShareHelper.buildTransaction("");
                req.message = msg;
                // WXSceneSession sends to a chat; the Moments handler below differs mainly in
                // using WXSceneTimeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                req.userOpenId = "";
                // sendReq only hands the request to WeChat; the dialog closes here whatever the
                // later outcome.
                wxApi.sendReq(req);
                shareDialog.dismiss();
            }
        });

        //分享到QQ点击事件
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap cardBitmap = ImageConverterUtil.createBitmapFromView(cardLayout); //获取名片图片
                String imagePath = ImageConverterUtil.saveBitmap(cardBitmap,"qqIMAGE");
                // Same failure handling as the WeChat path: an empty path aborts the share.
                if (imagePath.equals("")){
                    Logger.error("****************文件保存失败");
                    toastShow("");
                    shareDialog.dismiss();
                    return;
                }

                //QQ图片分享参数设置
                Bundle bundle = new Bundle();
                bundle.putString("imageLocalUrl", imagePath);
                bundle.putString("appName", "");
                bundle.putInt("req_type", 5);

                //调用QQ分享接口
                Tencent mTencent = Tencent.createInstance("" + PosApplication.appId, mActivity);
                // The outcome arrives asynchronously through QqShareListener, which shows the
                // toasts.
                mTencent.shareToQQ(mActivity, bundle, new QqShareListener());
                shareDialog.dismiss();
            }
        });

        //分享到微信朋友圈点击事件
        wxCircleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wxApi == null) {
                    initWxApi();
                }
                // Registers the app again before every Moments share, even when wxApi already
                // existed.
                wxApi.registerApp("");
                Bitmap cardBitmap = ImageConverterUtil.createBitmapFromView(cardLayout); //获取名片图片
                String localThumbPath = ImageConverterUtil.saveBitmap(cardBitmap,"WeChat");
                if (localThumbPath.equals("")){
                    Logger.error("****************文件保存失败");
                    toastShow("");
                    shareDialog.dismiss();
                    return;
                }

                thumbBitmap = ImageConverterUtil.makeThumbBitmap(cardBitmap);
                Logger.error("*************制作的缩略图大小 getByteCount = " + thumbBitmap.getByteCount());

                //初始化一个 WXImageObject 对象，设置路径
                WXImageObject wxImageObject = new WXImageObject();
                wxImageObject.setImagePath(localThumbPath);

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = wxImageObject;//推入多媒体（图片）对象
                msg.thumbData = WxShareHelper.bmpToByteArray(thumbBitmap, true);

                //生成发送请求
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = WxShareHelper.buildTransaction("");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                req.userOpenId = "";
                wxApi.sendReq(req);
                shareDialog.dismiss();
            }
        });

        //取消点击事件
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard is defensive, because this listener only exists on a dialog that has
                // already been assigned.
                if (shareDialog != null){
                    shareDialog.dismiss();
                }
            }
        });

        // With cancelable off, the back key cannot close the dialog, so one of its buttons must.
        shareDialog.setCancelable(false);
        shareDialog.show();
    }

    /**
     * 创建微信api实例
     */
    public final void initWxApi(){
        //创建微信API实例
        wxApi = WXAPIFactory.createWXAPI(this, "", true);
        // Registration happens right after creation, so the first sendReq can use the API.
        wxApi.registerApp("");

        //创建广播,将appId注册到微信
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Registers again whenever the refresh broadcast matching the filter below
                // arrives.
                wxApi.registerApp("");
            }
        };

        //注册广播
        registerReceiver(broadcastReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * QQ分享回调
     */
    public class QqShareListener implements IUiListener {

        // 分享成功回调
        @Override
        public void onComplete(Object o) {
            // Called when the QQ share completes.
            toastShow("");
        }

        // 分享失败调用
        @Override
        public void onError(UiError uiError) {
            // Logs the code, message and detail, but the toast shows only the message.
            Logger.warn("***********QQ分享回调 onError uiError.errorCode = " + uiError.errorCode +
                    ",uiError.errorMessage =" + uiError.errorMessage + ",uiError.errorDetail =" + uiError.errorDetail);
            toastShow("" + uiError.errorMessage);
        }

        // 分享取消调用
        @Override
        public void onCancel() {
            // Called when the user backs out of the QQ share.
            toastShow("");
        }

        @Override
        public void onWarning(int i) {
            // Warnings are only logged; the user sees nothing.
            Logger.warn("***********QQ分享回调 onWarning i = " + i);
        }
    }
}
