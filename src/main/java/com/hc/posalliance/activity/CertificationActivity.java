/*
 * Drives identity verification: the user photographs both sides of an ID card, OCR fills in name,
 * gender, number and validity, and each photo is uploaded to OSS storage under short-lived
 * credentials fetched from the backend. Once the fields, both uploaded image URLs and both
 * agreement flags are present, the identity data is posted. A success reply starts an offline
 * liveness capture plus an online face-API token fetch. The best liveness frame is uploaded, and
 * when both the token and that upload have arrived, policeVerify compares the face with the ID
 * data and submitFaceResult reports the outcome before the screen closes.
 */
package com.hc.posalliance.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.WordSimple;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.hc.posalliance.R;
import com.hc.posalliance.baiduface.APIService;
import com.hc.posalliance.baiduface.Base64RequestBody;
import com.hc.posalliance.baiduface.Config;
import com.hc.posalliance.baiduface.ConsoleConfig;
import com.hc.posalliance.baiduface.ConsoleJsonConfig;
import com.hc.posalliance.baiduface.DynamicParams;
import com.hc.posalliance.baiduface.FaceException;
import com.hc.posalliance.baiduface.FileUtil;
import com.hc.posalliance.baiduface.LivenessVsIdcardResult;
import com.hc.posalliance.baiduface.OfflineFaceLivenessActivity;
import com.hc.posalliance.baiduface.OnResultListener;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.retrofit.ApiClient;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;

import java.io.File;
import java.util.List;
import app.util.PrefsUtil;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.permissionx.guolindev.PermissionX;
import com.bumptech.glide.Glide;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

/**
 * 实名认证界面
 */
