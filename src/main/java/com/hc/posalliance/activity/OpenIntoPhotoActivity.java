/*
 * Takes three shop photos (storefront, cashier, interior) through the OCR SDK's camera screen and
 * uploads each one to object storage with short-lived credentials fetched from the server, then
 * submits the whole application. Shared state lives in the static openDetailJson string held by
 * OpenIntoStoreActivity: fillFromOpenDetail reads it on creation, and saveStoreInfo writes the
 * three photo URLs back into it. Submitting runs a strict chain of asynchronous callbacks, and
 * each step starts the next only on success: save details, submit the application, build the image
 * list, download every image as a Bitmap, write each Bitmap to a File, then request a signature
 * for each file and upload it. Parallel lists and index/count pairs carry the chain's progress
 * between callbacks, and a failure at any step ends the chain there.
 */
package com.hc.posalliance.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.hc.posalliance.R;
import com.hc.posalliance.baiduface.FileUtil;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.SubmitOpenModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.retrofit.ApiClient;
import com.hc.posalliance.util.FileManageUtil;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.bumptech.glide.request.transition.Transition;
import com.permissionx.guolindev.PermissionX;
import com.bumptech.glide.Glide;

/**
 * Handles clicks for the three photo buttons and the submit button itself; the header back button
 * has its own listener that saves before leaving.
 */
public class OpenIntoPhotoActivity extends BaseActivity implements View.OnClickListener{

    private ImageButton headerButton;

    private ConstraintLayout headerLayout;

    /**
     * Each button shows the captured or previously stored photo, and tapping it opens the camera
     * with picture type 0, 1 or 2 in that order.
     */
    private ImageButton doorPlaceButton,cashierButton,businessAreaButton; //图片按钮
    private QMUIRoundButton submitButton;

    /**
     * Read again from the OCR singleton on every camera request; a null or empty token keeps the
     * camera closed and starts a new token request.
     */
    private AccessToken accessToken;//OCR密钥
    /**
     * Filled by the success callback in initOcrToken.
     */
    private String ocrToken;//OCR token

    /**
     * Starts as the value stored in openDetailJson and is replaced by the id the submit call
     * returns; it prefixes OSS file names and goes with every signature request.
     */
    public String requireId = "";//进件申请返回id

    /**
     * Copied from openDetailJson; the text "0" selects the nine-image store list, and any other
     * value selects the ten-image bank list.
     */
    private String merchantType = "";

    //门头、收银、店铺室内照片地址
    private String doorPlaceUrl = "",cashierUrl = "",businessAreaUrl = "";
    /**
     * urlIndex points at the next URL to download, and urlCount is the list size taken before the
     * first download; both are reset each time a list is built, so a retried submit starts again
     * at index 0.
     */
    private int urlIndex,urlCount; //图片链接下标和个数（加载Bitmap）
    /**
     * imageUrls, imageTypes and uploadFlags are parallel lists: entry i of each describes the same
     * image, so all three must keep the same length and order.
     */
    private List<String> imageUrls = new ArrayList<>();
    private List<String> imageTypes = new ArrayList<>();
    private List<String> uploadFlags = new ArrayList<>();
    /**
     * Filled in download order; because downloads run one after another, bitmaps.get(i) matches
     * imageUrls.get(i).
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Index of the next Bitmap to write to disk and how many to write; set only after every
     * download has succeeded.
     */
    private int bitmapIndex,bitmapCount; //图片链接下标和个数（转换File）
    /**
     * Holds the files in the same order as the bitmaps; the signature step picks its file by
     * imageIndex.
     */
    private List<File> imageFiles = new ArrayList<>();
    /**
     * Index of the image whose signature and upload are in progress, and the total to upload; it
     * moves forward only on a SUCCESS upload response.
     */
    private int imageIndex,imageCount; //图片链接下标和个数（收集完待上传集合）

    //提交顺序: 保存资料--提交进件申请--获取图片列表--加载Bitmap--转换File--逐个请求签名--上传图片

