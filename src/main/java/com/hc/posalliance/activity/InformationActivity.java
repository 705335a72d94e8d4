/*
 * Shows the signed-in user's profile from values cached in preferences and lets the user replace
 * the avatar. A tap on the avatar asks for camera and storage permissions, then offers camera or
 * gallery; either result goes through a 300 by 300 crop, tracked by request codes 101, 102 and 103
 * in onActivityResult. The cropped file is uploaded to Alibaba Cloud OSS with temporary STS
 * credentials fetched from the backend. The new address is then sent to the server by
 * updateAvatar, which on success caches it under the same "icon" key read at startup and reloads
 * the image. imageUri, cropUri, pickDialog and ossClient are fields shared across these callbacks.
 */
package com.hc.posalliance.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.retrofit.ApiClient;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.ImageHelper;
import app.util.Logger;
import app.util.PrefsUtil;

import java.io.File;
import java.util.List;
import com.permissionx.guolindev.PermissionX;
import com.bumptech.glide.Glide;

/**
 * 个人信息
 */
public class InformationActivity extends BaseActivity {

    public ConstraintLayout headerLayout;
    public ImageButton backButton;

    public QMUIRadiusImageView avatarImage;
    public TextView nameText;
    public TextView levelText;
    public TextView agentLevelText;
    public TextView phoneText;
    public TextView inviterNameText;
    public TextView inviterPhoneText;
    public TextView bankCardText;
    public ConstraintLayout nameCardLayout;

    /**
     * Empty-string defaults match the "" fallback passed to each PrefsUtil read and feed the
     * isEmpty checks and the empty-string case in initView.
     */
    public String avatarUrl = "";
    public String userName = "";
    public String level = "";
    public String validAgent = "";
    public String userPhone = "";
    public String inviterName = "";
    public String inviterPhone = "";
    public String bankCard = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // Profile fields come only from locally cached preferences, so they show whatever was last
        // saved; "icon" is overwritten by updateAvatar after a successful change.
        avatarUrl = PrefsUtil.getString(this, "icon", "");
        userName = PrefsUtil.getString(this, "user_name", "");
        level = PrefsUtil.getString(this, "level", "");
        validAgent = PrefsUtil.getString(this, "valid_agent", "");
        userPhone = PrefsUtil.getString(this, "user_phone", "");
        inviterName = PrefsUtil.getString(this, "inviter_name", "");
        inviterPhone = PrefsUtil.getString(this, "inviter_phone", "");
        bankCard = PrefsUtil.getString(this, "bank_card", "");

        initView();