public class CertificationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Reused as the camera launch intent in chooseIdCardImage; initView only gives it an empty
     * starting value.
     */
    public Intent intent;
    public ImageButton imgBtnBack;
    public ConstraintLayout titleCSL;
    public TextView logo;
    public ImageButton imgBtnIdCardFront;
    public ImageButton imgBtnIdCardBack;
    public TextView textViewName;
    public TextView textViewGender;
    public TextView textViewNumber;
    public TextView textViewValidity;
    public QMUIRoundButton btnNext;
    /**
     * Filled from the front-side OCR result and sent with the identity data and the face
     * comparison.
     */
    public String idCardNumber = "";
    /**
     * Rebuilt by each fetchOssTokenAndUpload success with fresh temporary credentials, and read by
     * uploadImage on its worker thread.
     */
    public OSS oss;
    /**
     * Set only when both the issue and expiry dates were parsed, as "start~end"; submit refuses to
     * proceed while it is empty.
     */
    public String validityPeriod = "";
    public String gender = "";
    /**
     * Static so the static AgreementLinkSpan can pass it to the seller agreement screen; it is
     * also stored in preferences once verification succeeds.
     */
    public static String realName = "";
    /**
     * Stays true until the face-API token arrives in initAccessToken; while true, policeVerify
     * does nothing.
     */
    public boolean isFirstShow = true;
    /**
     * Holds the OCR SDK access token, set in initOcrAccessToken, and is sent to the backend by
     * submitFaceResult.
     */
    public String livenessToken = "";
    /**
     * Path of the best liveness frame, returned by the liveness screen under request code 100;
     * deleted after a passing or failed-by-error comparison.
     */
    public String bestImagePath;
    public AccessToken accessToken;
    /**
     * The three URLs below are set by uploadImage only after an upload returns status 200, so an
     * empty value means that image is not uploaded yet.
     */
    public String frontImageUrl = "";
    public String backImageUrl = "";
    public String faceImageUrl = "";
    /**
     * Both agreement flags are static, so they are shared with AgreementLinkSpan and outlive this
     * instance; initView resets them to false on every creation.
     */
    public static boolean readAgreement;
    public static boolean sellAgreement;
    public TextView textProtocol;

    /**
     * Sets up a translucent status bar with dark icons, binds the views, and starts the OCR token
     * request early so it is likely ready before the user taps a card button.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);

        QMUIStatusBarHelper.translucent(CertificationActivity.this);
        QMUIStatusBarHelper.setStatusBarLightMode(CertificationActivity.this);

        new AlertDialog.Builder(this);

        initView();
        initOcrAccessToken();
        if (ContextCompat.checkSelfPermission(CertificationActivity.this, Manifest.permission.CAMERA) == -1) {
            ActivityCompat.requestPermissions(mActivity, new String[]{}, 800);
        }
    }

    /**
     * Binds the views and click handlers; the title bar gets top padding equal to the status bar
     * height because the translucent status bar lets content draw underneath it.
     */
    public final void initView() {
        intent = new Intent();
        sellAgreement = false;
        readAgreement = false;

        imgBtnBack = findViewById(R.id.iv_back);
        titleCSL = findViewById(R.id.con_realName);
        titleCSL.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        imgBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        logo = findViewById(R.id.logo);
        imgBtnIdCardFront = findViewById(R.id.ib_camera_front);
        imgBtnIdCardBack = findViewById(R.id.ib_camera_back);
        textViewName = findViewById(R.id.tv_user_name);
        textViewGender = findViewById(R.id.tv_user_gender);
        textViewNumber = findViewById(R.id.tv_user_number);
        textViewValidity = findViewById(R.id.tv_user_validity);
        textProtocol = findViewById(R.id.certification_protocol_text);
        btnNext = findViewById(R.id.btn_next);
        imgBtnIdCardFront.setOnClickListener(this);
        imgBtnIdCardBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        logo.setText("");
        // Marquee scrolling only runs while the view is selected and focusable, which is why
        // selected and focus are set together.
        logo.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        logo.setSingleLine(true);
        logo.setSelected(true);
        logo.setFocusable(true);
        logo.setFocusableInTouchMode(true);
    }

    /**
     * Handles two request codes: 102 is the ID-card camera, whose content type says which side was
     * shot, and 100 is the liveness screen. Unlike 102, request 100 is processed whatever the
     * result code is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                // The camera wrote the photo to this same FileUtil save file, the path
                // chooseIdCardImage passed as the output file, so the same path is read back here.
                String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                if (!TextUtils.isEmpty(contentType)) {
                    if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                        // OCR, preview and upload are all started from the same file; they run
                        // independently, so the URL and text fields fill in whenever each
                        // finishes.
                        recognizeIdCard("front", filePath);

                        Bitmap bitmap1 = BitmapFactory.decodeFile(filePath);
                        Glide.with(mActivity).load(bitmap1).dontAnimate().placeholder(R.mipmap.icon_default_face).into(imgBtnIdCardFront);

                        // 创建上传图片的文件名
                        String time = System.currentTimeMillis() + "";
                        // The object name is the user id followed by the current milliseconds, for
                        // example user id "42" at 123456 ms gives "42123456.jpg", so repeated
                        // shots do not overwrite each other.
                        String fileName = userId + time + ".jpg";
                        // Flag 0 tells uploadImage to store the resulting URL in frontImageUrl; 1
                        // below targets backImageUrl and 2 the face image.
                        fetchOssTokenAndUpload(fileName, filePath, 0);

                    } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                        recognizeIdCard("back", filePath);

                        Bitmap bitmap2 = BitmapFactory.decodeFile(filePath);
                        Glide.with(mActivity).load(bitmap2).dontAnimate().placeholder(R.mipmap.icon_default_face).into(imgBtnIdCardBack);

                        // 创建上传图片的文件名
                        String time = System.currentTimeMillis() + "";
                        String fileName = userId + time + ".jpg";
                        fetchOssTokenAndUpload(fileName, filePath, 1);
                    }
                }
            }

        } else if (requestCode == 100) {
            if (data != null) {
                // An empty or missing path means the liveness screen produced no usable frame, so
                // nothing is uploaded and the face check cannot start.
                bestImagePath = data.getStringExtra("bestimage_path");
                if (TextUtils.isEmpty(bestImagePath)) {
                    toastShow("离线活体图片没找到 ", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), Toast.LENGTH_SHORT);
                } else {
                    String time = System.currentTimeMillis() + "";
                    String fileName = userId + time + ".jpg";
                    // The face check starts when this upload ends (or when the liveness token
                    // comes, if that is later).
                    faceImageUrl = "";
                    fetchOssTokenAndUpload(fileName, bestImagePath, 2);
                }
            }
        }
    }

    /**
     * Front and back buttons differ only in the tag passed to chooseIdCardImage: 0 selects the
     * front side and any other value selects the back.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_camera_front:
                chooseIdCardImage(0);
                break;

            case R.id.ib_camera_back:
                chooseIdCardImage(1);
                break;

            case R.id.btn_next:
                submit();
                break;

            default:
        }
    }

    /**
     * Runs on every return to this screen, so the agreement link text is rebuilt after the user
     * comes back from an agreement page.
     */
    @Override
    public void onStart() {
        super.onStart();
        // agreement links below the form, depending on which agreements were read
        if (sellAgreement && readAgreement) {
            SpannableString spannable = new SpannableString("");
            AgreementLinkSpan registerSpan = new AgreementLinkSpan(mActivity, "url_register", "");
            AgreementLinkSpan privacySpan = new AgreementLinkSpan(mActivity, "url_privacy", "");
            // Characters 0 to 10 open the seller agreement and 10 to 17 open the rules agreement;
            // the ranges are adjacent and must not overlap or both spans would share characters.
            spannable.setSpan(registerSpan, 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(privacySpan, 10, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textProtocol.setText(spannable);
            textProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (!sellAgreement && readAgreement) {
            SpannableString spannable = new SpannableString("");
            AgreementLinkSpan registerSpan = new AgreementLinkSpan(mActivity, "url_register", "");
            AgreementLinkSpan privacySpan = new AgreementLinkSpan(mActivity, "url_privacy", "");
            spannable.setSpan(registerSpan, 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(privacySpan, 10, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textProtocol.setText(spannable);
            textProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (sellAgreement && !readAgreement) {
            SpannableString spannable = new SpannableString("");
            AgreementLinkSpan registerSpan = new AgreementLinkSpan(mActivity, "url_register", "");
            AgreementLinkSpan privacySpan = new AgreementLinkSpan(mActivity, "url_privacy", "");
            spannable.setSpan(registerSpan, 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(privacySpan, 10, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textProtocol.setText(spannable);
            textProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            SpannableString spannable = new SpannableString("");
            AgreementLinkSpan registerSpan = new AgreementLinkSpan(mActivity, "url_register", "");
            AgreementLinkSpan privacySpan = new AgreementLinkSpan(mActivity, "url_privacy", "");
            spannable.setSpan(registerSpan, 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(privacySpan, 10, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textProtocol.setText(spannable);
            textProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Checks in order the recognised name, number and validity period, then both uploaded image
     * URLs, then the two agreement flags, showing one toast and stopping at the first missing
     * item. Only when all pass is the identity data posted.
     */
    public final void submit() {
        if (TextUtils.isEmpty(realName)) {
            toastShow("未识别到姓名", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), Toast.LENGTH_SHORT);
            return;
        } else if (TextUtils.isEmpty(idCardNumber)) {
            toastShow("未识别到身份证号", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), Toast.LENGTH_SHORT);
            return;
        } else if (TextUtils.isEmpty(validityPeriod)){
            toastShow("未识别到身份证有效期限", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), Toast.LENGTH_SHORT);
            return;
        } else if (frontImageUrl.isEmpty() || backImageUrl.isEmpty()) {
            toastShow("", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), Toast.LENGTH_SHORT);
            return;
        } else if (!sellAgreement) {
            toastShow("", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), Toast.LENGTH_SHORT);
            return;
        } else if (!readAgreement) {
            toastShow("", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), Toast.LENGTH_SHORT);
            return;
        }
        submitRealName();
    }

    /**
     * Requests camera and storage permissions each time; with all granted it launches the OCR
     * camera for the side chosen by tag, expecting the photo back under request code 102.
     */
    public final void chooseIdCardImage(final int tag) {
        // The token is read before the permission prompt; if it is still missing when permission
        // is granted, the fetch is restarted and the user is asked to tap again.
        accessToken = OCR.getInstance(CertificationActivity.this).getAccessToken();
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> granted, @NonNull List<String> deniedForever) {
                        if (!allGranted) {
                            toastShow("", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), Toast.LENGTH_SHORT);
                        } else {
                            if (tag == 0) {

                                if (accessToken == null || TextUtils.isEmpty(accessToken.getAccessToken())) {
                                    initOcrAccessToken();
                                    toastShow("OCR token 正在拉取，请稍后再试", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), Toast.LENGTH_SHORT);
                                    return;
                                }

                                intent = new Intent(mActivity, CameraActivity.class);
                                // The camera writes its photo to the shared save file;
                                // onActivityResult reads the same path back.
                                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                                        FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);

                                // The OCR license and the native-enable flag are passed to the
                                // camera screen along with the output path and side.
                                intent.putExtra(CameraActivity.KEY_NATIVE_TOKEN, OCR.getInstance(mActivity).getLicense());

                                intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE, true);

                                startActivityForResult(intent, 102);
                            } else {
                                if (accessToken == null || TextUtils.isEmpty(accessToken.getAccessToken())) {
                                    initOcrAccessToken();
                                    toastShow("OCR token 正在拉取，请稍后再试", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), Toast.LENGTH_SHORT);
                                    return;
                                }

                                intent = new Intent(mActivity, CameraActivity.class);
                                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                                        FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_BACK);

                                intent.putExtra(CameraActivity.KEY_NATIVE_TOKEN, OCR.getInstance(mActivity).getLicense());

                                intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE, true);

                                startActivityForResult(intent, 102);
                            }
                        }
                    }
                });
    }

    /**
     * Posts the user credentials, recognised name, number and both image URLs. The reply code is
     * matched with contains, a substring test, so the order of the checks below decides which
     * branch a code falls into.
     */
    public final void submitRealName() {
        addSubscription(apiStores().loadRealName(
                userId,
                userToken,
                realName,
                idCardNumber,
                frontImageUrl,
                backImageUrl
        ), new ApiCallback<JSONObject>() {
            @Override
            public void onFailure(String msg) {
                Logger.error("" + msg);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(JSONObject resBody) {
                if (resBody == null) {
                    Logger.error("");
                    return;
                }

                Logger.error("*************" + "提交实人认证 data = " + resBody);

                // Missing keys become the text "null" through the string concatenation, which
                // matches none of the branches and ends up in the generic toast.
                String code = resBody.get("code") + "";
                String message = resBody.get("msg") + "";

                // Acceptance moves on to the face step: the face-API token fetch and the liveness
                // screen run at the same time, and policeVerify waits for both results.
                if (code.contains("200")) {
                    initAccessToken();

                    Intent intent = new Intent(mActivity, OfflineFaceLivenessActivity.class);
                    startActivityForResult(intent, 100);
                } else if(code.contains("400")){
                    // Only this exact message is treated as already verified: the name and status
                    // are saved locally and the screen closes without a face check.
                    if(message.equals("实名已通过，重新登录生效")){
                        PrefsUtil.put(mActivity, "user_name", realName);
                        PrefsUtil.put(mActivity, "real_status", "1");
                        toastShow("实名认证成功", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), Toast.LENGTH_LONG);
                        finish();
                    }else{
                        toastShow(message, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), Toast.LENGTH_SHORT);
                    }
                } else if(code.contains("401")){
                    // The session is rejected, so the user is sent back to login.
                    toLoginClass();
                } else {
                    Logger.error("" + message);
                    toastShow(message, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Final step after a face score of at least 80: posts the face image URL and the stored OCR
     * token. Success saves the name and real_status "1" in preferences and closes the screen.
     */
    public final void submitFaceResult() {
        addSubscription(apiStores().loadFaceResult(
                userId,
                userToken,
                faceImageUrl,
                livenessToken
        ), new ApiCallback<JSONObject>() {
            @Override
            public void onFailure(String msg) {
                Logger.error("" + msg);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), Toast.LENGTH_LONG);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(JSONObject resBody) {
                if (resBody == null) {
                    Logger.error("");
                    return;
                }

                Logger.error("*************" + "提交实人认证 data = " + resBody);

                String code = resBody.get("code") + "";
                String message = resBody.get("msg") + "";

                // Stores the same preference values as the already-verified branch of
                // submitRealName, so both paths leave identical local state.
                if (code.contains("200")) {
                    PrefsUtil.put(mActivity, "user_name", realName);
                    PrefsUtil.put(mActivity, "real_status", "1");
                    toastShow("实名认证成功", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), Toast.LENGTH_LONG);
                    finish();
                } else if(code.contains("401")){
                    toLoginClass();
                } else {
                    Logger.error("" + message);
                    toastShow(message, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Each upload first fetches fresh temporary storage credentials from the backend. On success
     * it builds a new OSS client and runs the upload on a new thread, because uploadImage blocks
     * until the transfer ends.
     */
    public final void fetchOssTokenAndUpload(final String fileName, final String imgPath, final int flag){
        addSubscription(apiStores().loadOssToken(), new ApiCallback<JSONObject>() {
            @Override
            public void onFailure(String msg) {
                toastShow(msg);
                Logger.error("*************" + "ossToken验证 data = " + msg);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(JSONObject resBody) {
                if (resBody == null) {
                    Logger.error("");
                    return;
                }

                // This reply is read from StatusCode, unlike the code key used by the other
                // backend calls here.
                String code = resBody.get("StatusCode") + "";

                if (code.contains("200")) {
                    String accessKeyId = resBody.get("AccessKeyId") + "";
                    String accessKeySecret = resBody.get("AccessKeySecret") + "";
                    String securityToken = resBody.get("SecurityToken") + "";
                    String expiration = resBody.get("Expiration") + "";

                    // The three credential parts must come from the same reply; the expiration
                    // value is read but not passed to the client.
                    OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
                    ClientConfiguration conf = new ClientConfiguration();
                    // Connection and socket timeouts are 15 seconds, at most 5 requests run at
                    // once, and a failed request is retried up to 2 times.
                    conf.setConnectionTimeout(15 * 1000);
                    conf.setSocketTimeout(15 * 1000);
                    conf.setMaxConcurrentRequest(5);
                    conf.setMaxErrorRetry(2);

                    OSSLog.enableLog();
                    oss = new OSSClient(getApplicationContext(), ApiClient.server("https://oss-cn-shenzhen.aliyuncs.com"), credentialProvider, conf);
                    // The upload is started off the main thread because uploadImage waits for the
                    // transfer to finish.
                    new Thread(() -> uploadImage(fileName, imgPath, flag)).start();
                } else {
                    Logger.error("");
                    toastShow("");
                }
            }
        });
    }

    /**
     * Runs on a worker thread. It puts the file under the new_power/real_img/ key prefix, records
     * the resulting URL in the field chosen by flag, and blocks until the transfer finishes.
     */
    public final void uploadImage(String fileName, String filePath, int flag){

        // The object key must keep the same prefix and file name used for the URL built after
        // success, otherwise the stored URL would not point at the uploaded object.
        PutObjectRequest put = new PutObjectRequest("", "new_power/real_img/" + fileName, filePath);

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });

        // The completion callback runs off the main thread; the front and back URLs are written
        // there directly, while the face branch hops to the UI thread.
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Logger.debug("***********StatusCode: " + result.getStatusCode());
                String statusCode = result.getStatusCode() + "";
                if (statusCode.equals("200")){
                    // The public URL is built from the same key path through ApiClient.server, not
                    // taken from the upload result.
                    String img_url = ApiClient.server("https://uploads.oss.example/new_power/real_img/" + fileName);
                    Logger.error("***************上传完成 user_imgUrl = " + img_url);
                    if (flag == 0){
                        frontImageUrl = img_url;
                    } else if (flag == 1){
                        backImageUrl = img_url;
                    } else {
                        // The face URL is set and policeVerify called on the UI thread, so this
                        // call and the one from the token callback in initAccessToken check the
                        // same state on one thread.
                        runOnUiThread(() -> {
                            faceImageUrl = img_url;
                            policeVerify(bestImagePath);
                        });
                    }
                } else {
                    Logger.error("" + result.getETag());
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Failures are only logged, so the matching URL stays empty and submit keeps
                // refusing until the user shoots that side again.
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    Logger.error("*************ErrorCode: " + serviceException.getErrorCode());
                    Logger.error("*************RequestId: " + serviceException.getRequestId());
                    Logger.error("*************HostId: " + serviceException.getHostId());
                    Logger.error("*************RawMessage: " + serviceException.getRawMessage());
                }
            }
        });
        // Keeps the worker thread alive until the callback above has run.
        task.waitUntilFinished();
    }

    /**
     * Starts the OCR SDK token fetch; the token string is kept in livenessToken, and
     * chooseIdCardImage reads the SDK token again before each camera launch.
     */
    public final void initOcrAccessToken(){
        OCR.getInstance(CertificationActivity.this).initAccessToken(new com.baidu.ocr.sdk.OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                String token = accessToken.getAccessToken();
                livenessToken = token;
            }
            @Override
            public void onError(OCRError error) {
                Logger.debug("****************" + "调用失败，返回OCRError子类SDKError对象" + " error.getMessage()->" + error.getMessage());
            }
        }, getApplicationContext());
    }

    /**
     * Sends the photo to OCR with direction detection on, so rotated shots can still be read.
     * Front results fill the name, gender and number; back results carry the issue and expiry
     * dates.
     */
    public final void recognizeIdCard(String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        param.setIdCardSide(idCardSide);
        param.setDetectDirection(true);

        OCR.getInstance(CertificationActivity.this).recognizeIDCard(param, new com.baidu.ocr.sdk.OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    Logger.debug("***************识别结果 result->" + result);
                    WordSimple idNumberSimple = result.getIdNumber();
                    WordSimple nameSimple = result.getName();
                    WordSimple genderSimple = result.getGender();
                    WordSimple signDate = result.getSignDate();
                    WordSimple expiryDate = result.getExpiryDate();

                    // Each field is copied only when OCR returned it, so a back-side scan leaves
                    // the front-side values in place.
                    if (idNumberSimple != null) {
                        idCardNumber = idNumberSimple.getWords();
                        textViewNumber.setText(idCardNumber);
                    }

                    if (nameSimple != null) {
                        realName = nameSimple.getWords();
                        textViewName.setText(realName);
                    }

                    if (genderSimple != null) {
                        gender = genderSimple.getWords();
                        textViewGender.setText(gender);
                    }

                    // dates are formatted as yyyy.MM.dd
                    String startDate = "";
                    String endDate = "";
                    if (signDate != null) {
                        String validity = signDate.getWords();
                        // The date is expected as eight digits and split 4-2-rest, for example
                        // "12345678" becomes "1234.56.78".
                        startDate = validity.substring(0,4) + "." + validity.substring(4,6) + "." + validity.substring(6);
                    }
                    if (expiryDate != null) {
                        String validity = expiryDate.getWords();
                        if (validity.indexOf("") == -1){
                            endDate = validity.substring(0,4) + "." + validity.substring(4,6) + "." + validity.substring(6);
                        }
                    }
                    // The period is set only when both ends parsed, giving for example
                    // "1234.56.78~1234.56.79"; otherwise the field and view stay unchanged.
                    if (!startDate.isEmpty() && !endDate.isEmpty()){
                        validityPeriod = startDate + "~" + endDate;
                        textViewValidity.setText(validityPeriod);
                    }
                    // All four views fill only after both sides are scanned, because name, gender
                    // and number come from the front and the period from the back. Only the button
                    // colour changes; submit still validates every field.
                    if (!textViewNumber.getText().toString().isEmpty() && !textViewName.getText().toString().isEmpty()
                            && !textViewGender.getText().toString().isEmpty() && !textViewValidity.getText().toString().isEmpty()) {
                        setButtonColor(btnNext, R.color.txt_loginBar);
                    }
                }
            }
            @Override
            public void onError(OCRError error) {
                Logger.debug("***************识别结果 error.getMessage() = " + error.getMessage());
            }
        });
    }

    /**
     * Initialises the face API client and fetches its token with the configured key pair. On
     * success the token is marked as ready and policeVerify is tried, which only goes ahead if the
     * face upload has already finished.
     */
    public final void initAccessToken() {
        APIService.getInstance().init(getApplicationContext());

        APIService.getInstance().initAccessTokenWithAkSk(new OnResultListener<com.hc.posalliance.baiduface.AccessToken>() {
            @Override
            public void onResult(com.hc.posalliance.baiduface.AccessToken result) {
                // A null result and an empty token show the same toast; in either case isFirstShow
                // stays true, so policeVerify keeps doing nothing.
                if (result != null && !TextUtils.isEmpty(result.getAccessToken())) {
                    isFirstShow = false;
                    policeVerify(bestImagePath);
                } else {
                    if (result != null) {
                        toastShow("在线活体token获取失败", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), Toast.LENGTH_SHORT);
                    } else {
                        toastShow("在线活体token获取失败", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onError(FaceException error) {
                toastShow("在线活体token获取失败", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), Toast.LENGTH_SHORT);
            }
        }, Config.apiKey, Config.secretKey);
    }

    /**
     * Needs three things: a frame path, a face-API token (isFirstShow cleared), and an uploaded
     * face URL. It is called from both the token callback and the upload callback, so whichever
     * finishes last runs the comparison.
     */
    public final void policeVerify(String bestImagePath) {
        // The face is checked once the liveness token is in and the face photo is uploaded.
        if (!TextUtils.isEmpty(bestImagePath) && !isFirstShow && !faceImageUrl.isEmpty()) {
            File target = new File(bestImagePath);
            if (!target.exists()) {
                return;
            }
            DynamicParams params = new DynamicParams();
            byte[] buff;
            String images = "";
            try {
                // If reading or encoding fails, images stays empty and the request is still sent
                // with that value.
                buff = Base64RequestBody.readFile(target);
                images = new String(Base64.encode(buff, Base64.NO_WRAP));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The frame is sent inline as Base64 together with the recognised name and ID number,
            // which the service compares against the face.
            params.setImgType("BASE64");
            params.setBase64Img(images);
            params.putParam("name", realName);
            params.putParam("id_card_number", idCardNumber);

            ConsoleConfig config = ConsoleJsonConfig.getInstance(this).getConfig();

            // The string arguments go to the console configuration getters, and whatever they
            // return is used as the quality and liveness control levels.
            String QualityControl = config.getOnlineImageQuality("NONE");

            params.setQualityControl(QualityControl);

            String LivenessControl = config.getOnlineLivenessQuality("NORMAL");
            params.setLivenessControl(LivenessControl);

            APIService.getInstance().policeVerify(params, new OnResultListener<LivenessVsIdcardResult>() {
                @Override
                public void onResult(LivenessVsIdcardResult result) {
                    // The pass mark is a score of 80: 80 passes and 79.9 fails. A null result also
                    // fails, and in that case the frame file is kept.
                    if (null != result && result.getScore() >= 80) {
                        deleteBestImage();

                        submitFaceResult();

                    } else {
                        toastShow("人脸识别比对失败", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), Toast.LENGTH_LONG);
                    }
                }

                @Override
                public void onError(FaceException error) {
                    // Errors always delete the frame, so a retry needs a new liveness capture.
                    deleteBestImage();

                    // The toast shown depends on the error code, with 216600 and 216601 handled
                    // apart from all other codes.
                    if (error.getErrorCode() == 216600) {
                        toastShow("", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), Toast.LENGTH_LONG);
                    } else if (error.getErrorCode() == 216601){
                        toastShow("", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), Toast.LENGTH_LONG);
                    } else {
                        toastShow("", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), Toast.LENGTH_LONG);
                    }
                }
            });
        }
    }

    /**
     * Removes the liveness frame file if it is still there, and does nothing otherwise.
     */
    public final void deleteBestImage() {
        File bestImageFile = new File(bestImagePath);
        if (bestImageFile.exists()) {
            bestImageFile.delete();
        }
    }

    /**
     * A link span whose URL is only used as a key: onClick is overridden, so the key is never
     * opened as a web address. Instead each click opens one of two agreement screens with the
     * current static state.
     */
    public static class AgreementLinkSpan extends URLSpan {

        public String colorHex = "";
        public Context context;
        public String urlKey;

        public AgreementLinkSpan(@NonNull Context context, String url, String colorHex) {
            super(url);
            this.context = context;
            this.urlKey = url;
            this.colorHex = colorHex;
        }

        /**
         * The url_register key opens the seller agreement with the recognised name and its read
         * flag; any other key opens the rules agreement with image type "2" and its read flag.
         */
        @Override
        public void onClick(@NonNull View widget) {

            Logger.error("" + urlKey);
            Intent intent = null;

            if (urlKey.equals("url_register")){

                Bundle bundle = new Bundle();
                bundle.putString("user_name", realName);
                bundle.putBoolean("read_sell", sellAgreement);

                intent = new Intent(context, SellAgreementActivity.class);
                intent.putExtras(bundle);

                context.startActivity(intent);

            } else {

                Bundle bundle = new Bundle();
                bundle.putString("img_type", "2");
                bundle.putBoolean("read_rules", readAgreement);

                intent = new Intent(context, AgreementActivity.class);
                intent.putExtras(bundle);

                context.startActivity(intent);

            }
        }

        /**
         * Removes the default link underline and sets the text colour: when colorHex is empty a
         * fixed colour is used, otherwise colorHex is parsed, for example "#FF0000".
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            if (colorHex.isEmpty())
                ds.setColor(Color.parseColor(""));
            else
                ds.setColor(Color.parseColor(colorHex));
        }
    }

    /**
     * @param qmuiRoundButton
     * @param color
     */
    public final void setButtonColor(QMUIRoundButton qmuiRoundButton, int color) {
        ((QMUIRoundButtonDrawable) qmuiRoundButton.getBackground())
                .setBgData(ColorStateList.valueOf(getResources().getColor(color)));
    }
}