    //获取进入图片列表
    private void loadStoreImageUrls(){
        // Parses the shared openDetailJson afresh, so it sees the URLs that saveStoreInfo just
        // wrote; each value goes through "" +, which turns a missing key into the text "null".
        JSONObject jsonModel = JSON.parseObject(OpenIntoStoreActivity.openDetailJson);
        imageUrls.clear();
        imageUrls.add(""+jsonModel.get("legal_id_front_url"));
        imageUrls.add(""+jsonModel.get("legal_id_opposite_url"));
        imageUrls.add(""+jsonModel.get("legal_hand_id_url"));
        imageUrls.add(""+jsonModel.get("legal_hand_id_url"));
        imageUrls.add(""+jsonModel.get("door_place_url"));
        imageUrls.add(""+jsonModel.get("business_area_url"));
        imageUrls.add(""+jsonModel.get("cashier_url"));
        imageUrls.add(""+jsonModel.get("door_place_url"));
        imageUrls.add(""+jsonModel.get("door_place_url"));
        //图片类型
        imageTypes.clear();
        // Types pair with URLs by position, so adding or removing an entry here needs the same
        // change in imageUrls and uploadFlags.
        imageTypes.add("LEGAL_ID_FRONT");
        imageTypes.add("LEGAL_ID_OPPOSITE");
        imageTypes.add("BUSINESS_LICENSE");
        imageTypes.add("STORE_ID");
        imageTypes.add("SITE_DOORPLATE");
        imageTypes.add("SITE_BUSINESS_AREA");
        imageTypes.add("SITE_CASHIER");
        imageTypes.add("SITE_MARKET_BUILDING");
        imageTypes.add("MERCHANT_CONTRACT");
        //上传标记
        uploadFlags.clear();
        // Only the ninth and last flag is "true"; every earlier image is signed with uploadFlag
        // false.
        uploadFlags.add("false");
        uploadFlags.add("false");
        uploadFlags.add("false");
        uploadFlags.add("false");
        uploadFlags.add("false");
        uploadFlags.add("false");
        uploadFlags.add("false");
        uploadFlags.add("false");
        uploadFlags.add("true");

        Logger.debug( "***********获取图片链接 urlList = "+imageUrls.size());

        // Resets the download cursor and clears old bitmaps so a retried submit does not mix in
        // images from an earlier attempt, then starts the sequential download.
        urlIndex = 0;
        urlCount =  imageUrls.size();
        bitmaps.clear();
        loadBitmapFromUrl();
    }

    /**
     * Builds the list used when merchantType is not "0": ten entries, which adds separate business
     * licence and bank account images to the store list.
     */
    private void loadBankImageUrls(){
        JSONObject jsonModel = JSON.parseObject(OpenIntoStoreActivity.openDetailJson);
        imageUrls.clear();
        imageUrls.add(""+jsonModel.get("legal_id_front_url"));
        imageUrls.add(""+jsonModel.get("legal_id_opposite_url"));
        imageUrls.add(""+jsonModel.get("business_license_url"));
        imageUrls.add(""+jsonModel.get("bank_image_url"));
        imageUrls.add(""+jsonModel.get("legal_hand_id_url"));
        imageUrls.add(""+jsonModel.get("door_place_url"));
        imageUrls.add(""+jsonModel.get("business_area_url"));
        imageUrls.add(""+jsonModel.get("cashier_url"));
        imageUrls.add(""+jsonModel.get("door_place_url"));
        imageUrls.add(""+jsonModel.get("door_place_url"));
        //图片类型
        imageTypes.clear();
        // Ten types against ten URLs; for example, index 3, BANK_ACCOUNT_LICENSE, pairs with
        // bank_image_url.
        imageTypes.add("LEGAL_ID_FRONT");
        imageTypes.add("LEGAL_ID_OPPOSITE");
        imageTypes.add("BUSINESS_LICENSE");
        imageTypes.add("BANK_ACCOUNT_LICENSE");
        imageTypes.add("STORE_ID");
        imageTypes.add("SITE_DOORPLATE");
        imageTypes.add("SITE_BUSINESS_AREA");
        imageTypes.add("SITE_CASHIER");
        imageTypes.add("SITE_MARKET_BUILDING");
        imageTypes.add("MERCHANT_CONTRACT");
        //上传标记
        uploadFlags.clear();
        // Again only the tenth and last flag is "true".
        uploadFlags.add("false");
        uploadFlags.add("false");
        uploadFlags.add("false");
        uploadFlags.add("false");
        uploadFlags.add("false");
        uploadFlags.add("false");
        uploadFlags.add("false");
        uploadFlags.add("false");
        uploadFlags.add("false");
        uploadFlags.add("true");

        Logger.debug( "***********获取图片链接 urlList = "+imageUrls.size());

        urlIndex = 0;
        urlCount =  imageUrls.size();
        bitmaps.clear();
        loadBitmapFromUrl();
    }

