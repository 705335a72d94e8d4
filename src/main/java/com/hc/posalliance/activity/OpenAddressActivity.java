/*
 * Lets the user drill down through province, city and, optionally, district in one list, then
 * returns the choice as an activity result. onCreate reads require_id and type from the intent
 * extras and auto-refreshes, which triggers requestAreas. requestAreas posts a request, and its
 * reply is turned into list rows by parseAreas. Each tap fills the next empty field among
 * province, city and country, and parseAreas replaces the rows with the nested level. When type is
 * 二级 the flow ends after the city, and country stays empty.
 */
package com.hc.posalliance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.NameAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.Logger;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class OpenAddressActivity extends BaseActivity {

    public ImageButton backButton;                //返回按钮
    public RecyclerView addressList;              //地区列表
    public ConstraintLayout rootLayout;           //根布局
    public SmartRefreshLayout refreshLayout;      //刷新控件

    /**
     * parseAreas clears and refills this same array and then notifies the adapter that was built
     * with it, so the field is never reassigned.
     */
    public JSONArray addressData;                 //地址数据
    public NameAdapter adapter;                   //名字列表适配器
    /**
     * Combined with a timestamp to form the requestNo sent to the server.
     */
    public String requireId = "";                 //查询单号
    public String type = "";                      //类型：二级 时只获取省+市，否则获取省+市+区
    /**
     * These fields double as the drill-down state: the first empty one decides what the next tap
     * means.
     */
    public String province = "";                  //省
    public String city = "";                      //市
    public String country = "";                   //区

    public final void initView(){

        //绑定布局ID
        backButton = findViewById(R.id.btn_back);
        TextView titleText = findViewById(R.id.text_title);
        rootLayout = findViewById(R.id.root_layout);
        rootLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        //返回按钮点击事件
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addressList = findViewById(R.id.address_list);
        refreshLayout = findViewById(R.id.refresh_layout);

        addressData = new JSONArray();
        adapter = new NameAdapter(mActivity, addressData);
        addressList.setLayoutManager(new LinearLayoutManager(this));
        addressList.setAdapter(adapter);

        //设置刷新
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);

        // 刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout mRefreshLayout) {
                // A pull only loads while the list is empty; once any level is shown it returns
                // immediately without a request.
                if (addressData.size() > 0){
                    return;
                }

                requestAreas();
            }
        });

        adapter.setListener(new NameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) { //点击事件
                // pos indexes whichever level addressData currently holds.
                JSONObject object = addressData.getJSONObject(pos);
                if (province.isEmpty()){
                    province = "" + object.get("NAME");
                    // The nested city object is converted to a string and parsed again as the next
                    // level.
                    String citys = "" + object.get("citys");
                    parseAreas(citys);
                }else if (city.isEmpty()){
                    city = "" + object.get("NAME");
                    // With a two-level type, the flow finishes on the city and returns country as
                    // its initial empty value.
                    if (type.equals("二级")){ //打开两级地区
                        Intent mIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("province", province);
                        bundle.putString("city", city);
                        bundle.putString("country", country);
                        mIntent.putExtras(bundle);
                        // -1 is Activity.RESULT_OK; the caller reads province, city and country
                        // from the extras.
                        setResult(-1, mIntent);
                        finish();
                    }else {
                        String countys = "" + object.get("countys");
                        parseAreas(countys);
                    }
                }else{
                    country = "" + object.get("NAME");
                    Intent mIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("province", province);
                    bundle.putString("city", city);
                    bundle.putString("country", country);
                    mIntent.putExtras(bundle);
                    setResult(-1, mIntent);
                    finish();
                }
            }
        });
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_address);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // getExtras must not be null; a missing key becomes the text "null" through string
        // concatenation.
        requireId = "" + getIntent().getExtras().getString("require_id");
        type = "" + getIntent().getExtras().getString("type");
        initView();
        // The list is still empty here, so the auto-refresh reaches requestAreas.
        refreshLayout.autoRefresh();
    }

    /**
     * 请求地区JSON数据
     */
    public final void requestAreas(){
        String nowTime = System.currentTimeMillis() + "";
        // Makes a per-request number, for example require id R1 at time 123 gives R1date123.
        String requestNo = requireId  + "date" + nowTime;
        HashMap<String, Object> map = new HashMap<>();
        map.put("merchantNo", "");
        map.put("requestNo", requestNo);

        // 将 Map 转化为 JSON 格式
        Gson gson = new Gson();
        String json = gson.toJson(map);

        // 创建请求对象
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), json);

        addSubscription(apiStores().loadGetAreaJson(requestBody), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject model) {
                // The refresh finishes before the null check, so the header stops in every success
                // case.
                refreshLayout.finishRefresh(true);
                if (model == null){ //Json数据空时
                    Logger.error("");
                    return;
                }

                String code = "" + model.get("code");
                // A missing code key concatenates to "null", so the reply is read as area data
                // only when it has no code; replies with a code are ignored.
                if (code.equals("null")) {
                    String citys = "" + model.toJSONString();
                    parseAreas(citys);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Marks the refresh as failed and shows the server or network message to the user.
                refreshLayout.finishRefresh(false);
                Logger.error(""+msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {}
        });
    }

    /**
     * 解析地区
     */
    public final void parseAreas(String cityStr){
        //获取返回值的整个JSON字符串
        String jsonString = cityStr;

        // cityStr must be a JSON object; its keys are discarded, and each value becomes one row,
        // in the order Gson kept while parsing.
        Set<Map.Entry<String, JsonElement>> set = new JsonParser().parse(jsonString).getAsJsonObject().entrySet();

        //先清除之前的数据
        addressData.clear();
        //开始遍历set
        for (Map.Entry<String, JsonElement> entry : set) {

            //value:要解析并加入列表的字符串
            String value = "" + entry.getValue();
            // The Gson value is written out and reparsed with fastjson, so each value must itself
            // be a JSON object with at least a NAME field.
            JSONObject object = JSON.parseObject(value);
            addressData.add(object);
        }
        // Redraws the whole list, because every row may have changed with the new level.
        adapter.notifyDataSetChanged();
    }
}
