/*
 * Builds a promotional poster and lets the user preview, save or share it. onCreate reads a JSON
 * description from the launching intent, and loadPoster downloads the background image with Glide.
 * composePoster then draws a QR code onto the background at a fractional size and position; the
 * result goes into sourceBitmap and the preview. The save button and the share dialog (WeChat
 * chat, WeChat Moments, QQ) all read sourceBitmap, which stays null until the background has
 * loaded. Both buttons first ask for read and write storage permission.
 */
package com.hc.posalliance.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hc.posalliance.PosApplication;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.customize.BottomDialog;
import com.hc.posalliance.util.ImageConverterUtil;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;
import app.util.PrefsUtil;
import app.util.WxShareHelper;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.permissionx.guolindev.PermissionX;

/**
 * Holds the views, the poster settings parsed from JSON and the bitmaps built from them, plus the
 * WeChat API handle and share dialog shared by the click handlers.
 */
public class PromoteDetailsActivity extends BaseActivity {

    public ImageButton backButton;
    public ImageView previewImage;
    public LinearLayout bottomLayout;
    public ImageView saveImageButton;
    public ImageView downloadButton;
    public ConstraintLayout topLayout;

    /**
     * Raw JSON passed in under "picture_data". loadPoster reads img_url, img_size, left_margin and
     * top_margin from it.
     */
    public String pictureData;
    public String userName = "";
    /**
     * Starts as the registration link. composePoster writes the link with query parameters back
     * into it.
     */
    public String baseUrl = PosApplication.registerUrl;

    public Bitmap qrCodeBitmap;
    /**
     * The composed poster: background plus QR code. Every save and share action reads this bitmap,
     * and it stays null until Glide delivers the background.
     */
    public Bitmap sourceBitmap;
    public Bitmap thumbBitmap;

    /**
     * Fractions of the background image, not pixels: imgSize scales the width for the QR side,
     * leftMargin scales the width and topMargin scales the height.
     */
    public float imgSize;
    public float leftMargin;
    public float topMargin;
    public String fileName = "";
    public String imgUrl = "";

