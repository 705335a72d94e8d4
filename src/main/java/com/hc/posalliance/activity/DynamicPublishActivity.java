/*
 * Lets the user write a text post, pick up to nine images and publish them. Tapping the grid asks
 * for camera and storage permissions, then opens the picker, and its result replaces the two
 * index-aligned lists imageItems and selectedPaths that the grid adapter shows. Submitting shows a
 * progress dialog. With no images it posts the text at once; otherwise it fetches STS credentials,
 * builds an OSS client and uploads each image as a thumbnail and a full file on a background
 * thread. When every full-size upload has succeeded, their object keys are joined with commas and
 * sent with the text to the publish endpoint, and a 200 reply closes the screen.
 */
package com.hc.posalliance.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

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
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.customize.MyGridView;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.retrofit.ApiClient;
import com.hc.posalliance.util.ImageConverterUtil;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;
import app.adapter.ImageGridAdapter;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ISNav;

/**
 * 发表动态页面
 */
public class DynamicPublishActivity extends BaseActivity implements ImageGridAdapter.ImageClickListener {

    public ImageButton back_imgbtn;
    public ConstraintLayout title_layout;
    public Button submit_btn;
    public EditText content_edit;
    public MyGridView image_grid;

    /**
     * Each entry holds one selected image as a File under the "path" key. Its size is the number
     * of full-size uploads that uploadToOss waits for before publishing.
     */
    public List<Map<String, Object>> imageItems;  //保存选中图片对应的文件
    /**
     * Object keys of full-size images uploaded in the current attempt, in upload order. The list
     * is cleared at the start of uploadImages and joined with commas for submitDynamic. Thumbnail
     * keys are never added.
     */
    public List<String> uploadedKeys;
    public List<String> selectedPaths;  //保存选中的图片路径
    public ImageGridAdapter imageAdapter;

