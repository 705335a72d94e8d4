/*
 * Collects the settlement bank details for a merchant onboarding step. There is a corporate
 * account block and, for merchant types other than "0", a legal-representative card block. Values
 * start from the shared JSON string OpenIntoStoreActivity.openDetailJson, are edited through
 * picker screens whose answers return by request code in onActivityResult, and are written back to
 * that string and posted to the server on submit or back. Photos are taken with the OCR camera
 * screen and uploaded to OSS with a freshly fetched STS token; the object URL lands in the
 * matching image field. Picking a province and city runs a signed branch query that decides
 * whether the branch row shows the "不需要" marker.
 */
package com.hc.posalliance.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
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
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.Gson;
import com.hc.posalliance.R;
import com.hc.posalliance.baiduface.FileUtil;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.BankBranchModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.hc.posalliance.retrofit.ApiClient;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import com.bumptech.glide.Glide;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.hc.posalliance.util.MD5Util;
import app.util.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the click listener for every tappable row. Request codes pair each launched screen
 * with its result branch: 101/102 bank, 201/202 province and city, 301/302 branch, 203 corporate
 * photo and 111 legal card photo. Lower-numbered codes belong to the corporate block and
 * higher-numbered ones to the legal block.
 */
public class OpenIntoBankActivity extends BaseActivity implements View.OnClickListener {

    //布局变量声明
    public ImageButton backButton, accountPhotoButton, legalPhotoButton;
    /**
     * Text fields are only copied into the String fields when submit or back is pressed, so the
     * String fields can lag behind what is on screen until then.
     */
    public EditText bankAccountEdit, accountNameEdit, legalAccountEdit, legalAccountNameEdit;
    /**
     * Branch rows double as state: when their text contains "不需要", branch selection is blocked and
     * the branch is not required on submit.
     */
    public TextView bankNameView, regionView, branchNameView, tipView, legalBankNameView, legalRegionView, legalBranchNameView;

    public QMUIRoundButton submitButton;
    public ConstraintLayout titleLayout, legalInfoLayout;

    public Bundle bundle;
    /**
     * merchantType "0" hides the legal block, skips corporate validation and sends "C(个人)" as the
     * account type; any other value sends "B(企业)".
     */
    public String requireId = "", merchantType = "";

    //页面传输字段
    public String bankImageUrl = "", bankAccount = "", bankAccountName = "", bankName = "", bankProvince = "", bankCity = "", branchName = "";
    /**
     * Legal-block mirror of the corporate fields. All start as "" and are overwritten by
     * restoreFormData during onCreate.
     */
    public String legalBankImageUrl = "", legalBankAccount = "", legalBankAccountName = "", legalBankName = "", legalBankProvince = "", legalBankCity = "", legalBranchName = "";
    /**
     * Recomputed from merchantType right before each branch screen launch or branch query, so it
     * never keeps a stale type.
     */
    public String companyOrPersonal = "";

    /**
     * Filled asynchronously by initOcrAccessToken. openCamera checks the SDK's own token instead
     * of this field.
     */
    public String accessTokenValue;

    /**
     * 阿里云 OSS
     */
    public OSS ossClient;