        // Reset the VM policy so the file:// crop URI can be handed to other apps
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    public final void initView() {
        backButton = findViewById(R.id.ib_back);
        headerLayout = findViewById(R.id.cl_header);
        avatarImage = findViewById(R.id.iv_avatar);
        nameText = findViewById(R.id.tv_name);
        levelText = findViewById(R.id.tv_level);
        agentLevelText = findViewById(R.id.tv_agent_level);
        phoneText = findViewById(R.id.tv_phone);
        inviterNameText = findViewById(R.id.tv_inviter_name);
        inviterPhoneText = findViewById(R.id.tv_inviter_phone);
        bankCardText = findViewById(R.id.tv_bank_card);
        nameCardLayout = findViewById(R.id.cl_nameCard);

        headerLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Glide.with(mActivity)
                .load(avatarUrl)
                .centerCrop()
                .placeholder(R.drawable.ic_default_avatar)
                .into(avatarImage);

        // An empty cached name is treated as unverified, so the name and agent label both show
        // placeholder text; the bank card line below uses the same test.
        if (userName.isEmpty()) {
            nameText.setText("未实名");
            agentLevelText.setText("未认证服务商");
        } else {
            nameText.setText(userName);

            // Maps the cached agent grade to a label: "" means not certified, and "0" to "2" are
            // rising grades. Any other value matches no case and leaves the text as the layout set
            // it.
            switch (validAgent) {
                case "":
                    agentLevelText.setText("未认证服务商");
                    break;
                case "0":
                    agentLevelText.setText("普通服务商");
                    break;
                case "1":
                    agentLevelText.setText("标准服务商");
                    break;
                case "2":
                    agentLevelText.setText("高级服务商");
                    break;
            }
        }

        // Level is shown with a V prefix, so a cached "3" becomes "V3" and an empty level shows
        // just "V".
        levelText.setText("V" + level);
        phoneText.setText(userPhone);
        inviterNameText.setText(inviterName);
        inviterPhoneText.setText(inviterPhone);

        if (userName.isEmpty()) {
            bankCardText.setText("未绑定银行卡");
        } else {
            bankCardText.setText(bankCard);
        }

        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PermissionX reports granted only when all three permissions are allowed, so a
                // partial grant also takes the toast branch and the chooser is not shown.
                PermissionX.init(InformationActivity.this)
                        .permissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean granted, List<String> _permissions, List<String> _permissionsNo) {
                                if (!granted) {
                                    toastShow("请开启相机等相关权限");
                                } else {
                                    showPickDialog();
                                }
                            }
                        });
            }
        });

        // Opens the name-card screen without passing any data.
        nameCardLayout.setOnClickListener(view -> {
            toClass(NameCardActivity.class);
        });
    }

    /**
     * Source image of the current pick and the file the crop writes to. The 101 and 102 branches
     * set cropUri, and the 103 branch uploads it, so a crop result only makes sense after one of
     * those branches has run in this instance.
     */
    public Uri imageUri;
    public Uri cropUri;
    public Dialog pickDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera path: the bitmap in the "data" extra is inserted into the media store to get a
        // content URI the cropper can read, and the crop output goes to DCIM/Camera.
        if (requestCode == 101) {//拍照
            if (data != null) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                imageUri = Uri.parse(MediaStore.Images.Media.insertImage(
                        getContentResolver(), bitmap, null, null));

                // The millisecond timestamp gives each crop output its own name, such as
                // "<millis>_cut.jpg".
                String picName = "" + System.currentTimeMillis();
                String savePath = Environment.getExternalStorageDirectory() + File.separator
                        + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
                cropUri = Uri.fromFile(new File(savePath, picName + "_cut.jpg"));
                ImageHelper.cropImage(mActivity, 103, imageUri, cropUri, 300, 300);
            } else {
                Logger.error("**选择头像 取消选择图片");
            }
        } else if (requestCode == 102) {//相册
            // Gallery path: the picked URI is cropped directly, and the output file is built the
            // same way as in the camera case.
            if (data != null && data.getData() != null) {
                imageUri = data.getData();

                String picName = "" + System.currentTimeMillis();
                String savePath = Environment.getExternalStorageDirectory() + File.separator
                        + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
                cropUri = Uri.fromFile(new File(savePath, picName + "_cut.jpg"));

                ImageHelper.cropImage(mActivity, 103, imageUri, cropUri, 300, 300);
            } else {
                Logger.error("**选择头像 取消选择图片");
            }
        } else if (requestCode == 103) {//裁剪
            // The object name joins the user id and the current millis, so user "42" at millis 123
            // gives "42123.jpg".
            if (data != null) {
                try {
                    String timeStamp = "" + System.currentTimeMillis();
                    String fileName = userId + timeStamp + ".jpg";
                    fetchOssTokenAndUpload(fileName, cropUri);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error("**图片裁剪 Uri转Bitmap失败");
                    toastShow("图片上传失败");
                }
            } else {
                Logger.error("**选择头像 取消选择图片");
            }
        }
    }

    /**
     * Built anew on every successful token fetch and then used from the upload thread.
     */
    public OSS ossClient;

    public final void fetchOssTokenAndUpload(String fileName, Uri imageUri) {
        addSubscription(apiStores().loadOssToken(), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.error("ossToken验证 数据获取失败: data = null");
                } else {
                    // The status is read as text and matched with contains, so any value
                    // containing "200" counts as success.
                    String code = "" + data.get("StatusCode");
                    if (code.contains("200")) {
                        String AccessKeyId = "" + data.get("AccessKeyId");
                        String AccessKeySecret = "" + data.get("AccessKeySecret");
                        String SecurityToken = "" + data.get("SecurityToken");
                        String Expiration = "" + data.get("Expiration");

                        // The token fields from the response become an STS credential provider, so
                        // the client signs requests with temporary credentials.
                        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(AccessKeyId, AccessKeySecret, SecurityToken);

                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000); // 连接超时
                        conf.setSocketTimeout(15 * 1000); // socket超时
                        conf.setMaxConcurrentRequest(5); // 最大并发请求数
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数

                        OSSLog.enableLog();

                        String endpoint = ApiClient.server("https://oss-cn-shenzhen.aliyuncs.com");
                        // The client is created only after the token arrives, which is why the
                        // upload has to be started from inside this callback.
                        ossClient = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);

                        // The upload runs on a new thread because uploadAvatarToOss blocks in
                        // waitUntilFinished; this keeps that wait off the thread running this
                        // callback.
                        new Thread(() -> uploadAvatarToOss(fileName, imageUri)).start();
                    } else {
                        Logger.error("**ossToken验证 ossToken验证失败");
                        toastShow("ossToken验证失败");
                    }
                }
            }

            @Override
            public void onFinish() {

            }

            // Request failure: the message is shown as it is, no client is built, and no upload
            // takes place.
            @Override
            public void onFailure(String message) {
                toastShow(message);
                Logger.error("ossToken验证 msg = " + message);
            }
        });
    }

    public final void uploadAvatarToOss(String fileName, Uri imageUri) {
        // The object key is the fixed icon prefix plus fileName, and the content is read straight
        // from the crop output URI.
        PutObjectRequest put = new PutObjectRequest("example-bucket", "new_power/icon/" + fileName, imageUri);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

            }
        });

        // A 200 status leads to updateAvatar; other statuses and failures are only logged, so the
        // user gets no message when an upload fails.
        OSSAsyncTask task = ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String code = "" + result.getStatusCode();
                Logger.info("***********StatusCode: " + code);

                if (code.equals("200")) {
                    // This address repeats the object key path used in the put request, so the two
                    // must be changed together.
                    String user_imgUrl = ApiClient.server("https://example-bucket.oss.example/new_power/icon/" + fileName);
                    Logger.info("***********上传成功 user_imgUrl: " + user_imgUrl);

                    updateAvatar(user_imgUrl);

                } else {
                    Logger.error("**阿里云OSS存储 上传图片 上传失败 msg = " + result.getETag());
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Local errors such as network faults only print a stack trace, while server
                // errors log their OSS error code, request id, host id and raw message.
                if (clientException != null) {
                    // 本地异常，如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Logger.error("ErrorCode: " + serviceException.getErrorCode());
                    Logger.error("RequestId: " + serviceException.getRequestId());
                    Logger.error("HostId: " + serviceException.getHostId());
                    Logger.error("RawMessage: " + serviceException.getRawMessage());
                }
            }
        });

        // Blocks this worker thread until the put and its callbacks finish.
        task.waitUntilFinished(); // 可以等待直到任务完成
    }

    /**
     * Builds a camera-or-gallery chooser; each option starts its picker with the request code that
     * onActivityResult expects, then closes the dialog.
     */
    public final void showPickDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View pickView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_bank_pick, null);
        TextView titleText = pickView.findViewById(R.id.tv_title);
        TextView cameraText = pickView.findViewById(R.id.tv_camera);
        TextView galleryText = pickView.findViewById(R.id.tv_gallery);

        cameraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ImageHelper.openCamera(mActivity, 101);
                pickDialog.dismiss();
            }
        });

        galleryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageHelper.openGallery(mActivity, 102);
                pickDialog.dismiss();
            }
        });

        // pickDialog is assigned before the dialog is shown, which is what lets the option
        // listeners above dismiss it through the field.
        pickDialog = builder.create();
        pickDialog.setCancelable(true);
        pickDialog.show();
        // Setting the custom view on the window after show replaces the AlertDialog's default
        // content with the chooser layout.
        pickDialog.getWindow().setContentView(pickView);
        pickDialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Sends the new avatar address to the backend with the cached user id and token. The local
     * cache and the image change only when the reply code contains "200", and a code containing
     * "401" sends the user to the login screen.
     */
    public final void updateAvatar(String user_imgUrl) {
        addSubscription(apiStores().loadUserIcon(userId, userToken, user_imgUrl), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // An empty JSON object is handled the same way as a null reply.
                if (data == null || data.isEmpty()) {
                    Logger.error("变更用户头像 数据获取失败: data = null");
                } else {
                    String code = "" + data.get("code");
                    String msg = "" + data.get("msg");

                    if (code.contains("200")) {
                        // Caching under "icon" means the next onCreate shows the new avatar
                        // without another request.
                        PrefsUtil.put(mActivity, "icon", "" + user_imgUrl);

                        toastShow(msg);

                        Glide.with(mActivity)
                                .load(user_imgUrl)
                                .centerCrop()
                                .placeholder(R.drawable.ic_default_avatar)
                                .into(avatarImage);
                    } else if (code.contains("401")) {
                        toLoginClass();
                    } else {
                        Logger.error("**变更用户头像 数据返回失败 msg = " + msg);
                        toastShow(msg);
                    }
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(String message) {
                Logger.error("变更用户头像 请求失败 msg = " + message);
                toastShow(message);
            }
        });
    }
}
