/*
 * Screen for adding a new shipping address or editing an existing one. onCreate reads the Intent
 * extras: any extras switch the mode to "change" and fill the public String fields, which initView
 * then copies into the inputs. initView also sets up the province/city/district picker, whose
 * selection rewrites province, city and county. On save, the inputs are read back into those same
 * fields and checked in order. The fields are then sent through requestAddSite or
 * requestUpdateSite, which close the screen when the reply code contains "200".
 */
package com.hc.posalliance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.retrofit.ApiCallback;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;

/**
 * 添加或修改收货地址
 */

public class AddressActivity extends BaseActivity {
    public ConstraintLayout statusBarLayout;
    public ImageButton backButton;
    public TextView titleText;
    public EditText receiverNameEdit;
    public EditText receiverPhoneEdit;
    public EditText regionEdit;
    public EditText detailEdit;
    public CheckBox defaultCheckBox;
    public QMUIRoundButton saveButton;

    /**
     * Created with the activity but usable only after initView gives it a config and onCreate
     * calls init(this), in that order.
     */
    public CityPickerView cityPicker = new CityPickerView();

    // 是否修改地址: add = 否, change = 是
    public String mode = "add";
    // 收货地址ID
    public String receiveId;
    // 收货人
    public String receiveName;
    // 收货人联系方式
    public String receivePhone;
    // 省
    public String province;
    // 市
    public String city;
    // 区
    public String county;
    // 详细地址
    public String detailSite;
    // 是否默认地址: 0 = 否, 1 = 是
    public String isDefault;

