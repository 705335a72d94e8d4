/*
 * Collects the first page of a merchant-opening form: store name, contact, login account, industry
 * and category codes, region and street address, and it also obtains a sales policy id for the
 * chosen region. The form is filled either from a JSON string passed in the launching intent
 * ("history") or from a server lookup, and the entered values are mirrored into plain String
 * fields. Picker screens return through onActivityResult with request codes 101 to 103. Choosing a
 * region starts a chain of two requests, first a signature and then the policy query, which sets
 * policyId asynchronously. Saving sends the fields to the server and merges them into the static
 * openDetailJson before leaving the screen.
 */
package com.hc.posalliance.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.OpenDetailsModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;

import java.util.HashMap;

public class OpenIntoStoreActivity extends BaseActivity implements View.OnClickListener {

    public ImageButton backButton;
    public ConstraintLayout rootLayout;

    public EditText shopNameEdit;
    public EditText contactNameEdit;
    public EditText contactPhoneEdit;
    public EditText accountEdit;
    public EditText detailedAddressEdit;
    public TextView categoryView;
    public TextView classifyView;
    public TextView addressView;
    public QMUIRoundButton nextButton;

    /**
     * Rebuilt for each picker launch, so extras from an earlier launch are never carried into the
     * next one.
     */
    public Bundle startBundle;

    /**
     * Only the exact value "history" selects loadHistoryData in onCreate; any other value,
     * including "null" when the extra is absent, makes onCreate call loadOpenDetails.
     */
    public String type = "";//history:来源上次提交
    public String merchantType = "";//商户类型
    /**
     * Read by loadHistoryData as a JSON document with a "data" object; on the other path it is
     * passed to loadOpenDetails as its id argument.
     */
    public String dataJson = "";
    /**
     * Filled only by the industry picker result; while it is empty, the category picker refuses to
     * open.
     */
    public String classifyData = "";
    /**
     * Sent to the address picker, the save request and the policy query, and set from whichever
     * load path ran.
     */
    public String requireId = "";//数据id
    public String merchantShortName = "";//商户简称
    public String linkManName = "";//联系人姓名
    public String linkManPhone = "";//联系人手机
    public String account = "";//登录账号
    public String firstLevelName = "";//所在行业
    public String secondLevelName = "";//类别码
    public String businessScope = "";//经营类别
    public String province = "";//所在地区(省)
    public String city = "";//所在地区(市)
    public String country = "";//所在地区(区)
    public String address = "";//详细地址

    /**
     * All three codes come from the category picker and are cleared whenever a new industry is
     * picked.
     */
    public String mccCode = "";//银联MCC码和编码
    public String wechatCode = "";//微信MCC码和编码
    public String alipayCode = "";//支付宝MCC码和编码

    /**
     * Stays empty until a load supplies it or loadSalesPolicy finds a match; the next button is
     * blocked while it is empty.
     */
    public String policyId = "";//销售政策id
    /**
     * This is static, so one copy is shared by every instance and outlives finish(). saveStoreInfo
     * parses it, and starts from an empty object when no load path has filled it yet.
     */
    public static String openDetailJson = "";//商户信息的完整json

