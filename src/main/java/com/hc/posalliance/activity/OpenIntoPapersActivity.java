/*
 * Collects the merchant's business-licence and identity-card details for the opening-business
 * flow, then saves them and moves to the next screen. On creation it reads the shared JSON text
 * held in OpenIntoStoreActivity.openDetailJson into string fields and the form, and starts
 * fetching an OCR access token. Each photo button checks permissions and the token, then opens the
 * camera screen. Its result is shown, uploaded to object storage with short-lived credentials, and
 * recorded as a URL field; identity-card photos are also read by OCR to fill the text fields. Next
 * validates the fields and submits them; Back submits without validation, and both write the
 * values back into the shared JSON.
 */
package com.hc.posalliance.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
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
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.WordSimple;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.hc.posalliance.baiduface.FileUtil;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.retrofit.ApiClient;
import com.hc.posalliance.util.TextEditUtil;
import com.hc.posalliance.R;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import app.util.Logger;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 开通展业 -- 证件上传
 */

public class OpenIntoPapersActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Title bar whose top padding is set to the status-bar height in initView, because onCreate
     * makes the status bar translucent and the bar would otherwise sit under it.
     */
    public ConstraintLayout title_bar;
    public ImageButton title_bar_back;

    /**
     * Image buttons for the four photos; each click opens the camera, and the returned photo is
     * drawn back into the same button.
     */
    public ImageButton merchant_info_license_button;
    public EditText merchant_info_merchant_name_edit;
    public TextView merchant_info_license_start_date_text;
    public TextView merchant_info_license_end_date_text;
    public EditText merchant_info_credit_code_edit;

    public ImageButton id_front_button;
    public ImageButton id_back_button;
    public ImageButton hand_id_button;
    public EditText id_name_edit;
    public EditText id_number_edit;
    public TextView id_start_date_text;
    public TextView id_end_date_text;
    public QMUIRoundButton upload_next_button;

    /**
     * Shown or hidden by fillFromStoreJson depending on whether merchantType is "0".
     */
    public ConstraintLayout layout_id;

    /**
     * Holds the token string from the last successful initOcr call; openCamera checks the SDK's
     * own stored token instead.
     */
    public String ocrToken;
    /**
     * Intent for the identity-card camera; uploadType 1 and 2 both rebuild it before starting.
     */
    public Intent cameraIntent;

    /**
     * Application id read from the shared JSON; it is sent with every save and prefixed to each
     * uploaded object key.
     */
    public String requireId = "";
    /**
     * Value "0" switches the whole screen to the identity-only path: business fields are hidden,
     * skipped in validation and left out of the save request.
     */
    public String merchantType = "";

    /**
     * Form state that mirrors the shared JSON. Upload callbacks, the date picker, OCR and the Next
     * handler write these fields, and saveMerchantInfo reads them.
     */
    public String merchantName = "";
    /**
     * URL fields start empty and are set only after an OSS upload returns status 200, so the Next
     * checks on them also wait for the upload to finish.
     */
    public String businessLicenseUrl = "";
    public String businessLicenseNo = "";
    public String businessStartDate = "";
    public String businessEndDate = "";
    public String legalIdFrontUrl = "";
    public String legalIdOppositeUrl = "";
    public String legalHandIdUrl = "";
    public String legalName = "";
    public String legalIdCard = "";
    public String legalIdStartDate = "";
    public String legalIdEndDate = "";

    /**
     * Last picker built by showDatePicker; a new one is built for every date click.
     */
    public TimePickerView date_picker;

    /**
     * Rebuilt with fresh credentials by each fetchOssTokenAndUpload call, and read by uploadImage
     * straight afterwards.
     */
    public OSS ossClient;

    /**
     * Token read from the OCR SDK at the start of openCamera; the permission callback tests it to
     * decide whether the camera may open.
     */
    public AccessToken ocrAccessToken;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a press can close the keyboard: if the focused view is an EditText and the press
        // lands outside it, the keyboard is hidden before the event is dispatched as usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // Other actions follow the same order as the default Activity dispatch: the window tries
        // first, and onTouchEvent runs only if no view used the event.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * Must run before fillFromStoreJson, because that method writes straight into the views found
     * here.
     */
    public final void initView() {
        title_bar_back = findViewById(R.id.title_bar_back);
        TextView title_bar_title = findViewById(R.id.title_bar_title);
        title_bar = findViewById(R.id.title_bar);
        title_bar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        title_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back saves with operation 1, so nothing is validated and a successful save
                // returns to OpenIntoStoreActivity rather than moving forward.
                saveMerchantInfo(1);
            }
        });
        merchant_info_license_button = findViewById(R.id.merchant_info_license_button);
        merchant_info_merchant_name_edit = findViewById(R.id.merchant_info_merchant_name_edit);
        TextView merchant_info_merchant_name_text = findViewById(R.id.merchant_info_merchant_name_text);
        merchant_info_credit_code_edit = findViewById(R.id.merchant_info_credit_code_edit);
        TextView merchant_info_credit_code_text = findViewById(R.id.merchant_info_credit_code_text);
        merchant_info_license_start_date_text = findViewById(R.id.merchant_info_license_start_date_text);
        TextView merchant_info_license_start_date = findViewById(R.id.merchant_info_license_start_date);
        merchant_info_license_end_date_text = findViewById(R.id.merchant_info_license_end_date_text);
        TextView merchant_info_license_end_date = findViewById(R.id.merchant_info_license_end_date);
        id_front_button = findViewById(R.id.id_front_button);
        id_back_button = findViewById(R.id.id_back_button);
        hand_id_button = findViewById(R.id.hand_id_button);
        id_name_edit = findViewById(R.id.id_name_edit);
        TextView id_name_text = findViewById(R.id.id_name_text);
        id_number_edit = findViewById(R.id.id_number_edit);
        TextView id_number_text = findViewById(R.id.id_number_text);
        id_start_date_text = findViewById(R.id.id_start_date_text);
        TextView id_start_date = findViewById(R.id.id_start_date);
        id_end_date_text = findViewById(R.id.id_end_date_text);
        TextView id_end_date = findViewById(R.id.id_end_date);
        upload_next_button = findViewById(R.id.upload_next_button);
        layout_id = findViewById(R.id.layout_id);

        // Only these nine views route to onClick; the label TextViews looked up above get no
        // listener.
        merchant_info_license_button.setOnClickListener(this);
        merchant_info_license_start_date_text.setOnClickListener(this);
        merchant_info_license_end_date_text.setOnClickListener(this);
        id_front_button.setOnClickListener(this);
        id_back_button.setOnClickListener(this);
        hand_id_button.setOnClickListener(this);
        id_start_date_text.setOnClickListener(this);
        id_end_date_text.setOnClickListener(this);
        upload_next_button.setOnClickListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 123 is the business-licence photo from openCamera(0). The camera writes to
        // the save file from FileUtil, so the image is read back from that path rather than from
        // the result intent.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            //营业执照
            // 图片保存路径
            String filePath = FileUtil.getSaveFile(this.getApplicationContext()).getAbsolutePath();

            // 拿到 bitmap
            Bitmap fileBitmap = BitmapFactory.decodeFile(filePath);
            // The decoded bitmap is shown straight away, before the upload, so the preview appears
            // even if the upload later fails.
            Glide.with(mActivity).load(fileBitmap).dontAnimate().placeholder(R.drawable.icon_placeholder_policy).into(merchant_info_license_button);

            // 创建ossClient
            long currentTimeMillis = System.currentTimeMillis();
            String time = "" + currentTimeMillis;
            // The key is the application id followed by the current milliseconds, so each shot
            // gets a new name; for example, requireId "57" at 1234 ms gives "571234.jpg".
            String objectKey = requireId + time + ".jpg";

            // Upload type 0 tells uploadImage to store the resulting URL in businessLicenseUrl.
            fetchOssTokenAndUpload(objectKey, filePath, 0);
        }
        // Request code 102 serves both card sides, so the content-type extra from the camera
        // decides which side this is; data must be non-null to read it.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK && data != null) {
            final String type = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
            String filePath = FileUtil.getSaveFile(this.getApplicationContext()).getAbsolutePath();
            //身份证人像面
            if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(type)) {
                // OCR and the upload both start from the same file at once and finish in either
                // order; OCR writes only the text fields, and the upload writes only the URL.
                recognizeIdCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);

                // 拿到 bitmap
                Bitmap fileBitmap = BitmapFactory.decodeFile(filePath);
                Glide.with(mActivity).load(fileBitmap).dontAnimate().placeholder(R.drawable.icon_placeholder_policy).into(id_front_button);

                // 创建ossClient
                long currentTimeMillis = System.currentTimeMillis();
                String time = "" + currentTimeMillis;
                String objectKey = requireId + time + ".jpg";

                // Upload type 1 stores the URL in legalIdFrontUrl.
                fetchOssTokenAndUpload(objectKey, filePath, 1);

                //身份证国徽面
            } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(type)) {
                // The back side is sent to OCR with the back-side flag, so the fields it returns
                // are handled by the same null checks in recognizeIdCard.
                recognizeIdCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);

                // 拿到 bitmap
                Bitmap fileBitmap = BitmapFactory.decodeFile(filePath);
                Glide.with(mActivity).load(fileBitmap).dontAnimate().placeholder(R.drawable.icon_placeholder_policy).into(id_back_button);

                // 创建ossClient
                long currentTimeMillis = System.currentTimeMillis();
                String time = "" + currentTimeMillis;
                String objectKey = requireId + time + ".jpg";

                // Upload type 2 stores the URL in legalIdOppositeUrl.
                fetchOssTokenAndUpload(objectKey, filePath, 2);
            }
        }

        // Request code 203 is the photo of the person holding the card; like the licence it is
        // taken as a general photo, with no OCR.
        if (requestCode == 203 && resultCode == Activity.RESULT_OK) {
            //手持身份证照片
            // 图片保存路径
            String filePath = FileUtil.getSaveFile(this.getApplicationContext()).getAbsolutePath();

            // 拿到 bitmap
            Bitmap fileBitmap = BitmapFactory.decodeFile(filePath);
            Glide.with(mActivity).load(fileBitmap).dontAnimate().placeholder(R.drawable.icon_placeholder_policy).into(hand_id_button);

            // 创建ossClient
            long currentTimeMillis = System.currentTimeMillis();
            String time = "" + currentTimeMillis;
            String objectKey = requireId + time + ".jpg";

            // Upload type 3 stores the URL in legalHandIdUrl.
            fetchOssTokenAndUpload(objectKey, filePath, 3);
        }
    }

    @Override
    public void onClick(View v) {
        // Camera buttons pass the upload type 0 to 3 to openCamera. Date fields pass a picker id
        // that only the onTimeSelect switch reads. Picker id 102 is not the same thing as activity
        // request code 102.
        switch (v.getId()) {
            case R.id.merchant_info_license_button: //营业执照
                openCamera(0);
                break;
            case R.id.merchant_info_license_start_date_text: //有效期限开始日期
                showDatePicker("执照有效起始日期", 101);
                break;
            case R.id.merchant_info_license_end_date_text: //有效期限结束日期
                showDatePicker("执照有效结束日期", 102);
                break;
            case R.id.id_front_button: //身份证人像面
                openCamera(1);
                break;
            case R.id.id_back_button: //身份证国徽面
                openCamera(2);
                break;
            case R.id.hand_id_button: //手持身份证照片
                openCamera(3);
                break;
            case R.id.id_start_date_text: //证件有效起始日期
                showDatePicker("证件有效起始日期", 201);
                break;
            case R.id.id_end_date_text: //证件有效结束日期
                showDatePicker("证件有效结束日期", 202);
                break;
            case R.id.upload_next_button: //下一步
                // Business checks run only when merchantType is not "0". Name and code are read
                // from their edit boxes here, while URL and dates come from fields set by the
                // upload and picker callbacks.
                if (!merchantType.equals("0")) {
                    merchantName = merchant_info_merchant_name_edit.getText() + "";
                    businessLicenseNo = merchant_info_credit_code_edit.getText() + "";
                    // Checks stop at the first empty value, show its message and return, so the
                    // user sees one missing item at a time and nothing is saved.
                    if (businessLicenseUrl.isEmpty()) {
                        toastShow("请上传营业执照图片");
                        return;
                    }
                    if (merchantName.isEmpty()) {
                        toastShow("请填写营业名称");
                        return;
                    }
                    if (businessLicenseNo.isEmpty()) {
                        toastShow("请填写统一社会信用代码");
                        return;
                    }
                    if (businessStartDate.isEmpty()) {
                        toastShow("请选择执照有效起始日期");
                        return;
                    }
                    if (businessEndDate.isEmpty()) {
                        toastShow("请选择执照有效结束日期");
                        return;
                    }
                }

                // Name and number are read again from the edit boxes, so manual edits override
                // what OCR put in.
                legalName = id_name_edit.getText() + "";
                legalIdCard = id_number_edit.getText() + "";
                if (legalIdFrontUrl.isEmpty()) {
                    toastShow("请上传身份证人像面");
                    return;
                }
                if (legalIdOppositeUrl.isEmpty()) {
                    toastShow("请上传身份证国徽面");
                    return;
                }
                if (legalHandIdUrl.isEmpty()) {
                    toastShow("请上传手持身份证照片");
                    return;
                }
                if (legalName.isEmpty()) {
                    toastShow("请填写身份证姓名");
                    return;
                }
                if (legalIdCard.isEmpty()) {
                    toastShow("请填写身份证编号");
                    return;
                }
                if (legalIdStartDate.isEmpty()) {
                    toastShow("请选择证件有效起始日期");
                    return;
                }
                if (legalIdEndDate.isEmpty()) {
                    toastShow("请选择证件有效结束日期");
                    return;
                }

                // Operation 0 means that a successful save opens OpenIntoBankActivity.
                saveMerchantInfo(0);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, since initView looks up every view by id.
        setContentView(R.layout.activity_open_into_papers);

        // A translucent status bar is the reason initView pads the title bar by the status-bar
        // height.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // 初始化view
        initView();

        // 初始化 ocr
        initOcr();

        // 自动填充之前保存的json
        fillFromStoreJson();
    }

    public final void fillFromStoreJson() {
        // The JSON text is a static field of OpenIntoStoreActivity, so this screen depends on that
        // activity having filled it before opening this one.
        JSONObject jsonObject = JSON.parseObject(OpenIntoStoreActivity.openDetailJson);

        // Each value is turned into a string by concatenation, including non-string JSON values
        // such as numbers.
        requireId = jsonObject.get("require_id") + "";
        merchantType = jsonObject.get("merchant_type") + "";
        businessLicenseUrl = jsonObject.get("business_license_url") + "";
        merchantName = jsonObject.get("merchant_name") + "";
        businessLicenseNo = jsonObject.get("business_license_no") + "";
        businessStartDate = jsonObject.get("business_start_date") + "";
        businessEndDate = jsonObject.get("business_end_date") + "";
        legalIdFrontUrl = jsonObject.get("legal_id_front_url") + "";
        legalIdOppositeUrl = jsonObject.get("legal_id_opposite_url") + "";
        legalHandIdUrl = jsonObject.get("legal_hand_id_url") + "";
        legalName = jsonObject.get("legal_name") + "";
        legalIdCard = jsonObject.get("legal_id_card") + "";
        legalIdStartDate = jsonObject.get("legal_id_start_date") + "";
        legalIdEndDate = jsonObject.get("legal_id_end_date") + "";

        Logger.debug("*********** merchant_type = " + merchantType);
        // For type "0" the business section is hidden, the merchant name is taken from the legal
        // name, and the licence URL from the handheld-card URL, so the save request still carries
        // values for those keys.
        if (merchantType.equals("0")) {
            layout_id.setVisibility(View.GONE);
            merchantName = legalName;
            businessLicenseUrl = legalHandIdUrl;
        } else {
            layout_id.setVisibility(View.VISIBLE);
            // Saved images are loaded from their stored URLs with centre crop; an empty URL leaves
            // the button's own image unchanged.
            if (!(businessLicenseUrl.isEmpty())) {
                Glide.with(mActivity).load(businessLicenseUrl).centerCrop().placeholder(R.drawable.icon_placeholder_portrait).into(merchant_info_license_button);
            }
            merchant_info_merchant_name_edit.setText(merchantName + "");
            merchant_info_credit_code_edit.setText(businessLicenseNo);
            merchant_info_license_start_date_text.setText(businessStartDate);
            merchant_info_license_end_date_text.setText(businessEndDate);
        }

        if (!(legalIdFrontUrl.isEmpty())) {
            Glide.with(mActivity).load(legalIdFrontUrl).centerCrop().placeholder(R.drawable.icon_placeholder_portrait).into(id_front_button);
        }
        if (!(legalIdOppositeUrl.isEmpty())) {
            Glide.with(mActivity).load(legalIdOppositeUrl).centerCrop().placeholder(R.drawable.icon_placeholder_portrait).into(id_back_button);
        }
        if (!(legalHandIdUrl.isEmpty())) {
            Glide.with(mActivity).load(legalHandIdUrl).centerCrop().placeholder(R.drawable.icon_placeholder_portrait).into(hand_id_button);
        }
        // Identity fields are filled for both merchant types, since both need them.
        id_name_edit.setText(legalName);
        id_number_edit.setText(legalIdCard);
        id_start_date_text.setText(legalIdStartDate);
        id_end_date_text.setText(legalIdEndDate);
    }

    /**
     * Builds the request map and, with the same values, updates the shared JSON, so
     * OpenIntoStoreActivity sees this screen's edits even if the request fails.
     */
    public final void saveMerchantInfo(final int operation) {
        HashMap<String, String> params = new HashMap<>();
        // The shared JSON is parsed again rather than rebuilt, so keys this screen does not set
        // are kept.
        JSONObject jsonObject = JSON.parseObject(OpenIntoStoreActivity.openDetailJson);

        params.put("require_id", requireId); //申请id

        // Type "0" leaves out business_license_no and both licence dates, both from the request
        // and from the JSON update.
        if (merchantType.equals("0")) {
            // merchantName follows the legal name on each save, so an edited name is carried over.
            merchantName = legalName;
            params.put("merchant_name", merchantName); //营业名称
            params.put("business_license_url", businessLicenseUrl); //营业执照图片
            params.put("legal_id_front_url", legalIdFrontUrl); //身份证人像面照片
            params.put("legal_id_opposite_url", legalIdOppositeUrl); //身份证国徽面照片
            params.put("legal_hand_id_url", legalHandIdUrl); //手持身份证照片
            params.put("legal_name", legalName); //法定代表人姓名
            params.put("legal_id_card", legalIdCard); //法定代表人身份证号码
            params.put("legal_id_start_date", legalIdStartDate); //身份证有效起始日期
            params.put("legal_id_end_date", legalIdEndDate); //身份证有效结束日期

            jsonObject.put("merchant_name", merchantName); //营业名称
            jsonObject.put("business_license_url", businessLicenseUrl); //营业执照图片
            jsonObject.put("legal_id_front_url", legalIdFrontUrl); //身份证人像面照片
            jsonObject.put("legal_id_opposite_url", legalIdOppositeUrl); //身份证国徽面照片
            jsonObject.put("legal_hand_id_url", legalHandIdUrl); //手持身份证照片
            jsonObject.put("legal_name", legalName); //法定代表人姓名
            jsonObject.put("legal_id_card", legalIdCard); //法定代表人身份证号码
            jsonObject.put("legal_id_start_date", legalIdStartDate); //身份证有效起始日期
            jsonObject.put("legal_id_end_date", legalIdEndDate); //身份证有效结束日期

            // The new text replaces the static field before the request is sent.
            OpenIntoStoreActivity.openDetailJson = "" + jsonObject.toJSONString();
        } else {
            params.put("business_license_url", businessLicenseUrl); //营业执照图片
            params.put("merchant_name", merchantName); //营业名称
            params.put("business_license_no", businessLicenseNo); //统一社会信用代码
            params.put("business_start_date", businessStartDate); //执照有效起始日期
            params.put("business_end_date", businessEndDate); //执照有效结束日期
            params.put("legal_id_front_url", legalIdFrontUrl); //身份证人像面照片
            params.put("legal_id_opposite_url", legalIdOppositeUrl); //身份证国徽面照片
            params.put("legal_hand_id_url", legalHandIdUrl); //手持身份证照片
            params.put("legal_name", legalName); //法定代表人姓名
            params.put("legal_id_card", legalIdCard); //法定代表人身份证号码
            params.put("legal_id_start_date", legalIdStartDate); //身份证有效起始日期
            params.put("legal_id_end_date", legalIdEndDate); //身份证有效结束日期

            jsonObject.put("business_license_url", businessLicenseUrl); //营业执照图片
            jsonObject.put("merchant_name", merchantName); //营业名称
            jsonObject.put("business_license_no", businessLicenseNo); //统一社会信用代码
            jsonObject.put("business_start_date", businessStartDate); //执照有效起始日期
            jsonObject.put("business_end_date", businessEndDate); //执照有效结束日期
            jsonObject.put("legal_id_front_url", legalIdFrontUrl); //身份证人像面照片
            jsonObject.put("legal_id_opposite_url", legalIdOppositeUrl); //身份证国徽面照片
            jsonObject.put("legal_hand_id_url", legalHandIdUrl); //手持身份证照片
            jsonObject.put("legal_name", legalName); //法定代表人姓名
            jsonObject.put("legal_id_card", legalIdCard); //法定代表人身份证号码
            jsonObject.put("legal_id_start_date", legalIdStartDate); //身份证有效起始日期
            jsonObject.put("legal_id_end_date", legalIdEndDate); //身份证有效结束日期

            OpenIntoStoreActivity.openDetailJson = "" + jsonObject.toJSONString();
        }

        // The request map and the JSON update always hold the same values, because both are built
        // from these fields in one pass.
        submitMerchantInfo(params, operation);
    }

    /**
     * Sends the map to the open-store info endpoint through the base class subscription. Operation
     * 0 means the save came from Next, and any other value means it came from Back.
     */
    public final void submitMerchantInfo(HashMap<String, String> params, final int operation) {
        addSubscription(apiStores().loadOpenStoreInfo(params), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject == null) {
                    Logger.error("*************保存商户信息 数据获取失败: data = null");
                    return;
                }

                // Success is a substring test, so any code text containing "200" counts.
                String code = jsonObject.get("code") + "";
                String msg = jsonObject.get("msg") + "";

                // Both success paths finish this activity. Next opens the bank screen. Back
                // reopens the store screen in "create" mode, passing the merchant type and the
                // application id under the key dataJson.
                if (code.contains("200")) {
                    if (operation == 0) {
                        toClass(OpenIntoBankActivity.class);
                        finish();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "create");
                        bundle.putString("merchant_type", merchantType);
                        bundle.putString("dataJson", requireId);
                        toClass(OpenIntoStoreActivity.class, bundle);
                        finish();
                    }
                } else {
                    Logger.error("***************保存商户信息 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("*************保存商户信息 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Builds and shows a year-month-day picker. The selected date is formatted as an eight-digit
     * yyyyMMdd string, and both the matching field and its label are updated. An unknown picker id
     * changes nothing.
     */
    public final void showDatePicker(String title, final int pickerId) {
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                switch (pickerId) {
                    case 101: //执照有效起始日期
                        businessStartDate = TextEditUtil.DateToString(date, "yyyyMMdd");
                        merchant_info_license_start_date_text.setText("" + businessStartDate);
                        break;
                    case 102: //执照有效结束日期
                        businessEndDate = TextEditUtil.DateToString(date, "yyyyMMdd");
                        merchant_info_license_end_date_text.setText("" + businessEndDate);
                        break;
                    case 201: //证件有效起始日期
                        legalIdStartDate = TextEditUtil.DateToString(date, "yyyyMMdd");
                        id_start_date_text.setText("" + legalIdStartDate);
                        break;
                    case 202: //证件有效结束日期
                        legalIdEndDate = TextEditUtil.DateToString(date, "yyyyMMdd");
                        id_end_date_text.setText("" + legalIdEndDate);
                        break;
                }
            }
        });
        // Flags are year, month, day, hour, minute and second in order; only the first three are
        // shown.
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        timePickerBuilder.setCancelText("取消");//取消按钮文字
        timePickerBuilder.setSubmitText("确认");//确认按钮文字
        timePickerBuilder.setContentTextSize(18);
        timePickerBuilder.setTitleSize(19);
        timePickerBuilder.setTitleText(title);//标题
        // A tap outside does not dismiss the picker; the user must press cancel or confirm.
        timePickerBuilder.setOutSideCancelable(false);
        timePickerBuilder.isCyclic(false);
        timePickerBuilder.setTitleColor(getResources().getColor(R.color.picker_title_text_color));
        timePickerBuilder.setSubmitColor(getResources().getColor(R.color.picker_submit_text_color));
        timePickerBuilder.setCancelColor(getResources().getColor(R.color.picker_cancel_text_color));
        timePickerBuilder.setTitleBgColor(getResources().getColor(R.color.white));
        timePickerBuilder.setBgColor(getResources().getColor(R.color.white));
        // Empty unit labels stop the wheels from showing year, month and day suffixes.
        timePickerBuilder.setLabel("", "", "", "", "", ""); //设置空（单位）
        timePickerBuilder.isCenterLabel(true);
        timePickerBuilder.isDialog(false);
        date_picker = timePickerBuilder.build();
        date_picker.show();
    }

    /**
     * Sends the saved photo to the ID-card OCR with direction detection, then copies each field
     * that is present into both its variable and its view. Missing fields leave earlier values
     * alone.
     */
    public final void recognizeIdCard(final String side, String filePath) {
        // 身份证识别接口参数设置
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(side);
        // 设置方向检测
        param.setDetectDirection(true);

        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    Logger.debug("***************识别结果 result->" + result);
                    WordSimple idNumber = result.getIdNumber(); //身份证号码
                    WordSimple name = result.getName(); // 姓名
                    WordSimple signDate = result.getSignDate(); // 签发日期
                    WordSimple expiryDate = result.getExpiryDate(); // 失效日期

                    // Each field is checked on its own because one side of the card yields only
                    // some of them; for example, a front photo may return a name and number but no
                    // dates.
                    if (name != null) {
                        legalName = name.getWords();
                        id_name_edit.setText(legalName);
                    }
                    if (idNumber != null) {
                        legalIdCard = idNumber.getWords();
                        id_number_edit.setText(legalIdCard);
                    }
                    if (signDate != null) {
                        // OCR dates are stored exactly as the SDK returns them, not reformatted as
                        // the picker does.
                        legalIdStartDate = signDate.getWords();
                        id_start_date_text.setText(legalIdStartDate);
                    }
                    if (expiryDate != null) {
                        String words = expiryDate.getWords();
                        // Any expiry text containing the word for long-term is reduced to just
                        // that word; any other text is kept whole.
                        if (words.indexOf("长期") == -1) {
                            legalIdEndDate = words;
                        } else {
                            legalIdEndDate = "长期";
                        }
                        id_end_date_text.setText(legalIdEndDate);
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
     * 初始化 ocr
     */

    public final void initOcr() {
        // Runs on creation and again from openCamera whenever no token is found. The SDK keeps the
        // token itself, which is why openCamera reads it from the SDK and not from ocrToken.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                String token = accessToken.getAccessToken();
                ocrToken = token;
            }

            @Override
            public void onError(OCRError ocrError) {
                Logger.debug("****************调用失败，返回OCRError子类SDKError对象 error.getMessage()->" + ocrError.getMessage());
            }
        }, getApplicationContext());
    }

    /**
     * 获取ossToken后上传图片
     */
    public final void fetchOssTokenAndUpload(final String objectKey, final String filePath, final int uploadType) {
        // Each upload first fetches temporary storage credentials, so every photo triggers its own
        // credential request and client.
        addSubscription(apiStores().loadOssToken(), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject == null) {
                    Logger.error("*************ossToken验证 数据获取失败: data = null");
                    return;
                }

                // The credential response uses its own capitalised keys; like the save response,
                // success is a substring match on "200".
                String statusCode = jsonObject.get("StatusCode") + "";
                if (statusCode.contains("200")) {
                    String accessKeyId = jsonObject.get("AccessKeyId") + "";
                    String accessKeySecret = jsonObject.get("AccessKeySecret") + "";
                    String securityToken = jsonObject.get("SecurityToken") + "";
                    String expiration = jsonObject.get("Expiration") + "";
                    String region = ApiClient.server("https://oss-cn-shenzhen.aliyuncs.com");

                    // The client uses the temporary key pair and security token, with 15-second
                    // connect and socket timeouts, up to 5 parallel requests and 2 retries.
                    OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000); // 连接超时
                    conf.setSocketTimeout(15 * 1000); // socket超时
                    conf.setMaxConcurrentRequest(5); // 最大并发请求数
                    conf.setMaxErrorRetry(2); // 失败后最大重试次数
                    OSSLog.enableLog(); // 开启日志
                    // The field must be assigned before uploadImage, which reads ossClient rather
                    // than taking the client as a parameter.
                    ossClient = new OSSClient(getApplicationContext(), region, credentialProvider, conf);

                    uploadImage(objectKey, filePath, uploadType);
                } else {
                    Logger.error("***************ossToken验证 ossToken验证失败");
                    // When the credential status is not 200 the photo stays shown but is never
                    // uploaded, so its URL field keeps its earlier value.
                    toastShow("ossToken验证失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * True only when the focused view is an EditText and the touch lies strictly inside neither
     * its horizontal nor vertical span. With left 100 and width 200, x = 300 counts as outside,
     * while x = 150 with a y inside counts as inside.
     */
    public boolean isTouchOutside(View view, MotionEvent event) {
        if (view == null || !(view instanceof EditText)) {
            return false;
        }
        int[] location = {0, 0};
        //获取输入框当前的location位置
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();
        return !((event.getX() > left && event.getX() < right)
                && (event.getY() > top && event.getY() < bottom));
    }

    public final void openCamera(final int uploadType) {
        // The token is read before the permission request, and the callback tests this snapshot.
        ocrAccessToken = OCR.getInstance(this).getAccessToken();

        // Camera and storage permissions are needed because the camera screen writes the photo to
        // the save file that onActivityResult reads.
        PermissionX
                .init(this)
                .permissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean success, List<String> scoped, List<String> unScoped) {
                        if (!success) {
                            toastShow("请开启相机等相关权限");
                        } else {
                            if (uploadType == 0) { //营业执照
                                // All four photo types require an OCR token, even the general
                                // photos that never use OCR. Without one, initialisation is
                                // restarted and the user is asked to try again.
                                if (ocrAccessToken == null || TextUtils.isEmpty(ocrAccessToken.getAccessToken())) {
                                    initOcr();
                                    toastShow("初始化中, 稍后再试");
                                    return;
                                }
                                Intent intentPhoto = new Intent(mActivity, CameraActivity.class);
                                intentPhoto.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                                intentPhoto.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL);
                                // Request code 123 tells onActivityResult this is the licence
                                // photo.
                                startActivityForResult(intentPhoto, 123);
                            } else if (uploadType == 1) { //身份证人像面
                                if (ocrAccessToken == null || TextUtils.isEmpty(ocrAccessToken.getAccessToken())) {
                                    initOcr();
                                    toastShow("初始化中, 稍后再试");
                                    return;
                                }
                                // 调用身份证拍照服务
                                cameraIntent = new Intent(mActivity, CameraActivity.class);
                                cameraIntent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                                cameraIntent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
                                // The identity-card camera also gets the SDK licence and the
                                // native flag. Both sides use request code 102 and are told apart
                                // by the content type.
                                cameraIntent.putExtra(CameraActivity.KEY_NATIVE_TOKEN, OCR.getInstance(mActivity).getLicense());
                                cameraIntent.putExtra(CameraActivity.KEY_NATIVE_ENABLE, true);
                                startActivityForResult(cameraIntent, 102);
                            } else if (uploadType == 2) {
                                if (ocrAccessToken == null || TextUtils.isEmpty(ocrAccessToken.getAccessToken())) {
                                    initOcr();
                                    toastShow("初始化中, 稍后再试");
                                    return;
                                }
                                // 调用身份证拍照服务
                                cameraIntent = new Intent(mActivity, CameraActivity.class);
                                cameraIntent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                                cameraIntent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
                                cameraIntent.putExtra(CameraActivity.KEY_NATIVE_TOKEN, OCR.getInstance(mActivity).getLicense());
                                cameraIntent.putExtra(CameraActivity.KEY_NATIVE_ENABLE, true);
                                startActivityForResult(cameraIntent, 102);
                            } else if (uploadType == 3) { //手持身份证照片

                                if (ocrAccessToken == null || TextUtils.isEmpty(ocrAccessToken.getAccessToken())) {
                                    initOcr();
                                    toastShow("初始化中, 稍后再试");
                                    return;
                                }
                                Intent intentPhoto = new Intent(mActivity, CameraActivity.class);
                                intentPhoto.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                                intentPhoto.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL);
                                // Request code 203 tells onActivityResult this is the
                                // handheld-card photo.
                                startActivityForResult(intentPhoto, 203);
                            }
                        }
                    }
                });
    }

    /**
     * Uploads the file under the real_img folder with the given key. On status 200 it builds the
     * image's URL and assigns it to the field for the upload type (0 licence, 1 front, 2 back, 3
     * handheld).
     */
    public final void uploadImage(final String objectKey, String filePath, final int uploadType) {

        // 构造上传请求
        final PutObjectRequest put = new PutObjectRequest("example-bucket", "new_power/real_img/" + objectKey, filePath);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            // Progress is reported here but ignored; the preview is already shown.
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });

        // 异步上传
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Logger.debug("***********StatusCode: " + result.getStatusCode());
                int statusCode = result.getStatusCode();

                // Only status 200 sets a URL; any other status leaves the field as it was, so Next
                // keeps asking for that photo if the field was empty.
                if ((statusCode + "").equals("200")) { // 上传成功
                    String businessLicense_url = ApiClient.server("https://example-bucket.oss.example/new_power/real_img/" + objectKey);
                    if (uploadType == 0) { //营业执照
                        businessLicenseUrl = businessLicense_url;
                    } else if (uploadType == 1) { //身份证人像面
                        legalIdFrontUrl = businessLicense_url;
                    } else if (uploadType == 2) { //身份证国徽面
                        legalIdOppositeUrl = businessLicense_url;
                    } else if (uploadType == 3) { //手持身份证
                        legalHandIdUrl = businessLicense_url;
                    } else {
                        Logger.error("*************上传完成 其他类型");
                    }

                }
            }

            // Failures are only logged, with client and service errors reported apart, and the
            // user is not told.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Logger.error("*************ErrorCode: " + serviceException.getErrorCode());
                    Logger.error("*************RequestId: " + serviceException.getRequestId());
                    Logger.error("*************HostId: " + serviceException.getHostId());
                    Logger.error("*************RawMessage: " + serviceException.getRawMessage());
                }
            }
        });

    }
}