    //------------------------------------------ 点击空白关闭软键盘 ------------------------------------------//
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard hides once per gesture, when the touch
        // starts outside the focused EditText; the touch is still passed on normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (im != null) {
                    // v is non-null here because isTouchOutsideEditText returns true only for an
                    // EditText.
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        } else {
            // 必不可少，否则所有的组件都不会有TouchEvent了
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
            return onTouchEvent(ev);
        }
    }

    /**
     * Compares the touch point with the focused view's window-relative bounds. The checks are
     * strict, so a touch exactly on an edge counts as outside. Example: an EditText at (40,300)
     * sized 600x120 keeps the keyboard for 40<x<640 and 300<y<420, and y=420 hides it.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // A null focus or a non-EditText focus returns false, so the keyboard is left alone.
        return false;
    }
    //------------------------------------------ 点击空白关闭软键盘 ------------------------------------------//

    public final void initView() {
        // 沉浸式去掉状态栏
        backButton = findViewById(R.id.btn_back);
        statusBarLayout = findViewById(R.id.layout_status_bar_indent);
        // The status bar was made translucent in onCreate, so content is pushed down by its height
        // to avoid drawing under it.
        int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(this); // 获取状态栏高度
        statusBarLayout.setPadding(0, statusBarHeight, 0, 0);

        // 返回按钮的点击事件
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 顶部标题
        titleText = findViewById(R.id.tv_title);

        // 收货人姓名输入框
        receiverNameEdit = findViewById(R.id.et_receiver_name);

        // 收货人联系方式输入框
        receiverPhoneEdit = findViewById(R.id.et_receiver_phone);

        // 选择地区
        regionEdit = findViewById(R.id.et_region);

        // 详细地址输入框
        detailEdit = findViewById(R.id.et_detail);

        // 设为默认地址复选框
        defaultCheckBox = findViewById(R.id.checkbox);

        // 保存按钮
        saveButton = findViewById(R.id.btn_save);

        // 区分是添加还是修改地址
        if (mode.equals("change")) {
            // 显示顶部标题
            titleText.setText("修改收货地址");

            // 赋值 -- 收货人姓名
            receiverNameEdit.setText(receiveName);

            // 赋值 -- 收货人联系方式
            receiverPhoneEdit.setText(receivePhone);

            // 赋值 -- 选择地区
            regionEdit.setText(province + city + county);

            // 赋值 -- 详细地址
            detailEdit.setText(detailSite);

            // 赋值 -- 设为默认地址复选框
            switch (isDefault) {
                // Change mode fills isDefault with "" when the extra is missing, and any value
                // other than "0" or "1" leaves the checkbox in its layout state.
                case "0":
                    defaultCheckBox.setChecked(false);
                    break;
                case "1":
                    defaultCheckBox.setChecked(true);
                    break;
            }
        } else {
            // 显示顶部标题
            titleText.setText("添加收货地址");
        }

        // 选择地区的实现
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择地区")
                .titleTextSize(18)
                .titleTextColor("#282828")
                .titleBackgroundColor("#F8F8F8")
                .confirTextColor("#087EE7")
                .confirmText("确认")
                .confirmTextSize(15)
                .cancelTextColor("#8A8A8A")
                .cancelText("取消")
                .cancelTextSize(15)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .showBackground(true)
                .visibleItemsCount(3)
                .province("广东省")                  //默认显示的省份
                .city("深圳市")                            //默认显示省份下面的城市
                .district("龙岗区")                    //默认显示省市下面的区县数据
                .provinceCyclic(false)                      //排除循环
                .cityCyclic(false)                          //排除循环
                .districtCyclic(false)                      //排除循环
                .setCustomItemLayout(R.layout.item_client_address)                                         //自定义Item布局
                .setCustomItemTextViewId(R.id.item_cityaddresslist_textview)                               //自定义Item布局的textViewId
                .drawShadows(true)
                .setLineColor("#E5E5E5")                  //中间横线的颜色
                .setLineHeigh(1)                            //中间横线的高度
                .setShowGAT(true)
                .build();

        // The config must be set before cityPicker.init runs in onCreate.
        cityPicker.setConfig(cityConfig);

        regionEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the wheel on tap, and the chosen result arrives in onSelected below.
                cityPicker.showCityPicker();
            }
        });

        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // "" + name turns a null name into the text "null", and the save check treats that
                // text as empty.
                AddressActivity.this.province = "" + province.getName();
                AddressActivity.this.city = "" + city.getName();
                AddressActivity.this.county = "" + district.getName();

                // 将选择的省市区填入地址输入框
                regionEdit.setText(AddressActivity.this.province + AddressActivity.this.city + AddressActivity.this.county);
            }

            // Cancelling keeps the previous province, city and county, and the region text stays
            // as it was.
            @Override
            public void onCancel() {

            }
        });

        // 保存按钮
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取 1. 收货人姓名 2. 联系方式 3. 收货地址输入框 4. 详细地址 5. 是否设为默认地址
                receiveName = "" + receiverNameEdit.getText();
                // Concatenating with "" yields "null" for a null Editable, which is why the checks
                // below also reject that exact string.
                receivePhone = "" + receiverPhoneEdit.getText();
                detailSite = "" + detailEdit.getText();
                // Only the displayed region text is validated. The province, city and county
                // fields actually sent come from the extras or the last picker selection.
                String regionName = "" + regionEdit.getText();

                // The checkbox state is turned into the "1"/"0" form the request sends.
                if (defaultCheckBox.isChecked()) {
                    isDefault = "1";
                } else {
                    isDefault = "0";
                }

                // The nesting fixes the order of complaints: name, phone, detail, then region.
                // With both name and phone empty, only the name toast appears.
                if (!receiveName.isEmpty() && !receiveName.equals("null")) {
                    if (!receivePhone.isEmpty() && !receivePhone.equals("null")) {
                        if (!detailSite.isEmpty() && !detailSite.equals("null")) {
                            if (!regionName.isEmpty() && !regionName.equals("null")) {
                                // The mode was fixed in onCreate, and only the update request
                                // carries receiveId.
                                if (mode.equals("change")) {
                                    requestUpdateSite();
                                } else {
                                    requestAddSite();
                                }

                            } else {
                                toastShow("请选择收件地址", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                            }

                        } else {
                            toastShow("请选输入详细地址", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                        }

                    } else {
                        toastShow("请输入收件人联系方式", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                    }

                } else {
                    toastShow("请输入收件人姓名", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }
        });

    }

    //------------------------------------- onCreate() -------------------------------------//
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 创建活动的布局文件
        setContentView(R.layout.activity_address);

        QMUIStatusBarHelper.setStatusBarLightMode(this);
        QMUIStatusBarHelper.translucent(this);

        // 获取传递过来的Intent
        Intent intent = getIntent();

        // 从Intent中提取信息
        Bundle bundle = intent.getExtras();
        // Any non-null extras bundle counts as editing. Keys that are absent default to "", so the
        // fields are never null in change mode.
        if (bundle != null) {
            // 区分收货地址是添加还是修改
            mode = "change";

            // 收货地址ID
            receiveId = bundle.getString("receive_id", "");

            // 收货人姓名
            receiveName = bundle.getString("receive_name", "");

            // 收货人联系方式
            receivePhone = bundle.getString("receive_phone", "");

            // 选择收货地址 -- (省)
            province = bundle.getString("province", "");

            // 选择收货地址 -- (市)
            city = bundle.getString("city", "");

            // 选择收货地址 -- (区)
            county = bundle.getString("county", "");

            // 详细地址
            detailSite = bundle.getString("detail_site", "");

            // 是否默认收货地址
            isDefault = bundle.getString("is_default", "");

        } else {
            // 区分收货地址是添加还是修改
            mode = "add";
        }

        // initView reads mode and the prefilled fields, so it has to run after they are extracted
        // above.
        initView();
        // Runs after initView has given the picker its config.
        cityPicker.init(this);
    }

    //------------------------------------------ 添加收货地址 ------------------------------------------//
    public final void requestAddSite() {
        // Sends the fields last written by the save handler and the picker, along with userId and
        // userToken from the base class.
        addSubscription(apiStores().loadAddSite(userId, userToken, receiveName, receivePhone, province, city, county, detailSite, isDefault), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject model) {
                // A null reply is only logged, so the user gets no message and stays on the
                // screen.
                if (model == null) {
                    Logger.debug("*************添加收货地址 数据获取失败: data = null");

                } else {
                    Logger.debug("*************添加收货地址 data = " + model);

                    // 返回码
                    String code = "" + model.get("code");

                    // 消息
                    String message = "" + model.get("msg");

                    // The code is matched as a substring, not by equality. A missing "code" key
                    // becomes "null" and falls through to the final branch.
                    if (code.contains("200")) {
                        toastShow(message, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                        // Success shows the server message and closes the screen, returning to
                        // whatever started it.
                        finish();

                    } else if (code.contains("401")) {
                        // A code containing "401" hands over to the base class's login routing
                        // instead of showing the message.
                        toLoginClass();

                    } else {
                        // Any other code logs the server message and shows it, leaving the form
                        // open for another try.
                        Logger.debug("***************添加收货地址 数据返回失败 msg = " + message);
                        toastShow(message, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                    }

                }
            }

            @Override
            public void onFailure(String msg) {
                // Shows the failure text passed to onFailure, and the form stays open.
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                Logger.debug("*************添加收货地址 msg = " + msg);
            }

            // Nothing runs after completion, so no loading state needs resetting here.
            @Override
            public void onFinish() {

            }
        });
    }

    //------------------------------------------ 修改收货地址 ------------------------------------------//
    public final void requestUpdateSite() {
        // Same flow as requestAddSite, but it also sends receiveId taken from the extras, so the
        // server edits that address instead of creating one.
        addSubscription(apiStores().loadUpdateSite(userId, userToken, receiveId, receiveName, receivePhone, province , city, county, detailSite, isDefault), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject model) {
                // As in the add request, a null reply is only logged and the screen stays open.
                if (model == null) {
                    Logger.debug("*************修改收货地址 数据获取失败: data = null");

                } else {
                    Logger.debug("*************修改收货地址 data = " + model);

                    // 返回码
                    String code = "" + model.get("code");

                    // 消息
                    String message = "" + model.get("msg");

                    // The same substring rules apply as in requestAddSite: "200" closes the screen
                    // and "401" goes to login.
                    if (code.contains("200")) {
                        toastShow(message, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                        finish();

                    } else if (code.contains("401")) {
                        toLoginClass();

                    } else {
                        Logger.debug("***************修改收货地址 数据返回失败 msg = " + message);
                        toastShow(message, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                    }

                }
            }

            @Override
            public void onFailure(String msg) {
                // Shows the failure text and logs it, leaving the form open.
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                Logger.debug("*************修改收货地址 msg = " + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