    /**
     * Each row that depends on earlier choices refuses to open and toasts until its prerequisites
     * are set: bank before region, bank and region before branch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.accountPhotoImageButton:
                openCamera(0);  //对公照片
                break;
            case R.id.bankNameView:
                // The bank list screen answers with "bank_name" under request code 101, handled in
                // onActivityResult.
                toClass(BankListActivity.class, 101);
                break;
            case R.id.legalBankNameView:
                // An empty bundle is passed; the legal bank pick differs from the corporate one
                // only by its request code 102.
                bundle = new Bundle();
                toClass(BankListActivity.class, bundle, 102);
                break;
            case R.id.regionView:
                // A region is meaningless without a bank, because the branch query that follows a
                // region pick signs and sends the bank name.
                if (bankName.isEmpty()) {
                    toastShow("请先选择开户银行");
                    return;
                }
                bundle = new Bundle();
                // The address screen gets the onboarding id and the "二级" level, and answers with
                // "province" and "city".
                bundle.putString("require_id", requireId);
                bundle.putString("type", "二级");
                toClass(OpenAddressActivity.class, bundle, 201);
                break;
            case R.id.legalRegionView:
                if (legalBankName.isEmpty()) {
                    toastShow("请先选择开户银行");
                    return;
                }
                bundle = new Bundle();
                bundle.putString("require_id", requireId);
                bundle.putString("type", "二级");
                toClass(OpenAddressActivity.class, bundle, 202);
                break;
            case R.id.branchNameView:
                // After a branch query reports no branch is needed, the row shows the marker, and
                // tapping it only toasts.
                if (branchNameView.getText().toString().contains("不需要")) {
                    toastShow("无需填写支行");
                    return;
                }
                if (bankName.isEmpty()) {
                    toastShow("请先选择开户银行");
                    return;
                }
                if (bankProvince.isEmpty() || bankCity.isEmpty()) {
                    toastShow("请先选择开户行地址");
                    return;
                }
                //传输开户账户类型
                if (merchantType.equals("0")) {
                    companyOrPersonal = "C(个人)";
                } else {
                    companyOrPersonal = "B(企业)";
                }
                // The branch screen receives the same four values that buildBranchQuery signs:
                // bank, province, city and account type.
                bundle = new Bundle();
                bundle.putString("bankName", bankName);
                bundle.putString("provinceName", bankProvince);
                bundle.putString("cityName", bankCity);
                bundle.putString("companyOrPersonal", companyOrPersonal);
                toClass(BankBranchActivity.class, bundle, 301);
                break;
            case R.id.legalBranchNameView:
                // Same guard chain as the corporate branch row, but it reads the legal fields and
                // returns under code 302.
                if (legalBranchNameView.getText().toString().contains("不需要")) {
                    toastShow("无需填写支行");
                    return;
                }
                if (legalBankName.isEmpty()) {
                    toastShow("请先选择开户银行");
                    return;
                }
                if (legalBankProvince.isEmpty() || legalBankCity.isEmpty()) {
                    toastShow("请先选择开户行地址");
                    return;
                }
                //传输开户账户类型
                if (merchantType.equals("0")) {
                    companyOrPersonal = "C(个人)";
                } else {
                    companyOrPersonal = "B(企业)";
                }
                bundle = new Bundle();
                bundle.putString("bankName", legalBankName);
                bundle.putString("provinceName", legalBankProvince);
                bundle.putString("cityName", legalBankCity);
                bundle.putString("companyOrPersonal", companyOrPersonal);
                toClass(BankBranchActivity.class, bundle, 302);
                break;
            case R.id.legalPhotoImageButton:
                openCamera(1);  //法人银行卡照片
                break;
            case R.id.submitButton:
                // Editable values are captured at submit time; only the picker-driven fields were
                // already kept in sync.
                bankAccount = "" + bankAccountEdit.getText();
                bankAccountName = "" + accountNameEdit.getText();
                //判断商户类型
                if (!merchantType.equals("0")) {
                    // Corporate checks run only for merchant types other than "0". They stop at
                    // the first gap, in this order: photo, account, name, bank, province and city,
                    // then branch.
                    if (bankImageUrl.isEmpty()) {
                        toastShow("请上传开户许可证照片");
                        return;
                    }
                    if (bankAccount.isEmpty()) {
                        toastShow("请填写对公账户");
                        return;
                    }
                    if (bankAccountName.isEmpty()) {
                        toastShow("请填写对公账户名称");
                        return;
                    }
                    if (bankName.isEmpty()) {
                        toastShow("请选择对公账户开户银行");
                        return;
                    }
                    if (bankProvince.isEmpty() || bankCity.isEmpty()) {
                        toastShow("请选择对公账户开户行省市");
                        return;
                    }
                    // A branch is mandatory unless the row currently shows the marker set by
                    // postBranchQuery.
                    if (!("" + branchNameView.getText()).contains("不需要")) {
                        if (branchName.isEmpty()) {
                            toastShow("请选择对公账户开户行支行");
                            return;
                        }
                    }
                }
                // Type "0" saves right away with type 0. Its legal block is hidden and not
                // validated.
                if (merchantType.equals("0")) {
                    saveStoreInfo(0);
                    break;
                }
                // Legal values are read here, after the type "0" exit, so type "0" submits
                // whatever legal values were restored.
                legalBankAccount = "" + legalAccountEdit.getText();
                legalBankAccountName = "" + legalAccountNameEdit.getText();
                if (legalBankImageUrl.isEmpty()) {
                    toastShow("请上传法人银行卡照片");
                    return;
                }
                if (legalBankAccount.isEmpty()) {
                    toastShow("请填写法人银行卡账号");
                    return;
                }
                if (legalBankAccountName.isEmpty()) {
                    toastShow("请填写法人银行卡持卡人");
                    return;
                }
                if (legalBankName.isEmpty()) {
                    toastShow("请选择法人银行卡账户开户银行");
                    return;
                }
                if (legalBankProvince.isEmpty() || legalBankCity.isEmpty()) {
                    toastShow("请选择法人银行卡开户行省市");
                    return;
                }
                if (!("" + legalBranchNameView.getText()).contains("不需要")) {
                    if (legalBranchName.isEmpty()) {
                        toastShow("请选择法人银行卡开户行支行");
                        return;
                    }
                }
                // Type 0 means that a successful save moves on to OpenIntoPhotoActivity (see
                // postStoreInfo).
                saveStoreInfo(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before restoreFormData, because restoring writes into the views it
        // looks up. The OCR token request is started early so the token is usually ready before
        // the user opens the camera.
        setContentView(R.layout.activity_open_into_bank);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        initView();
        //初始化token
        initOcrAccessToken();
        //恢复存储信息
        restoreFormData();
    }

    /**
     * 初始化界面
     */
    public final void initView() {
        backButton = findViewById(R.id.backButton);
        TextView titleView = findViewById(R.id.titleView);
        titleLayout = findViewById(R.id.titleLayout);

        // The status bar was made translucent above, so the title is pushed down by its height to
        // avoid overlapping it.
        titleLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back saves without any validation. It first copies all four text fields so
                // unsaved typing is not lost.
                bankAccount = "" + bankAccountEdit.getText();
                bankAccountName = "" + accountNameEdit.getText();
                legalBankAccount = "" + legalAccountEdit.getText();
                legalBankAccountName = "" + legalAccountNameEdit.getText();
                // Type 1 makes a successful save open OpenIntoPapersActivity instead of the photo
                // screen.
                saveStoreInfo(1);
            }
        });

        //主体信息模块
        accountPhotoButton = findViewById(R.id.accountPhotoImageButton);
        // The local label views below are only looked up; nothing here changes them.
        bankAccountEdit = findViewById(R.id.bankAccountEdit);
        accountNameEdit = findViewById(R.id.accountNameEdit);
        TextView accountBankLabel = findViewById(R.id.accountBankLabel);
        bankNameView = findViewById(R.id.bankNameView);
        TextView bankSiteLabel = findViewById(R.id.bankSiteLabel);
        regionView = findViewById(R.id.regionView);
        TextView regionLabel = findViewById(R.id.regionLabel);
        branchNameView = findViewById(R.id.branchNameView);
        TextView branchNameLabel = findViewById(R.id.branchNameLabel);

        //法人信息模块
        legalInfoLayout = findViewById(R.id.legalInfoLayout);
        legalPhotoButton = findViewById(R.id.legalPhotoImageButton);
        legalAccountEdit = findViewById(R.id.legalAccountEdit);
        legalAccountNameEdit = findViewById(R.id.legalAccountNameEdit);
        TextView legalAccountLabel = findViewById(R.id.legalAccountLabel);
        legalBankNameView = findViewById(R.id.legalBankNameView);
        TextView legalBankLabel = findViewById(R.id.legalBankLabel);
        legalRegionView = findViewById(R.id.legalRegionView);
        TextView legalRegionLabel = findViewById(R.id.legalRegionLabel);
        legalBranchNameView = findViewById(R.id.legalBranchNameView);
        TextView legalBranchLabel = findViewById(R.id.legalBranchLabel);

        //按钮提交模块
        submitButton = findViewById(R.id.submitButton);
        tipView = findViewById(R.id.tipView);

        //监听
        accountPhotoButton.setOnClickListener(this);
        // The corporate photo button and all four corporate rows route to this activity's onClick.
        bankNameView.setOnClickListener(this);
        regionView.setOnClickListener(this);
        branchNameView.setOnClickListener(this);

        legalPhotoButton.setOnClickListener(this);
        legalBankNameView.setOnClickListener(this);
        legalRegionView.setOnClickListener(this);
        legalBranchNameView.setOnClickListener(this);

        submitButton.setOnClickListener(this);

    }

    /**
     * 界面回跳
     *
     * @param requestCode 回跳标志
     * @param resultCode  回跳值
     * @param data        回跳 intent 数据绑定
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch checks RESULT_OK, and the picker branches also need non-null extras; a
        // cancelled picker leaves the fields untouched.
        super.onActivityResult(requestCode, resultCode, data);

        //银行名称
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // Concatenating with "" turns a missing key into the text "null" rather than
                    // an empty string, so emptiness checks would pass.
                    bankName = "" + extras.getString("bank_name");
                    bankNameView.setText(bankName);
                }
            }
        }

        //法人银行名称
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    legalBankName = "" + extras.getString("bank_name");
                    legalBankNameView.setText(legalBankName);
                }
            }
        }

        //省市地址
        if (requestCode == 201) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    bankProvince = "" + extras.getString("province");
                    bankCity = "" + extras.getString("city");
                    // The row shows province and city joined with no separator, for example "P"
                    // and "C" display as "PC"; the same join is used in restoreFormData.
                    String cityName = bankProvince + bankCity;
                    // The branch query then runs under code 201 and may replace the branch row
                    // text with the marker or clear it.
                    regionView.setText("" + cityName);
                    //请求查询是否需要支行信息
                    buildBranchQuery(201);
                }
            }
        }

        //法人省市地址
        if (requestCode == 202) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    legalBankProvince = "" + extras.getString("province");
                    legalBankCity = "" + extras.getString("city");
                    String bankCityName = legalBankProvince + legalBankCity;
                    // Same as the corporate region branch, but it stores the legal fields and
                    // queries under code 202.
                    legalRegionView.setText("" + bankCityName);
                    //请求查询 支行信息
                    buildBranchQuery(202);
                }
            }
        }

        //支行名称
        if (requestCode == 301) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // A picked branch overwrites any marker text that the row showed.
                    branchName = "" + extras.getString("branch_name");
                    branchNameView.setText(branchName);
                }
            }

        }

        //法人银行支行名称
        if (requestCode == 302) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    legalBranchName = "" + extras.getString("branch_name");
                    legalBranchNameView.setText(legalBranchName);
                }
            }

        }

        //对公照片
        if (requestCode == 203 && resultCode == Activity.RESULT_OK) {
            // Both camera launches write to this one FileUtil save file, so each result reads the
            // most recent capture from the same path.
            String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            Glide.with(mActivity).load(bitmap).skipMemoryCache(true)
                    .error(R.drawable.picerror).into(accountPhotoButton);

            //下发token保存文件至OSS 并 获取URL路径至服务器
            String imageName = "" + System.currentTimeMillis();
            // The object name is the onboarding id plus the current milliseconds plus ".jpg", for
            // example id "R1" at 123 gives "R1123.jpg". uploadToOss then puts it under its folder
            // prefix.
            String bucketPath = requireId + imageName + ".jpg";
            // Type 0 makes the finished upload store its URL in bankImageUrl.
            fetchOssTokenAndUpload(bucketPath, filePath, 0);

        }

        //法人银行卡照片
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
            //银行卡OCR识别显示
            recognizeBankCard(filePath);
            //照片根据路径展示
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            Glide.with(mActivity).load(bitmap).skipMemoryCache(true)
                    .error(R.drawable.picerror).into(legalPhotoButton);

            //下发token保存文件至OSS 并 获取URL路径至服务器
            String imageName = "" + System.currentTimeMillis();
            // The legal photo name is prefixed with userId from the base class, not requireId.
            // Type 1 sends the URL to legalBankImageUrl.
            String bucketPath = userId + imageName + ".jpg";
            fetchOssTokenAndUpload(bucketPath, filePath, 1);

        }

    }

    /**
     * 恢复入网详情存储数据
     */
    public final void restoreFormData() {
        // This expects openDetailJson to already hold a JSON object written by the store screen or
        // by saveStoreInfo.
        JSONObject data = JSON.parseObject(OpenIntoStoreActivity.openDetailJson);

        // Each value goes through "" + get, so a missing or null entry becomes the text "null";
        // only keys stored as "" restore as empty.
        merchantType = "" + data.get("merchant_type");
        requireId = "" + data.get("require_id");
        bankImageUrl = "" + data.get("bank_image_url");
        bankAccount = "" + data.get("bank_account");
        bankAccountName = "" + data.get("bank_account_name");
        bankName = "" + data.get("bank_name");
        bankProvince = "" + data.get("bank_province");
        bankCity = "" + data.get("bank_city");
        branchName = "" + data.get("branch_name");

        legalBankImageUrl = "" + data.get("legal_bank_image_url");
        legalBankAccount = "" + data.get("legal_bank_account");
        legalBankAccountName = "" + data.get("legal_bank_account_name");
        legalBankName = "" + data.get("legal_bank_name");
        legalBankProvince = "" + data.get("legal_bank_province");
        legalBankCity = "" + data.get("legal_bank_city");
        legalBranchName = "" + data.get("legal_branch_name");

        // The first tip is shown only when the stored merchant type is the empty string.
        if (merchantType.equals("")) {
            tipView.setText("温馨提示: 个体商户若无对公账户，对公信息可填写上传法人对私结算信息。");
        } else {
            tipView.setText("温馨提示: 请仔细核对信息无误再进行下一步。");
        }

        //个人商户隐藏法人信息模块
        if (merchantType.equals("0")) {
            // For type "0" the legal views are hidden, but they are still filled below.
            legalInfoLayout.setVisibility(View.GONE);
        } else {
            legalInfoLayout.setVisibility(View.VISIBLE);
        }

        // A stored URL is shown only when present; otherwise the button keeps its layout image.
        if (!bankImageUrl.isEmpty()) {
            Glide.with(mActivity).load(bankImageUrl).centerCrop().error(R.drawable.picloaderror).into(accountPhotoButton);
        }
        bankAccountEdit.setText(bankAccount);
        accountNameEdit.setText(bankAccountName);
        bankNameView.setText(bankName);
        regionView.setText(bankProvince + bankCity);
        // A saved branch wins. Without one, a known bank and region rerun the branch query so the
        // row regains its marker or stays open. With neither, the row is left as laid out.
        if (!branchName.isEmpty()) {
            branchNameView.setText(branchName);
        } else if (!bankName.isEmpty() && !(bankProvince.isEmpty() || bankCity.isEmpty())) {
            buildBranchQuery(201);
        }

        if (!legalBankImageUrl.isEmpty()) {
            Glide.with(mActivity).load(legalBankImageUrl).centerCrop().error(R.drawable.picloaderror).into(legalPhotoButton);
        }
        legalAccountEdit.setText(legalBankAccount);
        legalAccountNameEdit.setText(legalBankAccountName);
        legalBankNameView.setText(legalBankName);
        legalRegionView.setText(legalBankProvince + legalBankCity);
        // Same restore rule for the legal branch, queried under code 202.
        if (!legalBranchName.isEmpty()) {
            legalBranchNameView.setText(legalBranchName);
        } else if (!legalBankName.isEmpty() && !(legalBankProvince.isEmpty() || legalBankCity.isEmpty())) {
            buildBranchQuery(202);
        }

    }

    /**
     * 查询 支行 信息列表
     */
    public final void buildBranchQuery(int type) {
        //传输开户账户类型
        if (merchantType.equals("0")) {
            // The account type is part of the signed text, so it must be set before dataValue is
            // built.
            companyOrPersonal = "C(个人)";
        } else {
            companyOrPersonal = "B(企业)";
        }

        String dataValue;

        String customerNo = "YOUR_CUSTOMER_NO";
        String charset = "utf-8";
        String signType = "MD5";
        String bankName;
        String bankProvince;
        String bankCity;
        // Code 201 selects the corporate fields and any other code selects the legal ones. The
        // locals shadow the fields of the same name.
        switch (type) {
            case 201:
                bankName = this.bankName;
                bankProvince = this.bankProvince;
                bankCity = this.bankCity;
                break;
            default:
                bankName = this.legalBankName;
                bankProvince = this.legalBankProvince;
                bankCity = this.legalBankCity;
                break;
        }
        // The text to sign joins charset, signType, customerNo, account type, bank, province and
        // city with no separators, in that fixed order. For example bank "X", province "P", city
        // "Q" and type "C(个人)" end in "C(个人)XPQ".
        dataValue = charset + signType + customerNo + companyOrPersonal + bankName + bankProvince + bankCity;

        //签名密钥
        String key = "YOUR_SIGN_KEY";
        // The sign is the upper-cased 32-character MD5 of dataValue with the key appended.
        // Changing any signed value or its order after this line would make the sent fields
        // disagree with the sign.
        String keyStr = MD5Util.md5_32(dataValue + key).toUpperCase();

        // These key names are what Gson later maps onto BankBranchModel in postBranchQuery, so
        // they must match that model's mapping.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("customerNo", customerNo);
        jsonObject.put("charset", charset);
        jsonObject.put("signType", signType);
        jsonObject.put("sign", keyStr);
        jsonObject.put("bankName", bankName);
        jsonObject.put("provinceName", bankProvince);
        jsonObject.put("cityName", bankCity);
        jsonObject.put("companyOrPersonal", companyOrPersonal);
        Logger.debug("******该银行下支行列表 map = " + jsonObject.toJSONString());
        //请求该银行下支行列表
        postBranchQuery(jsonObject.toJSONString(), type);

    }

    /**
     * 存储入网详情信息
     */
    public final void saveStoreInfo(int type) {

        // The request map carries require_id plus all fourteen bank fields; the JSON write-back
        // below updates the same fourteen.
        HashMap<String, String> map = new HashMap<>();
        // Parsing a fresh copy keeps every key this screen does not own, such as merchant_type,
        // intact in the shared string.
        JSONObject joinDetailData = JSON.parseObject(OpenIntoStoreActivity.openDetailJson);

        map.put("require_id", requireId);

        map.put("bank_image_url", bankImageUrl);
        map.put("bank_account", bankAccount);
        map.put("bank_account_name", bankAccountName);
        map.put("bank_name", bankName);
        map.put("bank_province", bankProvince);
        map.put("bank_city", bankCity);
        map.put("branch_name", branchName);

        map.put("legal_bank_image_url", legalBankImageUrl);
        map.put("legal_bank_account", legalBankAccount);
        map.put("legal_bank_account_name", legalBankAccountName);
        map.put("legal_bank_name", legalBankName);
        map.put("legal_bank_province", legalBankProvince);
        map.put("legal_bank_city", legalBankCity);
        map.put("legal_branch_name", legalBranchName);


        joinDetailData.put("bank_image_url", bankImageUrl);
        joinDetailData.put("bank_account", bankAccount);
        joinDetailData.put("bank_account_name", bankAccountName);
        joinDetailData.put("bank_name", bankName);
        joinDetailData.put("bank_province", bankProvince);
        joinDetailData.put("bank_city", bankCity);
        joinDetailData.put("branch_name", branchName);

        joinDetailData.put("legal_bank_image_url", legalBankImageUrl);
        joinDetailData.put("legal_bank_account", legalBankAccount);
        joinDetailData.put("legal_bank_account_name", legalBankAccountName);
        joinDetailData.put("legal_bank_name", legalBankName);
        joinDetailData.put("legal_bank_province", legalBankProvince);
        joinDetailData.put("legal_bank_city", legalBankCity);
        joinDetailData.put("legal_branch_name", legalBranchName);

        // The shared string is replaced before the network call. Edits survive in memory even if
        // the save request fails.
        OpenIntoStoreActivity.openDetailJson = "" + joinDetailData.toJSONString();

        // The type passes through to postStoreInfo: 0 opens the photo screen, anything else the
        // papers screen.
        postStoreInfo(map, type);

    }

    //OCR 授权 token
    public AccessToken hasGotToken;

    /**
     * 调用相机 入网证件照扫描
     */
    public final void openCamera(final int cameraType) {
        // The token is read from the SDK before the permission dialog, so a token that arrives
        // while the dialog is open is not seen until the next tap.
        hasGotToken = OCR.getInstance(this).getAccessToken();
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(
                        new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                // All three permissions must be granted; a partial grant only
                                // toasts.
                                if (!allGranted) {
                                    toastShow("请开启相机等相关权限");
                                    return;
                                }
                                // The camera opens only with a non-empty SDK token. Otherwise
                                // token init is restarted and the user is asked to retry.
                                if (hasGotToken != null && !TextUtils.isEmpty(hasGotToken.getAccessToken())) {
                                    // cameraType 0 opens the general-content camera and returns
                                    // under 203. Any other value opens the bank-card camera and
                                    // returns under 111. Both write to the same save file.
                                    if (cameraType == 0) {
                                        Intent intent = new Intent(mActivity, CameraActivity.class);
                                        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                                                FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                                        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                                                CameraActivity.CONTENT_TYPE_GENERAL);
                                        startActivityForResult(intent, 203);  //对公照片
                                    } else {
                                        Intent intent = new Intent(mActivity, CameraActivity.class);
                                        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                                                FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                                        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                                                CameraActivity.CONTENT_TYPE_BANK_CARD);
                                        startActivityForResult(intent, 111);  //银行卡识别
                                    }
                                } else {
                                    initOcrAccessToken();
                                    toastShow("初始化中, 稍后再试");
                                }
                            }
                        }
                );
    }

    /**
     * token 鉴权
     */
    public final void initOcrAccessToken() {
        // Runs asynchronously. Success only stores the token string; failure is only logged, which
        // leaves openCamera to retry init on the next tap.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                // 调用成功，返回AccessToken对象
                String token = accessToken.getAccessToken();
                accessTokenValue = token;
            }

            @Override
            public void onError(OCRError ocrError) {
                String message = "***调用失败，返回OCRError子类SDKError对象 error.getMessage()->"
                        + ocrError.getMessage();
                Logger.debug(message);
            }
        }, getApplicationContext());
    }

    /**
     * OCR 识别银行卡
     *
     * @param filePath 文件保存路径
     */
    public final void recognizeBankCard(String filePath) {
        BankCardParams param = new BankCardParams();
        param.setImageFile(new File(filePath));

        OCR.getInstance(this).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
            @Override
            public void onResult(BankCardResult result) {
                if (result != null) {

                    // Spaces are removed from the recognised number, for example "6222 0000 1234"
                    // becomes "622200001234".
                    String bankCard = result.getBankCardNumber().replaceAll(" ", "");
                    // The recognised bank name is only logged; legalBankName still comes from the
                    // bank list screen.
                    String bankName = result.getBankName();

                    // This only prefills the text field. Submit reads the field again, so user
                    // corrections are kept.
                    legalAccountEdit.setText(bankCard);

                    Logger.debug("**识别银行卡 bankCard = " + bankCard);
                    Logger.debug("**识别银行卡 bankName = " + bankName);
                }
            }

            @Override
            public void onError(OCRError error) {
                Logger.debug("**识别结果 error.getMessage() = " + error.getMessage());
            }
        });
    }

    /**
     * Token验证上传阿里云 OSS 服务
     */
    public final void fetchOssTokenAndUpload(String fileName, String path, int type) {
        // Every upload fetches a new STS token and builds a new OSS client before uploading, so no
        // credentials are reused between photos.
        addSubscription(apiStores().loadOssToken(),
                new ApiCallback<JSONObject>() {

                    @Override
                    public void onSuccess(JSONObject data) {
                        if (data == null) {
                            Logger.error("ossToken验证 数据获取失败: data = null");
                            return;
                        }


                        // Success is a substring test on the text form of StatusCode; any other
                        // answer toasts and uploads nothing.
                        String StatusCode = data.get("StatusCode") + "";
                        if (StatusCode.contains("200")) {  //成功返回
                            String AccessKeyId = "" + data.get("AccessKeyId");
                            String AccessKeySecret = "" + data.get("AccessKeySecret");
                            String SecurityToken = "" + data.get("SecurityToken");
                            String Expiration = "" + data.get("Expiration");

                            // The temporary key id, secret and security token from the response
                            // form the credentials for this client.
                            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(AccessKeyId, AccessKeySecret, SecurityToken);

                            ClientConfiguration conf = new ClientConfiguration();
                            // The connection and socket timeouts are each 15 × 1000 = 15000 ms. At
                            // most 5 requests run at once, and a failed one is retried up to 2
                            // times.
                            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                            conf.setSocketTimeout(15 * 1000); // socket超时15秒
                            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                            conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

                            OSSLog.enableLog();
                            String endpoint = ApiClient.server("https://oss-cn-shenzhen.aliyuncs.com"); // 设置endpoint

                            // The field must be replaced before uploadToOss, which reads ossClient
                            // rather than taking it as an argument.
                            ossClient = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);
                            uploadToOss(fileName, path, type);
                        } else {
                            Logger.error("**ossToken验证 ossToken验证失败");
                            toastShow("ossToken验证失败");
                        }

                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failed token request shows the server message; the local photo stays
                        // displayed but no URL is stored.
                        toastShow(msg);
                        Logger.error("ossToken验证 data = " + msg);
                    }

                    @Override
                    public void onFinish() {
                    }

                });
    }

    /**
     * 上传本地文件至云 OSS 存储服务
     *
     * @param fileName 云存储桶路径
     * @param path     本地文件路径
     * @param type     照片类型： 0是对公，1是法人
     */
    public final void uploadToOss(String fileName, String path, int type) {
        // 构造上传请求。

        String imgPath = "new_power/real_img/" + fileName;
        // The object key is the folder prefix plus the given name, for example "R1123.jpg" becomes
        // "new_power/real_img/R1123.jpg" in the "demo-bucket" bucket.
        PutObjectRequest put = new PutObjectRequest("demo-bucket", imgPath, path);

        // The progress callback is registered but does nothing with the sizes.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

            }

        });

        // The upload is asynchronous. Until it succeeds the image URL field keeps its old value,
        // so an early submit can still fail the photo check.
        OSSAsyncTask task = ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                //当 StatusCode == 200 时证明存储成功，否则请求失败；
                String responseCode = result.getStatusCode() + "";
                Logger.debug("***********StatusCode: "+responseCode);
                // The URL is stored only on status 200; otherwise only the ETag is logged.
                if (responseCode.equals("200")) {

                    // The stored URL is built from the same imgPath that was uploaded, so it
                    // points at exactly this object.
                    String imageUrl = ApiClient.server("https://demo-bucket.oss.example/" + imgPath);
                    // Type 0 updates the corporate image field; any other type updates the legal
                    // one.
                    if (type == 0) {
                        bankImageUrl = imageUrl;
                    } else {
                        legalBankImageUrl = imageUrl;
                    }

                } else {
                    Logger.error("**阿里云OSS存储 上传图片 上传失败 msg = " + result.getETag());
                }

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    // Client-side errors such as network failures get a toast. Service errors are
                    // only logged with their code, request id, host id and raw message.
                    toastShow("网络异常!");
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


    }

    /**
     * 重写触摸事件 实现键盘隐藏问题
     *
     * @param ev 触摸屏事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On touch-down the keyboard is hidden when the touch lands outside the focused EditText,
        // then the event is dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹球或者实体按键会移动焦点）
            View v = getCurrentFocus();
            if (shouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            // Other actions are offered to the window first and fall back to onTouchEvent, so
            // views keep receiving moves and ups.
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Only an EditText can trigger hiding; a null focus or any other view returns false.
     */
    public boolean shouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            // Bounds come from the view's window position and size, for example left 100 and width
            // 200 give right 300.
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The inequalities are strict, so with left 100 and right 300, x = 150 stays inside
            // and returns false, while x = 300 counts as outside and returns true.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 保存入网深度详情
     */
    public final void postStoreInfo(HashMap<String, String> map, int type) {
        // The server answers with code and msg. Only a code whose text contains "200" counts as
        // saved.
        addSubscription(apiStores().loadOpenStoreInfo(map),
                new ApiCallback<JSONObject>() {

                    @Override
                    public void onSuccess(JSONObject data) {
                        if (data == null) {
                            Logger.error("保存商户信息 数据获取失败: data = null");
                            return;
                        }

                        String code = "" + data.get("code");
                        String msg = "" + data.get("msg");


                        if (code.contains("200")) {  //成功返回

                            // Both paths finish this screen after starting the next one, so going
                            // back does not return here.
                            if (type == 0) {
                                toClass(OpenIntoPhotoActivity.class);
                                finish();
                            } else {
                                toClass(OpenIntoPapersActivity.class);
                                finish();
                            }

                        } else {
                            Logger.error("**保存商户信息 数据返回失败 msg = " + msg);
                            // On a rejected save the screen stays open with the server message;
                            // the shared JSON was already updated in saveStoreInfo.
                            toastShow(msg);
                        }

                    }

                    @Override
                    public void onFailure(String msg) {
                        Logger.error("保存商户信息 请求失败 msg = " + msg);
                        toastShow(msg);
                    }

                    @Override
                    public void onFinish() {
                    }

                });
    }

    /**
     * 查询某银行下支行列表
     */
    public final void postBranchQuery(String jsonMsg, int type) {

        // The signed JSON string is turned into the request model by Gson before sending.
        BankBranchModel bankBranchModel = new Gson().fromJson(jsonMsg, BankBranchModel.class);

        addSubscription(apiStores().loadBranchBank(bankBranchModel),
                new ApiCallback<JSONObject>() {

                    @Override
                    public void onSuccess(JSONObject model) {

                        Logger.error("该银行下支行列表 model = " + model);

                        if (model == null) {
                            Logger.error("该银行下支行列表 数据获取失败: model = null");
                            return;
                        }

                        // Each value goes through "" +, so absent fields become the text "null";
                        // the branchNames check below relies on this.
                        String resultCode = "" + model.get("resultCode");
                        String resultMessage = "" + model.get("resultMessage");
                        String isNeedBranchBank = "" + model.get("isNeedBranchBank");
                        String branchNames = "" + model.get("branchNames");

                        // Only result code "00" is handled; any other code shows resultMessage and
                        // leaves the branch row unchanged.
                        if (resultCode.equals("00")) {
                            //判断是否需要支行
                            if (isNeedBranchBank.equals("false")) {
                                //不需要支行
                                if (type == 201) {
                                    // When no branch is needed, the stored branch is cleared and
                                    // the row shows the marker. Submit and the branch row both
                                    // treat the marker as a waiver.
                                    branchName = "";
                                    branchNameView.setText("不需要");
                                } else {
                                    legalBranchName = "";
                                    legalBranchNameView.setText("不需要");
                                }
                            } else {
                                //需要支行但无支行列表
                                if (branchNames.equals("null") || branchNames.isEmpty()) {
                                    if (type == 201) {
                                        branchName = "";
                                        branchNameView.setText("不需要");
                                    } else {
                                        legalBranchName = "";
                                        legalBranchNameView.setText("不需要");
                                    }
                                } else if (type == 201) {
                                    // When branches exist, a leftover marker is cleared so the
                                    // user must pick one, while an already chosen branch name
                                    // stays shown.
                                    if (("" + branchNameView.getText()).contains("不需要")) {
                                        branchNameView.setText("");
                                    }
                                } else if (("" + legalBranchNameView.getText()).contains("不需要")) {
                                    legalBranchNameView.setText("");
                                }
                            }
                        } else {
                            // A failed query leaves the branch row as it was.
                            toastShow("" + resultMessage);
                        }

                    }

                    @Override
                    public void onFailure(String msg) {
                        Logger.error("该银行下支行列表 请求失败 msg = " + msg);
                        toastShow(msg);
                    }

                    @Override
                    public void onFinish() {
                    }

                });
    }

}