    /**
     * Shows the review opinion from a history load, or else a fixed reminder text.
     */
    public TextView opinionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_enter_store);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // Appending "" turns a missing extra into the text "null" rather than a null reference, so
        // later equals calls cannot throw.
        type = getIntent().getExtras().getString("type") + "";
        dataJson = getIntent().getExtras().getString("dataJson") + "";
        merchantType = getIntent().getExtras().getString("merchant_type") + "";
        initView();//初始化控件

        // Both paths fill the views, so initView must run first.
        if (type.equals("history")) {
            loadHistoryData();//上次提交获取
        } else {
            loadOpenDetails(dataJson);//保存获取
        }
    }


    /**
     * 初始化控件
     */
    public final void initView() {
        backButton = (ImageButton) findViewById(R.id.open_into_store_back_view);
        TextView store_go_view = (TextView) findViewById(R.id.open_into_store_go_view);
        rootLayout = (ConstraintLayout) findViewById(R.id.open_enter_store_layout);
        // The status bar is made translucent above, so the root layout is padded by its height to
        // keep the content below it.
        rootLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        // Back saves with type 1, which skips every check in onClick and, if the server accepts
        // the data, only finishes the screen.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveStoreInfo(1);
            }
        });
        shopNameEdit = (EditText) findViewById(R.id.open_into_store_shop_view);
        contactNameEdit = (EditText) findViewById(R.id.open_into_store_name_view);
        TextView phone_store_view = (TextView) findViewById(R.id.open_into_phone_store_view);
        contactPhoneEdit = (EditText) findViewById(R.id.open_into_store_phone_view);
        accountEdit = (EditText) findViewById(R.id.open_into_store_account_view);
        TextView category_store_view = (TextView) findViewById(R.id.open_category_store_view);
        categoryView = (TextView) findViewById(R.id.open_category_view);
        TextView classify_store_view = (TextView) findViewById(R.id.open_classify_store_view);
        classifyView = (TextView) findViewById(R.id.open_enter_store_classify_view);
        TextView address_store_view = (TextView) findViewById(R.id.open_address_store_view);
        addressView = (TextView) findViewById(R.id.open_enter_store_address_view);
        TextView detailed_store_view = (TextView) findViewById(R.id.open_into_store_detailed_view);
        TextView label_store_view = (TextView) findViewById(R.id.open_into_store_label_view);
        detailedAddressEdit = (EditText) findViewById(R.id.open_enter_store_detailed_view);
        nextButton = (QMUIRoundButton) findViewById(R.id.open_into_store_button_view);
        opinionView = (TextView) findViewById(R.id.open_opinion_tv);
        // These four views route to the onClick switch below; the back button has its own listener
        // instead.
        categoryView.setOnClickListener(this);
        classifyView.setOnClickListener(this);
        addressView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code matches a picker launched from onClick: 101 is the industry picker,
        // 102 the category picker and 103 the region picker.
        switch (requestCode) {
            //经营类目
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        classifyData = "" + bundle.getString("classify_data");
                        firstLevelName = "" + bundle.getString("first_level_name");
                        categoryView.setText(firstLevelName);//更新数据
                        // The category and all three codes depend on the industry, so a new
                        // industry clears them and the user must pick a category again.
                        classifyView.setText("");//清空第二次选择的经营类别
                        secondLevelName = "";//清空类别码
                        mccCode = "";//银联MCC码
                        wechatCode = "";
                        alipayCode = "";//支付宝CLSLD码
                    }
                }
                break;
            //经营类别/二级类目
            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        secondLevelName = "" + bundle.getString("second_level_name");
                        mccCode = "" + bundle.getString("unionpay_mcc");//银联MCC码
                        // Only merchant type "2" takes the government/enterprise WeChat code;
                        // every other type, including an unset one, takes the individual code.
                        if (merchantType.equals("2")) {
                            wechatCode = "" + bundle.getString("wechat_code_government");//微信MCC码 企业
                        } else {
                            wechatCode = "" + bundle.getString("wechat_code_individual");//微信MCC码 个体
                        }
                        alipayCode = "" + bundle.getString("alipay_clsld");//支付宝CLSLD码
                        classifyView.setText(secondLevelName);//更新数据
                    }
                }
                break;
            //地址--省市区
            case 103:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        province = "" + bundle.getString("province");
                        city = "" + bundle.getString("city");
                        country = "" + bundle.getString("country");
                        // The three parts are joined with no separator, for example "A" + "B" +
                        // "C" shows "ABC".
                        String fullAddress = province + city + country;
                        addressView.setText(fullAddress + "");
                        // A new region can change the policy, so a new lookup starts here;
                        // policyId keeps its old value until the lookup finds a match.
                        requestSign();//选择地址后同步获取销售政策id
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.open_into_store_button_view://下一步
                // The edit texts are read again here because the user may have typed after the
                // last load.
                merchantShortName = shopNameEdit.getText() + "";
                linkManName = contactNameEdit.getText() + "";
                linkManPhone = contactPhoneEdit.getText() + "";
                account = accountEdit.getText() + "";
                address = detailedAddressEdit.getText() + "";
                // A field counts as missing when it is empty or equals "null", the text that
                // string concatenation gives for a null value.
                if (merchantShortName.isEmpty() || merchantShortName.equals("null")) {
                    toastShow("未填写店铺名称");
                    return;
                }
                if (linkManName.isEmpty() || linkManName.equals("null")) {
                    toastShow("未填写联系人");
                    return;
                }
                if (linkManPhone.isEmpty() || linkManPhone.equals("null")) {
                    toastShow("未填写联系电话");
                    return;
                }
                if (account.isEmpty() || account.equals("null")) {
                    toastShow("未填登录账号");
                    return;
                }
                if (firstLevelName.isEmpty() || firstLevelName.equals("null")) {
                    toastShow("未选择所属行业");
                    return;
                }
                if (secondLevelName.isEmpty() || secondLevelName.equals("null")) {
                    toastShow("未选择类别码");
                    return;
                }
                if (province.isEmpty() || province.equals("null")) {
                    toastShow("未选择城市地址");
                    return;
                }
                if (city.isEmpty() || city.equals("null")) {
                    toastShow("未选择城市地址");
                    return;
                }
                if (country.isEmpty() || country.equals("null")) {
                    toastShow("未选择城市地址");
                    return;
                }
                if (address.isEmpty() || address.equals("null")) {
                    toastShow("未填写详细地址");
                    return;
                }
                // policyId is set only by a load or by the async policy lookup, so this blocks
                // saving until that lookup has found a match.
                if (policyId.isEmpty()) {
                    toastShow("销售政策获取失败, 重新选择地址");
                    return;
                }
                // Type 0 moves to the next page after a successful save.
                saveStoreInfo(0);
                break;
            case R.id.open_category_view://所属行业
                toClass(OpenCategoryActivity.class, 101);
                break;
            case R.id.open_enter_store_classify_view://经营类别/二级类目
                // The category picker needs the industry's classify data, which exists only after
                // the industry picker returns.
                if (classifyData.isEmpty()) {
                    toastShow("请先选择所属行业");
                    return;
                }
                startBundle = new Bundle();
                startBundle.putString("classify_data", classifyData);
                toClass(OpenClassifyActivity.class, startBundle, 102);
                break;
            case R.id.open_enter_store_address_view://地址--省市区
                startBundle = new Bundle();
                // The empty "type" extra is sent to the region picker along with the current
                // record id.
                startBundle.putString("require_id", requireId);
                startBundle.putString("type", "");
                toClass(OpenAddressActivity.class, startBundle, 103);
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked, so the keyboard is hidden at most once per
        // tap that lands outside the focused EditText.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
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
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判断用户点击的区域是否在一个控件内
     *
     * @param v     控件类型
     * @param event 点击事件响应
     * @return true 代表点击在该输入框之外；false 代表在输入框内或不是输入框
     */
    public boolean shouldHideKeyboard(View v, MotionEvent event) {
        // A focus that is null or not an EditText returns false, so nothing is hidden.
        if ((v != null) && (v instanceof EditText)) {//先判断是存在和是否属于EditText
            int[] l = {0, 0};
            v.getLocationInWindow(l);//获取当前视图的坐标 l[0]代表x轴，l[1]代表y轴
            int left = l[0],//该视图在屏幕中x轴方向的坐标
                    top = l[1],//该视图在屏幕中y轴方向的坐标
                    bottom = top + v.getHeight(),//该视图在屏幕中y轴方向的底部坐标
                    right = left + v.getWidth();//该视图在屏幕中x轴方向的右侧坐标
            // The bounds are strict, so a touch exactly on an edge counts as outside; for a view
            // at left 40, top 200, size 300 by 50, a touch at (100, 220) returns false and one at
            // (100, 300) returns true.
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                //判断坐标是否在视图范围内
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * @功能描述 上次提交获取数据
     */
    public final void loadHistoryData() {
        // Throws if dataJson is not valid JSON or has no "data" object, because the result is used
        // without a null check.
        JSONObject jsonObject = JSON.parseObject(dataJson).getJSONObject("data");
        requireId = jsonObject.get("require_id") + "";
        merchantShortName = jsonObject.get("merchant_short_name") + "";
        linkManName = jsonObject.get("link_man_nam") + "";
        linkManPhone = jsonObject.get("link_man_phone") + "";
        firstLevelName = jsonObject.get("first_level_name") + "";
        secondLevelName = jsonObject.get("second_level_name") + "";
        businessScope = jsonObject.get("bussiness_scope") + "";
        province = jsonObject.get("province") + "";
        city = jsonObject.get("city") + "";
        country = jsonObject.get("country") + "";
        address = jsonObject.get("address") + "";
        // A missing policy_id becomes "" rather than "null", so the empty check below and the one
        // in onClick both treat it as absent.
        policyId = jsonObject.get("policy_id") == null ? "" : jsonObject.get("policy_id") + "";
        account = jsonObject.get("account") + "";
        mccCode = jsonObject.get("mcc_code") + "";
        wechatCode = jsonObject.get("wechat_code") + "";
        alipayCode = jsonObject.get("alipay_code") + "";
        // The whole "data" object is kept, so saveStoreInfo later writes over these keys and keeps
        // any others.
        openDetailJson = jsonObject.toJSONString() + "";

        shopNameEdit.setText(merchantShortName);
        contactNameEdit.setText(linkManName);
        contactPhoneEdit.setText(linkManPhone);
        accountEdit.setText(account);
        categoryView.setText(firstLevelName);
        classifyView.setText(secondLevelName);
        String fullAddress = province + city + country;
        addressView.setText(fullAddress + "");
        detailedAddressEdit.setText(address);

        // A missing error_info concatenates to "null", which falls through to the reminder text.
        String error = jsonObject.get("error_info") + "";//审核意见
        if (!error.isEmpty() && !error.equals("null")) {
            opinionView.setText("审核意见: " + error);
        } else {
            opinionView.setText("温馨提示: 请仔细核对信息无误再进行下一步。");
        }

        // A lookup starts only when province and city are both real values; the district is not
        // needed for it.
        if (policyId.isEmpty()) {//没有政策id,进行接口获取
            if (!province.isEmpty() && !city.isEmpty() && !province.equals("null") && !city.equals("null")) {
                requestSign();//手动直接获取销售政策
            }
        }
    }

    /**
     * @功能描述 保存信息后跳转下一步或关闭
     */
    public final void saveStoreInfo(int type) {
        // Saving always reads the current edit texts first, so text typed after the last check is
        // what gets sent.
        merchantShortName = shopNameEdit.getText() + "";
        linkManName = contactNameEdit.getText() + "";
        linkManPhone = contactPhoneEdit.getText() + "";
        account = accountEdit.getText() + "";
        address = detailedAddressEdit.getText() + "";
        // The business scope always equals the category name and is never entered on its own.
        businessScope = secondLevelName;//经营类别

        //保存信息
        HashMap<String, String> map = new HashMap<>();
        map.put("require_id", requireId);
        map.put("merchant_type", merchantType);//类型
        map.put("merchant_short_name", merchantShortName);//商户简称
        map.put("link_man_nam", linkManName);//联系人名字
        map.put("link_man_phone", linkManPhone);//联系人电话
        map.put("first_level_name", firstLevelName);//所属行业
        map.put("second_level_name", secondLevelName);//类别码
        map.put("bussiness_scope", businessScope);//经营类别
        map.put("province", province);//所在地区(省)
        map.put("city", city);//所在地区(市)
        map.put("country", country);//所在地区(区)
        map.put("address", address);//详细地址
        map.put("policy_id", policyId);//销售政策id
        map.put("account", account);//登录账号
        map.put("mcc_code", mccCode);//银联MCC码
        map.put("wechat_code", wechatCode);//微信MCC码
        map.put("alipay_code", alipayCode);//支付宝MCC码

        // fastjson's put replaces existing keys, so values from the loaded record are overwritten
        // and keys absent from this list survive.
        JSONObject jsonObject = JSON.parseObject(openDetailJson);
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        jsonObject.put("require_id", requireId);
        jsonObject.put("merchant_type", merchantType);//类型
        jsonObject.put("merchant_short_name", merchantShortName);//商户简称
        jsonObject.put("link_man_nam", linkManName);//联系人名字
        jsonObject.put("link_man_phone", linkManPhone);//联系人电话
        jsonObject.put("first_level_name", firstLevelName);//所属行业
        jsonObject.put("second_level_name", secondLevelName);//类别码
        jsonObject.put("bussiness_scope", businessScope);//经营类别
        jsonObject.put("province", province);//所在地区(省)
        jsonObject.put("city", city);//所在地区(市)
        jsonObject.put("country", country);//所在地区(区)
        jsonObject.put("address", address);//详细地址
        jsonObject.put("policy_id", policyId);//销售政策id
        jsonObject.put("account", account);//登录账号
        jsonObject.put("mcc_code", mccCode);//银联MCC码
        jsonObject.put("wechat_code", wechatCode);//微信MCC码
        jsonObject.put("alipay_code", alipayCode);//支付宝MCC码
        // openDetailJson is updated before the request and whatever the server replies, so it
        // holds the entered values even if the save fails.
        openDetailJson = jsonObject.toJSONString() + "";
        submitStoreInfo(map, type);
    }

    /**
     * @功能描述 获取开通商户详细信息
     */
    public final void loadOpenDetails(String require_id) {
        // Runs asynchronously; the form stays empty until onSuccess fills it.
        addSubscription(apiStores().loadOpenDetails(require_id), new ApiCallback<OpenDetailsModel>() {
            @Override
            public void onSuccess(OpenDetailsModel model) {
                if (model == null) {
                    Logger.debug("*************获取开通商户详细信息 数据获取失败: model = null");
                    return;
                }
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                // Success is a substring test on the code's text, so "200" passes and a null code
                // (text "null") does not.
                if (code.contains("200")) {
                    // The data object is serialized with Gson so saveStoreInfo can later parse it
                    // with fastjson and merge over it.
                    openDetailJson = new Gson().toJson(model.getData());//将对象解析为json

                    merchantShortName = model.getData().getMerchant_short_name() + "";
                    linkManName = model.getData().getLink_man_nam() + "";
                    linkManPhone = model.getData().getLink_man_phone() + "";
                    firstLevelName = model.getData().getFirst_level_name() + "";
                    secondLevelName = model.getData().getSecond_level_name() + "";
                    province = model.getData().getProvince() + "";
                    city = model.getData().getCity() + "";
                    country = model.getData().getCountry() + "";
                    address = model.getData().getAddress() + "";
                    // As in loadHistoryData, a null policy id becomes "" so the lookup below can
                    // start.
                    policyId = model.getData().getPolicy_id() == null ? "" : model.getData().getPolicy_id() + "";
                    account = model.getData().getAccount() + "";
                    mccCode = model.getData().getMcc_code() + "";//银联MCC码
                    wechatCode = model.getData().getWechat_code() + "";//微信MCC码
                    alipayCode = model.getData().getAlipay_code() + "";//支付宝CLSLD
                    requireId = model.getData().getRequire_id() + "";//数据id

                    shopNameEdit.setText(merchantShortName + "");//商铺名称
                    contactNameEdit.setText(linkManName + "");//联系人
                    contactPhoneEdit.setText(linkManPhone + "");//电话
                    accountEdit.setText(account);//登录账号
                    categoryView.setText(firstLevelName + "");//所属行业
                    classifyView.setText(secondLevelName + "");//类别
                    String fullAddress = province + city + country;
                    addressView.setText(fullAddress + "");//地区
                    detailedAddressEdit.setText(address + "");//详细地址

                    // Same condition as the history path; a lookup starts only when a region is
                    // present and no policy id came back.
                    if (policyId.isEmpty()) {//没有政策id,进行接口获取
                        if (!province.isEmpty() && !city.isEmpty() && !province.equals("null") && !city.equals("null")) {
                            requestSign();//手动直接获取销售政策
                        }
                    }

                } else {
                    Logger.debug("***************获取开通商户详细信息 数据返回失败 msg = " + msg);
                    toastShow(msg + "");
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.debug("*************获取开通商户详细信息 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * @功能描述 保存商户开通信息
     */
    public final void submitStoreInfo(HashMap<String, String> map, int type) {
        // On a successful reply the screen closes, and with type 0 the next page is opened first;
        // on a failure the user stays here with a toast.
        addSubscription(apiStores().loadOpenStoreInfo(map), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.debug("*************保存商户信息 数据获取失败: data = null");
                    return;
                }
                String code = data.get("code") + "";
                String msg = data.get("msg") + "";
                if (code.contains("200")) {
                    // Type 0 comes from the validated next button and type 1 from the back button.
                    if (type == 0) {
                        toClass(OpenIntoPapersActivity.class);
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    Logger.debug("***************保存商户信息 数据返回失败 msg = " + msg);
                    toastShow(msg + "");
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.debug("*************保存商户信息 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * @功能描述 传参请求签名
     */
    public final void requestSign() {
        // Each of merchant types "0", "1" and "2" maps to an account type; any other value sends
        // an empty account type and clears policyId, so the next button stays blocked unless the
        // later query finds a match.
        String accountType = "";
        switch (merchantType) {
            case "0":
                accountType = "PERSONAL";
                break;
            case "1":
                accountType = "PERSONAL_COMMERCIAL";
                break;
            case "2":
                accountType = "ENTERPRISE";
                break;
            default:
                policyId = "";
                break;
        }
        HashMap<String, String> map = new HashMap<>();
        // The UnionPay code is sent as is, so it is empty when no category has been chosen yet.
        map.put("businessServiceCode", mccCode);//银联MCC码
        map.put("provinceName", province.trim());//省
        map.put("cityName", city.trim());//市
        map.put("accountType", accountType);//账户类型
        addSubscription(apiStores().loadOpenSign(map), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.debug("*************传入数据进行签名 数据获取失败: data = null");
                    return;
                }
                String code = data.get("code") + "";
                String msg = data.get("msg") + "";
                // Only after a successful signature does the policy query run, using the returned
                // sign and signed payload.
                if (code.contains("200")) {
                    JSONObject jsonObject = data.getJSONObject("data");
                    String sign = jsonObject.get("sign") + "";//请求参数 签名
                    String data_sign = jsonObject.get("data_sign") + "";//请求参数
                    data_sign = data_sign.replaceAll("\"", "\"");
                    loadSalesPolicy(sign, data_sign);//查询销售政策
                } else {
                    Logger.debug("***************传入数据进行签名 数据返回失败 msg = " + msg);
                    toastShow(msg + "");
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.debug("*************传入数据进行签名 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * @功能描述 查询销售政策
     */
    public final void loadSalesPolicy(String sign, String data_sign) {
        // The operator value is the record id, the word "date" and the current milliseconds, for
        // example id "57" at 1234 gives "57date1234".
        String time = "" + System.currentTimeMillis();
        String operatorIdSign = requireId + "date" + time;
        // The signature algorithm is given as "RSA", together with the sign and payload from
        // requestSign.
        addSubscription(apiStores().loadOpenPolicy(operatorIdSign, "YOUR_ORG_ID", data_sign, "RSA", sign), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                Logger.debug("*************查询销售政策 数据获取: model = " + data);
                if (data == null) {
                    Logger.debug("*************查询销售政策 数据获取失败: data = null");
                    return;
                }
                String response_code = data.get("resultCode") + "";//响应编码
                // The only success check is a resultCode equal to "SUCCESS"; any other reply
                // leaves policyId unchanged with no message.
                if (response_code.equals("SUCCESS")) {
                    JSONArray jsonArray = data.getJSONArray("list");
                    // The loop does not stop at a match, so if several policy names contain the
                    // marker text, the last one's id wins; with no match, policyId keeps its
                    // previous value.
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String policyName = object.get("policyName") + "";//政策名称
                        if (policyName.contains("赚钱吧")) {
                            policyId = "" + object.get("policyId");//获取政策id
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.debug("*************查询销售政策 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