    //提交资料
    private void saveStoreInfo(int result){
        // A result of 0 comes from the submit button and continues into the application chain; any
        // other value (1 from the back button) saves and then moves to OpenIntoBankActivity.
        HashMap<String, String> params = new HashMap<>();
        JSONObject jsonModel = JSON.parseObject(OpenIntoStoreActivity.openDetailJson);
        params.put("require_id", requireId);
        params.put("door_place_url", doorPlaceUrl);
        params.put("cashier_url", cashierUrl);
        params.put("business_area_url", businessAreaUrl);

        // Writes the current photo URLs back into the shared JSON, so later reads of
        // openDetailJson, including the image-list builders that run after submitting, use these
        // URLs.
        jsonModel.put("door_place_url", doorPlaceUrl);
        jsonModel.put("cashier_url", cashierUrl);
        jsonModel.put("business_area_url", businessAreaUrl);
        OpenIntoStoreActivity.openDetailJson = ""+jsonModel.toJSONString();

        postStoreInfo(params,result);
    }

    //加载Bitmap
    public void loadBitmapFromUrl() {
        // Downloads imageUrls[urlIndex]; the next download starts only from this callback, so
        // images load one at a time and stay in list order.
        String url = "" + imageUrls.get(urlIndex);
        RequestBuilder<Bitmap> requestBuilder = Glide.with(mActivity).asBitmap();
        requestBuilder.load(url);
        requestBuilder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {

                bitmaps.add(bitmap);

                Logger.debug("*********url获取Bitmap urlIndex = " + urlIndex);
                // Moves forward and recurses until urlCount is reached; with nine URLs this
                // callback runs nine times, and the ninth run moves on to file conversion.
                urlIndex++;
                if (urlIndex < urlCount) {
                    loadBitmapFromUrl();
                } else {
                    // Checks that every URL produced one bitmap before the file step; the file
                    // cursor and list are reset here for the same retry reason as the download
                    // cursor.
                    if (bitmaps.size() == imageUrls.size()) {
                        bitmapIndex = 0;
                        bitmapCount = imageUrls.size();
                        imageFiles.clear();
                        convertBitmapToFile();
                    } else {
                        Logger.debug("*********url获取Bitmap 文件丢失");
                    }
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // One failed download ends the whole submit: the waiting dialog is dismissed, and
                // the indices stay where they are until the next submit rebuilds them.
                Logger.error("*********url获取Bitmap 加载失败 urlIndex = " + urlIndex);
                toastShow("信息提交失败");
                dismissWaiting();
            }
        });
    }

    //bitmap转换为文件
    private void convertBitmapToFile() {
        // Writes bitmaps[bitmapIndex] to a file through FileManageUtil, one file per call, and
        // recurses until bitmapCount is reached.
        Bitmap bitmap = bitmaps.get(bitmapIndex);
        File file = FileManageUtil.bitmapToFile(mActivity, bitmap);
        if (file != null) {
            imageFiles.add(file);

            Logger.debug("************bitmap转换为文件 bitmapIndex = " + bitmapIndex);
            bitmapIndex++;
            if (bitmapIndex < bitmapCount) {
                convertBitmapToFile();
            } else {
                // Once every bitmap has a file, resets imageIndex and starts the loop that signs
                // and uploads each image.
                if (imageFiles.size() == imageUrls.size()) {
                    imageIndex = 0;
                    imageCount = imageUrls.size();
                    signAndUploadImage();
                } else {
                    Logger.debug("*********bitmap转换为文件 文件丢失");
                }
            }
        } else {
            // A null file ends the chain at this image, with only a log line.
            Logger.debug("************bitmap转换为文件 转换失败 bitmapIndex = " + bitmapIndex);
        }
    }

    private void initView(){

        headerButton = findViewById(R.id.bar_back_button);
        TextView titleView = findViewById(R.id.bar_title);
        headerLayout = findViewById(R.id.bar_constraint_layout);
        // Pads the header by the status bar height, because onCreate makes the status bar
        // translucent and content would otherwise draw under it.
        int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(this);
        headerLayout.setPadding(0, statusBarHeight, 0, 0);
        headerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back saves the current URLs with result 1, which on success opens
                // OpenIntoBankActivity and closes this screen.
                saveStoreInfo(1);
            }
        });

        doorPlaceButton = findViewById(R.id.inti_img_first_btn);
        cashierButton = findViewById(R.id.inti_img_second_btn);
        businessAreaButton = findViewById(R.id.inti_img_third_btn);

        ConstraintLayout layout = findViewById(R.id.inti_img_submit_layout);
        submitButton =  findViewById(R.id.inti_img_submit_btn);

        //监听
        doorPlaceButton.setOnClickListener(this);
        cashierButton.setOnClickListener(this);
        businessAreaButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout and views must exist before fillFromOpenDetail runs, because it loads stored
        // photos into the buttons.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_photo);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        initView();
        fillFromOpenDetail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // 门头照
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // Request codes 101, 102 and 103 come from openCamera for picture types 0, 1 and 2;
            // all three read the one save-file path the camera writes to, so it holds only the
            // latest capture.
            String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            Glide.with(mActivity).load(bitmap).dontAnimate()
                    .placeholder(R.mipmap.icon_occupation_add_photo).into(doorPlaceButton);
            // The file name is requireId followed by the current milliseconds; for example,
            // requireId "R1" at 123 ms gives "R1123.jpg", so repeated captures get distinct object
            // names.
            String timeString = "" +  System.currentTimeMillis();
            String fileName = requireId + timeString + ".jpg";

            // Type 0 makes the OSS callback store the resulting URL in doorPlaceUrl.
            fetchOssTokenAndUpload(fileName, filePath,0);
        }
        // 收银照
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            Glide.with(mActivity).load(bitmap).dontAnimate()
                    .placeholder(R.mipmap.icon_occupation_add_photo).into(cashierButton);
            String timeString = "" +  System.currentTimeMillis();
            String fileName = requireId + timeString + ".jpg";

            // Type 1 routes the uploaded URL into cashierUrl.
            fetchOssTokenAndUpload(fileName, filePath,1);
        }
        // 店铺室内照
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            Glide.with(mActivity).load(bitmap).dontAnimate()
                    .placeholder(R.mipmap.icon_occupation_add_photo).into(businessAreaButton);
            String timeString = "" +  System.currentTimeMillis();
            String fileName = requireId + timeString + ".jpg";

            // Type 2 routes the uploaded URL into businessAreaUrl.
            fetchOssTokenAndUpload(fileName, filePath,2);
        }
    }

    //点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.inti_img_first_btn:
               openCamera(0);
                break;
            case R.id.inti_img_second_btn:
                openCamera(1);
                break;
            case R.id.inti_img_third_btn:
                openCamera(2);
                break;
            case R.id.inti_img_submit_btn:
                // The three URL fields are set by a successful OSS upload or by the stored
                // details; submitting needs all three to be non-empty and stops at the first one
                // that is missing.
                if(doorPlaceUrl.isEmpty()){
                    toastShow("请上传门头照");
                    return;
                }
                if(cashierUrl.isEmpty()){
                    toastShow("请上传收银照");
                    return;
                }
                if(businessAreaUrl.isEmpty()){
                    toastShow("请上传店铺室内照");
                    return;
                }
                // Result 0 makes postStoreInfo go on into the application chain instead of leaving
                // the screen.
                saveStoreInfo(0);
                break;
            default:
                break;
        }
    }

    //摄像头
    private void openCamera(final int pictureType) {
        // The token is read before the permission prompt, and the result callback below uses this
        // snapshot.
        accessToken = OCR.getInstance(this).getAccessToken();
        PermissionX.init(this)
                .permissions(android.Manifest.permission.CAMERA,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean grantAll,
                                  List<String> deniedList,
                                  List<String> permanentDeniedList) {
                        if (grantAll) {
                            // The camera opens only when permissions are granted and the OCR token
                            // is non-empty; otherwise a token request starts and the user must tap
                            // again.
                            if (accessToken != null && !TextUtils.isEmpty(accessToken.getAccessToken())){
                                if(pictureType == 0){
                                    Intent intent = new Intent(mActivity,CameraActivity.class);
                                    // All picture types write to the same output path and differ
                                    // only in request code, which onActivityResult uses to choose
                                    // the target button and URL field.
                                    intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                                    intent.putExtra("contentType", "general");
                                    startActivityForResult(intent, 101);
                                }
                                if(pictureType == 1){
                                    Intent intent = new Intent(mActivity,CameraActivity.class);
                                    intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                                    intent.putExtra("contentType", "general");
                                    startActivityForResult(intent, 102);
                                }
                                if(pictureType == 2){
                                    Intent intent = new Intent(mActivity,CameraActivity.class);
                                    intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                                    intent.putExtra("contentType", "general");
                                    startActivityForResult(intent, 103);
                                }
                            }else {
                                initOcrToken();
                                toastShow("初始化中, 稍后再试");
                            }
                        } else {
                            toastShow("请开启相机等相关权限");
                        }
                    }
                });
    }

    //提交进件申请
    private void submitOpen(){
        // Submits the saved application; on SUCCESS the returned require_id replaces requireId
        // before the image list is built, so every later signature request uses the server's id.
        addSubscription(apiStores().loadSubmitOpen(requireId),
                new ApiCallback<SubmitOpenModel>() {
                    @Override
                    public void onSuccess(SubmitOpenModel model) {
                        String resultCode = "" + model.getResultCode();

                        if(resultCode.equals("SUCCESS")){
                            requireId = "" + model.getRequire_id();

                            // "0" selects the store list; any other merchant type selects the bank
                            // list.
                            if(merchantType.equals("0")){
                                loadStoreImageUrls();
                            }else {
                                loadBankImageUrls();
                            }
                        }else {
                            // A non-SUCCESS response still takes the returned require_id, then
                            // shows the server message and closes the screen.
                            String errorMsg = "" + model.getErrorMsg();
                            requireId = "" + model.getRequire_id();
                            Logger.error( "***************提交进件申请 数据返回失败 require_id = "+requireId);
                            Logger.error( "***************提交进件申请 数据返回失败 errorMsg = "+errorMsg);

                            toastShow(""+errorMsg);
                            dismissWaiting();
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        Logger.error( "*************提交进件申请 请求失败 msg = " + msg);
                        toastShow(msg);
                        // A request failure keeps the screen open, so the user can submit again.
                        dismissWaiting();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    //获取缓存地址
    private void fillFromOpenDetail(){
        // Runs once from onCreate; every value goes through "" +, so a missing key becomes the
        // text "null" rather than a Java null.
        JSONObject jsonModel = JSON.parseObject(OpenIntoStoreActivity.openDetailJson);

        merchantType = "" + jsonModel.get("merchant_type");
        requireId = "" + jsonModel.get("require_id");
        doorPlaceUrl= "" + jsonModel.get("door_place_url");
        cashierUrl = "" + jsonModel.get("cashier_url");
        businessAreaUrl = "" + jsonModel.get("business_area_url");

        // Only non-empty stored URLs are loaded into the buttons; empty ones keep the image the
        // layout sets.
        if(!doorPlaceUrl.isEmpty()){
            Glide.with(mActivity).load(doorPlaceUrl).centerCrop()
                    .placeholder(R.mipmap.icon_occupation_add_photo_big).into(doorPlaceButton);
        }
        if(!cashierUrl.isEmpty()){
            Glide.with(mActivity).load(cashierUrl).centerCrop()
                    .placeholder(R.mipmap.icon_occupation_add_photo_big).into(cashierButton);
        }
        if(!businessAreaUrl.isEmpty()){
            Glide.with(mActivity).load(businessAreaUrl).centerCrop()
                    .placeholder(R.mipmap.icon_occupation_add_photo_big).into(businessAreaButton);
        }
    }

    //签名信息并上传
    private void signAndUploadImage() {
        // Reads entry imageIndex from the parallel lists; the signature request and the file below
        // use the same index.
        String imageType = imageTypes.get(imageIndex);
        String uploadFlag = uploadFlags.get(imageIndex);

        // Puts the same three values in JSON for the log line; the request passes them as separate
        // arguments.
        JSONObject jo = new JSONObject();
        jo.put("applyNo", requireId);
        jo.put("imgType", imageType);
        jo.put("uploadFlag", uploadFlag);

        Logger.error( "***************传入数据进行签名 dataObj = "+jo.toJSONString());
        final File file = imageFiles.get(imageIndex);

        // The server answers with data_sign and sign for this one image, and both go into the
        // upload that follows.
        addSubscription(apiStores().loadImgUploadSign(requireId, imageType, uploadFlag),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject model) {

                        Logger.error("*************传入数据进行签名 数据获取: model = " + model);

                        if (model == null) {
                            Logger.error("*************传入数据进行签名 数据获取失败: data = null");
                            return;
                        }else {
                            // The code is tested with contains, so any code text that includes
                            // "200" counts as success.
                            String code = "" + model.get("code");
                            String msg = "" + model.get("msg");
                            //成功
                            if (code.contains("200")) {
                                JSONObject jsonObj= model.getJSONObject("data");
                                String dataSign = "" + jsonObj.get("data_sign");
                                String sign = "" + jsonObj.get("sign");

                                // The date part is requireId, then "date", then the current
                                // milliseconds; for example, "R1" at 123 ms gives "R1date123".
                                String timeString = "" +  System.currentTimeMillis();
                                String dateValue = requireId + "date" + timeString;

                                RequestBody date = createTextBody(dateValue);
                                RequestBody appId = createTextBody("YOUR_APP_ID");
                                RequestBody dataSignBody = createTextBody(dataSign.replaceAll("\"", "\""));
                                // The sign type sent with the signature is the fixed text "RSA".
                                RequestBody signType = createTextBody("RSA");
                                RequestBody signBody = createTextBody(sign);

                                // The image goes as form field "file" under its own file name.
                                MultipartBody.Part filePart = createFilePart("file",file);
                                uploadImageToPay(date,appId,dataSignBody,signType,signBody,filePart);
                            } else {
                                Logger.error( "***************传入数据进行签名 数据返回失败 msg = "+msg);
                                toastShow(msg);
                                dismissWaiting();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        //失败
                        Logger.error("*************传入数据进行签名 请求失败 msg = " + msg);
                        toastShow(msg);
                        dismissWaiting();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    //上传图片
    private void uploadImageToPay(RequestBody date,RequestBody appId,RequestBody dataSign,
                                  RequestBody signType,RequestBody sign,MultipartBody.Part file){

        // Uploads one signed image; only a resultCode of SUCCESS moves imageIndex forward and
        // starts the next signature, so uploads run one at a time in list order.
        addSubscription(apiStores().loadImgUpload(date,appId,dataSign,signType,sign,file),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject model) {
                        Logger.error("*************上传图片至盛付通 数据获取: model = " + model);

                        String resultCode = "" + model.get("resultCode");
                        String errorCode = "" + model.get("errorCode");
                        String errorMsg = "" + model.get("errorMsg");
                        if (resultCode.equals("SUCCESS")) {

                            Logger.debug( "********************上传成功 imgIndex = "+imageIndex);

                            // Example: with nine store images, the ninth SUCCESS brings imageIndex
                            // to 9, equal to imageCount, and the screen closes with the
                            // pending-review message.
                            imageIndex++;
                            if (imageIndex < imageCount) {
                                signAndUploadImage();
                            } else {
                                Logger.error("*************上传图片至盛付通 全部上传完成: ");
                                toastShow("信息已提交,等待审核");
                                dismissWaiting();
                                finish();
                            }
                        } else {
                            // Any other resultCode stops the loop at the current image; a new
                            // submit rebuilds every list and starts again at index 0.
                            Logger.error("*************上传图片至盛付通 上传图片失败");
                            toastShow("信息提交失败");
                            dismissWaiting();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        toastShow(msg);
                        Logger.error("*************上传图片至盛付通 msg = " + msg);
                        dismissWaiting();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    //保存完信息跳转
    private void postStoreInfo(HashMap<String, String> params,int index){

        // Posts the three photo URLs with require_id; index decides what happens after a
        // successful save.
        addSubscription(apiStores().loadOpenStoreInfo(params),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject model) {

                        // A null body returns without showing any message.
                        if (model == null) {
                            Logger.error("*************保存商户信息 数据获取失败: data = null");
                            return;
                        }else {
                            String code = "" + model.get("code");
                            String msg = "" + model.get("msg");
                            //成功
                            if (code.contains("200")) {

                                // Index 0 shows the waiting dialog here; later steps dismiss it on
                                // failure, and the final upload dismisses it on completion.
                                if(index == 0){
                                    showWaiting();
                                    submitOpen();
                                }else {
                                    // Any other index opens the bank screen and closes this one.
                                    toClass(OpenIntoBankActivity.class);
                                    finish();
                                }
                            } else {
                                Logger.error( "***************保存商户信息 数据返回失败 msg = "+msg);
                                toastShow(msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        //失败
                        Logger.error("*************保存商户信息 请求失败 msg = " + msg);
                        toastShow(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void initOcrToken(){
        // Asks the SDK for a new token in the background and keeps it in ocrToken; openCamera
        // reads the token from the SDK again on the next tap.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                String token = accessToken.getAccessToken();
                ocrToken = token;
            }
            @Override
            public void onError(OCRError error) {
               Logger.debug( "****************调用失败，返回OCRError子类SDKError对象 error.getMessage()->" + error.getMessage());
            }
        }, this.getApplicationContext());
    }

    //RequestBody 生成
    private RequestBody createTextBody(String value){
        // Each plain value goes as its own multipart part with media type multipart/form-data.
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }

    //MultipartBody.Part 生成
    private MultipartBody.Part createFilePart(String key, File file){
        // Wraps the file bytes with media type image/jpg and builds a form part named by key,
        // using the file's own name as the filename.
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        return MultipartBody.Part.createFormData(key, file.getName(), fileRequestBody);
    }

    /**  OSSCLIENT上传图片  */
    private OSS ossClient;
    //获取ossToken后上传
    private void fetchOssTokenAndUpload(final String fileName, final String filePath,final int imgType){

        // Runs after each capture: fetches temporary STS credentials (AccessKeyId,
        // AccessKeySecret, SecurityToken) from the server, builds an OSS client with them, then
        // uploads the file.
        addSubscription(apiStores().loadOssToken(),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject model) {

                        if (model == null) {
                            Logger.error("*************ossToken验证 数据获取失败: data = null");
                            return;
                        }else {
                            String statusCode = "" + model.get("StatusCode");
                            //成功
                            if (statusCode.contains("200")) {
                                // When StatusCode contains "200", a new client built from these
                                // credentials replaces ossClient for this upload.
                                String AccessKeyId = "" + model.get("AccessKeyId");
                                String AccessKeySecret = "" + model.get("AccessKeySecret");
                                String SecurityToken = "" + model.get("SecurityToken");
                                String Expiration = "" + model.get("Expiration");

                                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                                        AccessKeyId, AccessKeySecret,SecurityToken);
                                ClientConfiguration conf = new ClientConfiguration();
                                conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                                conf.setSocketTimeout(15 * 1000); // socket超时15秒
                                conf.setMaxConcurrentRequest(5); // 最大并发请求数
                                conf.setMaxErrorRetry(2); // 失败后最大重试次数
                                // Turns on the OSS SDK's own logging before the client is created.
                                OSSLog.enableLog();
                                // The endpoint passes through ApiClient.server before the client
                                // uses it.
                                ossClient = new OSSClient(getApplicationContext(), ApiClient.server("https://oss-cn-shenzhen.aliyuncs.com"), credentialProvider, conf);
                                //上传
                                uploadToOss(fileName,filePath,imgType);
                            } else {
                                Logger.error( "***************ossToken验证 ossToken验证失败");
                                toastShow("ossToken验证失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        //失败
                        toastShow(msg);
                        Logger.error("*************ossToken验证 msg = " + msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
    //上传至OSS
    private void uploadToOss(final String fileName, final String filePath, final int imgType){
        // The object key is the fixed folder "new_power/real_img/" plus fileName, and the URL
        // built on success uses the same path, so the two must change together.
        final PutObjectRequest put = new PutObjectRequest("sample-oss", "new_power/real_img/" + fileName, filePath);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });

        // asyncPutObject runs the put in the background and reports the outcome through this
        // callback.
        OSSAsyncTask task = ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                String statusCode = "" + result.getStatusCode();
                // Only status 200 records the URL; imgType 0, 1 or 2 selects doorPlaceUrl,
                // cashierUrl or businessAreaUrl, which the submit checks require.
                if (statusCode.equals("200")) {
                    String resultUrl = ApiClient.server("https://sample-oss.files.example/new_power/real_img/" + fileName);
                    if(imgType == 0){
                        doorPlaceUrl = resultUrl;
                    }
                    if(imgType == 1){
                        cashierUrl = resultUrl;
                    }
                    if(imgType == 2){
                        businessAreaUrl = resultUrl;
                    }

                } else {
                    Logger.error("***************阿里云OSS存储 上传图片 上传失败 msg = " + result.getETag());
                }
            }

            // A local failure shows a network toast and a service failure is only logged; in
            // either case the URL field keeps its old value, so submit still asks for that photo
            // if it was empty.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();

                    toastShow("网络异常!");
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
        // Blocks the calling thread until the put finishes, whether it succeeds or fails.
        task.waitUntilFinished(); // 等待直到任务完成


    }


}