    /**
     * Created lazily by registerWxApi on the first WeChat share.
     */
    public IWXAPI wxApi;
    /**
     * Replaced by a new dialog every time showShareDialog runs, so dismiss calls act on the most
     * recently shown one.
     */
    public BottomDialog bottomDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote_details);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        // The launching intent must carry extras with a "picture_data" string, because both
        // getString and the later JSON parse dereference it directly.
        Bundle bundle = this.getIntent().getExtras();
        pictureData = bundle.getString("picture_data");
        PrefsUtil.getString(this, "icon", "");
        // The stored user name becomes the agentName parameter of the QR link.
        userName = PrefsUtil.getString(this, "user_name", "");
        // initView must run first, because the poster callback writes into previewImage, which
        // initView assigns.
        initView();
        loadPoster();
    }

    public final void initView() {
        backButton = findViewById(R.id.title_bar_back_button);
        backButton.bringToFront();
        topLayout = findViewById(R.id.top_layout);
        // The translucent status bar set above lets content draw under it, so the top layout is
        // pushed down by the status bar height.
        topLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        previewImage = findViewById(R.id.preview_image);
        saveImageButton = findViewById(R.id.save_picture_button);
        saveImageButton.bringToFront();
        downloadButton = findViewById(R.id.download_local_button);
        downloadButton.bringToFront();
        bottomLayout = findViewById(R.id.bottom_layout);
        bottomLayout.bringToFront();

        saveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share dialog opens only if both storage permissions are granted; if any is
                // refused, a toast is shown instead.
                PermissionX.init(PromoteDetailsActivity.this).permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allAuthorization, List<String> authorizedPermissions, List<String> unauthorizedPermissions) {
                        if (!allAuthorization) {
                            toastShow("");
                        } else {
                            showShareDialog();
                        }

                    }
                });
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionX.init(PromoteDetailsActivity.this).permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allAuthorization, List<String> authorizedPermissions, List<String> unauthorizedPermissions) {
                        if (!allAuthorization) {
                            toastShow("");
                        } else {
                            // Writes the composed poster under the name taken from the JSON. If
                            // the background has not loaded yet, sourceBitmap is still null.
                            ImageConverterUtil.bitmapToFile(mActivity, sourceBitmap, "" + fileName);
                        }
                    }
                });
            }
        });
    }

    /**
     * Inflates the share sheet and wires three share targets plus a close button. Each successful
     * share dismisses the dialog after handing the request to the other app.
     */
    public final void showShareDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_share_dialog, null);//加载弹出框的布局

        bottomDialog = new BottomDialog(mActivity, view, R.style.CommDialogStyle);


        Button closeButton = view.findViewById(R.id.close_button);
        LinearLayout wechatSessionLayout = view.findViewById(R.id.wechat_session_layout);
        LinearLayout qqLayout = view.findViewById(R.id.qq_layout);
        LinearLayout wechatMomentsLayout = view.findViewById(R.id.wechat_moments_layout);


        wechatSessionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The API is registered on first use only, so later clicks reuse the same handle
                // and its refresh receiver.
                if (wxApi == null) {
                    registerWxApi();
                }

                // 先保存到本地
                String filePath = ImageConverterUtil.saveBitmap(sourceBitmap, "WeChat");
                // An empty path from saveBitmap means the poster could not be written. The dialog
                // is closed without sending anything.
                if (filePath.equals("")) {
                    Logger.error("****************文件保存失败");
                    toastShow("");
                    //关闭分享对话框
                    bottomDialog.dismiss();
                    return;
                } else {
                    // WeChat needs a small preview alongside the full image. The full image is
                    // sent by file path, not by bytes.
                    thumbBitmap = ImageConverterUtil.makeThumbBitmap(sourceBitmap);
                    Logger.error("*************制作的缩略图大小 getByteCount = " + thumbBitmap.getByteCount());

                    // 初始化一个WXImageObject对象
                    WXImageObject imageObject = new WXImageObject();
                    // 设置发送的图片文件路径
                    imageObject.setImagePath(filePath);
                    // 初始化一个WXMediaMessage对象
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imageObject;
                    // 设置缩略图
                    msg.thumbData = WxShareHelper.bmpToByteArray(thumbBitmap, true);
                    // 构造一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = WxShareHelper.buildTransaction("");
                    req.message = msg;
                    // WXSceneSession sends to a chat. The Moments handler below differs mainly in
                    // using WXSceneTimeline.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    req.userOpenId = "";

                    wxApi.sendReq(req);

                    //关闭分享对话框
                    bottomDialog.dismiss();
                }

            }
        });

        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //使用自带分享SDK
                Logger.debug("");
                final String filePath = ImageConverterUtil.saveBitmap(sourceBitmap, "qqIMAGE");
                Logger.debug("" + filePath);
                File file = new File(filePath);
                // Files of 5242880 bytes or more stop the share with a toast, and the dialog stays
                // open. Any smaller file goes on to QQ.
                if (file.length() >= 5242880) {
                    toastShow("");
                    return;
                } else {
                    Bundle params = new Bundle();
                    params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL,
                            filePath);
                    params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "");
                    params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 2);
                    params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);//分享类型 纯图

                    // A new Tencent instance is created on each click. The result comes back
                    // through QQShareListener.
                    Tencent mTencent = Tencent.createInstance(PosApplication.appId + "", mActivity);
                    mTencent.shareToQQ(mActivity, params, new QQShareListener());

                    //关闭分享对话框
                    bottomDialog.dismiss();
                }
            }
        });

        wechatMomentsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (wxApi == null) {
                    registerWxApi();
                }
                // 需要将APP_ID注册到微信
                wxApi.registerApp("");

                // 先保存到本地
                String filePath = ImageConverterUtil.saveBitmap(sourceBitmap, "WeChat");
                if (filePath.equals("")) {
                    Logger.error("****************文件保存失败");
                    toastShow("");
                    //关闭分享对话框
                    bottomDialog.dismiss();
                    return;
                } else {
                    thumbBitmap = ImageConverterUtil.makeThumbBitmap(sourceBitmap);
                    Logger.error("*************制作的缩略图大小 getByteCount = " + thumbBitmap.getByteCount());

                    // 初始化一个WXImageObject对象
                    WXImageObject imageObject = new WXImageObject();
                    // 设置发送的图片文件路径
                    imageObject.setImagePath(filePath);
                    // 初始化一个WXMediaMessage对象
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imageObject;
                    // 设置缩略图
                    msg.thumbData = WxShareHelper.bmpToByteArray(thumbBitmap, true);

                    // 构造一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = WxShareHelper.buildTransaction("");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    req.userOpenId = "";

                    wxApi.sendReq(req);

                    //关闭分享对话框
                    bottomDialog.dismiss();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
            }
        });


        // With cancel disabled, the back key does not close the sheet, so only the close button or
        // a share action dismisses it.
        bottomDialog.setCancelable(false);//手动处理关闭事件
        bottomDialog.show();//显示

    }


    /**
     * Creates the WeChat API handle and registers the app. It also listens for
     * ACTION_REFRESH_WXAPP broadcasts so the registration can be repeated when WeChat asks for a
     * refresh.
     */
    public final void registerWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, "", true);
        wxApi.registerApp("");
        // The receiver is tied to this activity's context. Each call to registerWxApi adds another
        // receiver.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将应用的appId注册到微信
                wxApi.registerApp("");
            }
        }, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));

    }

    /**
     * Parses the poster settings, then loads the background asynchronously. Composition happens
     * only in the Glide callback, which is why sourceBitmap is empty until the download finishes.
     */
    public final void loadPoster() {
        JSONObject result = JSON.parseObject(pictureData);
        fileName = result.get("") + "";               // 图片名称
        // A missing key is turned into the text "null" by the string concatenation, not into a
        // Java null.
        imgUrl = result.get("img_url") + "";               // 背景图片url
        // These three keys must be present as numbers, since floatValue is called on each result
        // without a check.
        imgSize = result.getBigDecimal("img_size").floatValue();                // 二维码大小占海报的比列
        leftMargin = result.getBigDecimal("left_margin").floatValue();            // 二维码距离左边的比列
        topMargin = result.getBigDecimal("top_margin").floatValue();              // 二维码距离顶部的比列

        Glide.with(this)
                .asBitmap()
                .load(imgUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Bitmap backgroundBitmap = resource;

                        // 合成海报，预览
                        Bitmap temp = composePoster(backgroundBitmap, imgSize, leftMargin, topMargin);
                        // The composed bitmap is kept for the save and share actions as well as
                        // shown in the preview.
                        sourceBitmap = temp;
                        previewImage.setImageBitmap(temp);
                    }
                });
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of the background with the QR code painted over it.
     * The QR side is imgSize times the width, rounded up with ROUND_UP. For example, 0.3 × 1081 =
     * 324.3 gives 325 px, while 0.25 × 1080 = 270 stays 270. The QR encodes baseUrl plus agentName
     * and code parameters, and the source bitmap itself is left unchanged.
     */
    public final Bitmap composePoster(Bitmap source, float imgSize, float leftMargin, float topMargin) {
        Bitmap result;
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // 二维码尺寸
        float qrCodeSizePercent = imgSize;
        // 二维码距离左边缘的距离
        float leftMarginPercent = leftMargin;
        // 二维码距离顶部的距离
        float topMarginPercent = topMargin;

        // 计算出二维码的像素
        int qrCodeWidth = new BigDecimal((double) (qrCodeSizePercent * sourceWidth) + "").setScale(0, BigDecimal.ROUND_UP).intValue();

        // 海报二维码地址
        baseUrl = baseUrl + "?agentName=" + userName + "&code=" + userId;

        // 生成二维码
        qrCodeBitmap = CodeUtils.createImage(baseUrl, qrCodeWidth, qrCodeWidth, null);

        // 新建一块与源图片尺寸一样的空白图，用于合成
        result = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);

        // 基于新图去构建画布
        Canvas canvas = new Canvas(result);

        // 分别绘制源图片，二维码
        canvas.drawBitmap(source, 0, 0, null);
        // Drawn after the background so it sits on top. The offsets scale by width and height
        // separately, so leftMargin 0.1 and topMargin 0.7 on a 1080 × 1920 background place the
        // corner at (108, 1344).
        canvas.drawBitmap(qrCodeBitmap, sourceWidth * leftMarginPercent, sourceHeight * topMarginPercent, null);

        return result;
    }

    //QQ分享回调
    public class QQShareListener implements IUiListener {
        @Override
        public void onCancel() {
            toastShow("");
        }

        /**
         * Called when QQ reports the share finished, whatever the response object contains. Only a
         * toast is shown.
         */
        @Override
        public void onComplete(Object response) {
            toastShow("");
        }

        /**
         * Logs the code, message and detail, and shows the message to the user in a toast.
         */
        @Override
        public void onError(UiError uiError) {
            Logger.warn("***********QQ分享回调 onError uiError.errorCode = " + uiError.errorCode + ",uiError.errorMessage =" + uiError.errorMessage + ",uiError.errorDetail =" + uiError.errorDetail);
            toastShow("" + uiError.errorMessage);
        }

        /**
         * Warnings are only logged. The user sees nothing.
         */
        @Override
        public void onWarning(int i) {
            Logger.warn("***********QQ分享回调 onWarning i = " + i);
        }
    }
}