    /**
     * Set by the success callback in initOcr; it stays null if OCR token retrieval fails.
     */
    public String accessToken;
    /**
     * Created in requestOssToken from each token reply, and uploadToOss dereferences it, so
     * uploads may only start after a successful token reply.
     */
    public OSS oss;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_publish);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        initView();

        // Requests storage access at launch, and a denial only shows a toast. Picking images asks
        // again, with camera access added.
        PermissionX.init(this)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean granted, List<String> grantedPermissions, List<String> deniedPermissions) {
                        if (!granted) {
                            toastShow("请开启文件等相关权限", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                        }
                    }
                });

        initOcr();
    }

    /**
     * On a press, it hides the soft keyboard when the focused view is an EditText and the touch
     * lands outside it, then dispatches normally. Other actions go to the window first and fall
     * back to onTouchEvent when no view consumes them, so drags and releases still reach their
     * views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the event's X and Y with the view's bounds in the window. The strict comparisons
     * count a touch exactly on an edge as outside. For an EditText at left 40, top 300, 600 wide
     * and 200 high, a touch at (100, 350) returns false and one at (100, 600) returns true. A null
     * or non-EditText focus returns false, so the keyboard is left alone.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            v.getLocationInWindow(leftTop);  //获取输入框当前的location位置
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Must run before the submit handler or the picker result can fire, because it creates
     * imageItems, selectedPaths and uploadedKeys, which both of them read.
     */
    public final void initView() {
        back_imgbtn = findViewById(R.id.back_ibtn);
        title_layout = findViewById(R.id.title_layout);
        title_layout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);  //顶部留出状态栏高度
        back_imgbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submit_btn = findViewById(R.id.submit_button);
        content_edit = findViewById(R.id.contact_content_edit);
        image_grid = findViewById(R.id.image_grid);

        //提交发表动态
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed in submitDynamic's callbacks, or when the token request
                // or an image upload fails.
                showProgressDialog("动态发布中");

                // Any selected image routes the submit through the token fetch and the uploads.
                // The empty-string argument below tells the publish call that there are no image
                // keys.
                if (imageItems.size() > 0) {  //上传了图片，上传到阿里云OSS服务器，图片名称传入发表动态接口
                    requestOssToken();

                } else {  //未上传图片，图片名称传入空
                    submitDynamic("");
                }
            }
        });

        uploadedKeys = new ArrayList<>();
        selectedPaths = new ArrayList<>();
        imageItems = new ArrayList<>();
        // The adapter is given imageItems and this activity as its listener, so its delete action
        // calls back into onDeleteClick.
        imageAdapter = new ImageGridAdapter(this, imageItems);
        imageAdapter.setListener(this);
        image_grid.setAdapter(imageAdapter);
        image_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each grid tap requests camera access as well as storage, because the picker is
                // configured with needCamera and can take a photo as well as browse files.
                PermissionX.init(DynamicPublishActivity.this)
                        .permissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean granted, List<String> grantedPermissions, List<String> deniedPermissions) {
                                if (granted) {
                                    openImagePicker();
                                } else {
                                    toastShow("请开启相机等相关权限", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 101, the code that openImagePicker passes to the picker, is handled;
        // any other result is ignored here.
        switch (requestCode) {
            case 101:  //相册图片选择
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra("result");

                    // The picker returns the full selection, so both lists are replaced rather
                    // than appended to. imageItems and selectedPaths stay index-aligned, which
                    // onDeleteClick relies on.
                    selectedPaths.clear();
                    selectedPaths.addAll(list);

                    // 显示选择的图片
                    imageItems.clear();
                    for (int i=0; i < selectedPaths.size(); i++) {
                        File file = new File(selectedPaths.get(i));

                        Map<String, Object> imageItemMap = new HashMap<>();
                        // The File itself is stored, not a string, and uploadImages turns it back
                        // into a path with toString.
                        imageItemMap.put("path", file);
                        imageItems.add(imageItemMap);
                    }

                    imageAdapter.notifyDataSetChanged();

                } else {
                    // A cancelled picker or missing data leaves the current selection unchanged
                    // and only shows a toast.
                    toastShow("未选择照片");
                }
                break;
        }
    }

    // 打开相册选择图片，已有选中图片时记住已选
    public final void openImagePicker() {
        ISListConfig config;

        // The two configurations differ only in the boolean passed to rememberSelected, which is
        // true once images are already selected. Change any other setting in both branches.
        if (selectedPaths.size() > 0) {
            ISListConfig.Builder builder = new ISListConfig.Builder();
            builder.multiSelect(true);
            builder.rememberSelected(true);
            // As ARGB ints, 0 is fully transparent and -1 is opaque white. maxNum caps the picker
            // at nine images.
            builder.btnBgColor(0);
            builder.btnTextColor(Color.parseColor("#087EE7"));
            builder.statusBarColor(-1);
            builder.backResId(R.drawable.orc_back);
            builder.title("选择动态图片");
            builder.titleColor(Color.parseColor("#282828"));
            builder.titleBgColor(-1);
            builder.needCrop(false);
            builder.needCamera(true);
            builder.maxNum(9);
            config = builder.build();
        } else {
            ISListConfig.Builder builder = new ISListConfig.Builder();
            builder.multiSelect(true);
            builder.rememberSelected(false);
            builder.btnBgColor(0);
            builder.btnTextColor(Color.parseColor("#087EE7"));
            builder.statusBarColor(-1);
            builder.backResId(R.drawable.orc_back);
            builder.title("选择动态图片");
            builder.titleColor(Color.parseColor("#282828"));
            builder.titleBgColor(-1);
            builder.needCrop(false);
            builder.needCamera(true);
            builder.maxNum(9);
            config = builder.build();
        }

        // The request code 101 must match the case handled in onActivityResult.
        ISNav.getInstance().toListActivity(this, config, 101);
    }

    //请求阿里云OSS授权
    public final void requestOssToken() {

        // Each submit fetches a new token and replaces oss, so a second attempt builds its client
        // from the latest reply.
        addSubscription(apiStores().loadOssToken(),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        if (data == null) {
                            dismissProgressDialog();
                            Logger.error("*************ossToken验证 数据获取失败: data = null");
                            return;
                        }

                        // Concatenating with an empty string turns a missing field into "null"
                        // instead of throwing, and contains accepts any status text that includes
                        // 200.
                        String response = "" + data.get("StatusCode");
                        if (response.contains("200")) {
                            String accessKeyId = "" +  data.get("AccessKeyId");
                            String accessKeySecret = "" +  data.get("AccessKeySecret");
                            String securityToken = "" + data.get("SecurityToken");
                            String expiration = "" + data.get("Expiration");

                            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
                            ClientConfiguration conf = new ClientConfiguration();
                            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                            conf.setSocketTimeout(15 * 1000); // socket超时15秒
                            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                            conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
                            OSSLog.enableLog();

                            oss = new OSSClient(getApplicationContext(), ApiClient.server("https://oss-cn-shenzhen.aliyuncs.com"), credentialProvider, conf);

                            // Uploads run off the main thread because uploadToOss blocks on each
                            // task until that task ends.
                            new Thread(() -> uploadImages()).start();

                        } else {
                            dismissProgressDialog();
                            Logger.error("***************ossToken验证 ossToken验证失败");
                            toastShow("ossToken验证失败");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        dismissProgressDialog();
                        toastShow(msg);
                        Logger.error("*************ossToken验证 data = " + msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public final void uploadImages() {
        // Clearing here drops keys from an earlier attempt, so the count check in uploadToOss
        // starts from zero.
        uploadedKeys.clear();

        // With several images, each one gets a square 102 by 102 thumbnail; a single image gets a
        // 184 by 242 thumbnail. Each image is sent twice, thumbnail first, under the prefix that
        // uploadToOss adds.
        if (imageItems.size() > 1) {
            for (int i=0; i < imageItems.size(); i++) {
                File f = new File(imageItems.get(i).get("path").toString());
                Bitmap thumbnail = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(f.getPath()), 102, 102);
                // The thumbnail is written to a file named after the current millisecond time so
                // it can be uploaded from a path. An empty path returns from the method without
                // publishing.
                String thumbPath = ""+ ImageConverterUtil.createFile(mActivity, thumbnail, System.currentTimeMillis()+".jpg");
                if (thumbPath.isEmpty()) {
                    return;
                }

                String timestamp = "" + System.currentTimeMillis();
                // Each key joins userId, one timestamp and the index. For example, userId u1,
                // timestamp 1000 and i 2 give u110002mini.jpg and u110002.jpg, so the thumbnail
                // and the full image share a stem.
                uploadToOss(userId+timestamp+i+"mini.jpg", thumbPath, "mini", i);
                String file_url = ""+f.getPath();
                uploadToOss(userId+timestamp+i+".jpg", file_url, "raw", i);
            }

        } else {
            File imageFile = new File(imageItems.get(0).get("path").toString());
            Bitmap thumbnail = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(imageFile.getPath()), 184, 242);
            String thumbPath = ""+ ImageConverterUtil.createFile(mActivity, thumbnail, System.currentTimeMillis()+".jpg");
            if (thumbPath.isEmpty()) {
                return;
            }
            String timestamp = "" + System.currentTimeMillis();
            uploadToOss(userId+timestamp+"0mini.jpg", thumbPath, "mini", 0);
            String file_url = ""+imageFile.getPath();
            uploadToOss(userId+timestamp+"0.jpg", file_url, "raw", 0);
        }
    }

    public final void uploadToOss(final String objectKey, String file_url, final String variant, final int index) {

        // The object is stored under new_power/dynamic/ followed by the key built in uploadImages.
        PutObjectRequest put = new PutObjectRequest("example-bucket", "new_power/dynamic/"+objectKey, file_url);

        // 文件上传进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });

        // 异步上传
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Logger.debug("***********StatusCode: " + result.getStatusCode());

                String statusCode = ""+result.getStatusCode();

                // Only a full-size success counts toward publishing. A thumbnail success is logged
                // and otherwise ignored.
                if (statusCode.equals("200")) {
                    if (variant.equals("raw")) {
                        uploadedKeys.add(objectKey);

                        // Publishing fires once, when the last full-size key arrives. With three
                        // images whose keys are a, b and c, the string sent is a,b,c.
                        if(uploadedKeys.size() == imageItems.size()) {
                            String imageKeys = "";
                            for (int i=0; i < uploadedKeys.size(); i++) {
                                if (i == 0) {
                                    imageKeys = ""+uploadedKeys.get(i);

                                } else {
                                    imageKeys = imageKeys +  "," + uploadedKeys.get(i);
                                }
                            }

                            submitDynamic(imageKeys);
                        }
                    }

                } else {
                    Logger.error("***************阿里云OSS存储 上传图片 上传失败 msg = " + result.getETag());
                    toastShow("第 "+(index+1)+"张上传失败");
                }

            }

            // A failure closes the dialog and names the image. uploadedKeys then never reaches the
            // image count, so submitDynamic is not called for this attempt.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                runOnUiThread(() -> {
                    dismissProgressDialog();
                    toastShow("第 "+(index+1)+"张上传失败");
                });
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常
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

        // Blocks the upload thread until this upload ends, so uploads run one after another and
        // keys are added in image order.
        task.waitUntilFinished();
    }

    //发表动态
    public final void submitDynamic(String content_images) {
        // Concatenation turns the Editable into its text, and an empty field is sent as an empty
        // string.
        String dynamic_text = content_edit.getText()+"";

        // userId and userToken come from BaseActivity. content_images is either the comma-joined
        // list from uploadToOss or an empty string.
        addSubscription(apiStores().loadPublishDynamic(userId, userToken, dynamic_text, content_images),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // The dialog is closed first, so it goes away even when the reply body is
                        // null.
                        dismissProgressDialog();

                        if (data == null) {
                            Logger.error("*************发表动态 数据获取失败: data = null");
                            return;
                        }

                        Logger.error("*************发表动态 data = " + data);

                        String code = ""+data.get("code");
                        String msg = ""+data.get("msg");

                        // On success the server message is shown and the screen closes. Any other
                        // code keeps the screen open, so the user can submit again.
                        if (code.contains("200")) {
                            toastShow(msg);
                            finish();

                        } else {
                            dismissProgressDialog();
                            Logger.error("***************发表动态 数据返回失败 msg = " + msg);
                            toastShow(msg);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        dismissProgressDialog();
                        Logger.error("*************发表动态 请求失败 msg = " + msg);
                        toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Starts OCR token retrieval asynchronously at launch. On success the token is stored in
     * accessToken, and a failure is only logged.
     */
    public final void initOcr() {
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // 调用成功，返回AccessToken对象
                String token = result.getAccessToken();
                accessToken = token;
            }
            @Override
            public void onError(OCRError error) {
                Logger.debug("****************调用失败，返回OCRError子类SDKError对象 error.getMessage()->"+error.getMessage());
            }
        }, getApplicationContext());
    }

    // 删除对应位置的图片
    @Override
    public void onDeleteClick(int position) {
        // Both lists drop the same index, which keeps them aligned for the next picker call and
        // upload.
        imageItems.remove(position);
        selectedPaths.remove(position);

        imageAdapter.notifyDataSetChanged();
    }
}
