/*
 * Drives the address list screen. initView wires the adapter's set-default and delete callbacks
 * and the refresh layout, and onResume starts a refresh each time the screen shows, so
 * loadAddresses fetches page 1 and replaces the list; load-more advances page and appends. page
 * and loadMore are shared by the listeners and the callback, and a failed load-more steps page
 * back. setDefaultAddress resends the whole address with the default flag 1, then either returns
 * it to the caller in select mode or reloads the list; deleteAddress removes the row locally after
 * the server confirms, with no reload.
 */
package com.hc.posalliance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.AddressListModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import app.adapter.AddressAdapter;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址: the paged address list. A row opens AddressActivity to edit it, the add button opens it
 * empty, delete removes the address. Opened with "type" "select" (ConfirmOrderActivity, request
 * 101), setting an address as default also picks it: receive_name, receive_phone and receive_site
 * go back as the result.
 */
public class AddressListActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public TextView emptyText;
    public Button addButton;

    /**
     * The page last requested; each page holds up to 32 addresses.
     */
    public int page = 1;
    /**
     * Set by load-more and read by the callback to append instead of replacing the list.
     */
    public boolean loadMore = false;
    /**
     * Empty unless the intent carries a type; only select changes what a successful set-default
     * does.
     */
    public String type = "";

    public List<AddressListModel.Data> addresses;
    public AddressAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        initToolBarAsDeputy("收货地址");
        // MineFragment opens the list without extras.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getString("type", "");
        }
        initView();
    }

    /**
     * onResume also runs right after onCreate, so this is where the first load starts; initView
     * itself does not start a refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        // AddressActivity saves and finishes, so the list is reloaded each time it shows again.
        refreshLayout.autoRefresh();
    }

    public final void initView() {
        recyclerView = findViewById(R.id.address_list_recycler);
        refreshLayout = findViewById(R.id.address_list_refresh);
        emptyText = findViewById(R.id.address_list_empty_text);
        addButton = findViewById(R.id.address_list_add_button);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras: AddressActivity opens in add mode.
                toClass(AddressActivity.class);
            }
        });

        addresses = new ArrayList<>();
        // The adapter shares this list, so loads and removals made here show once it is notified.
        adapter = new AddressAdapter(mActivity, addresses);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        // The adapter reports only positions; both handlers check them against the current list
        // before use.
        adapter.setDefaultListener(new AddressAdapter.AddressDefaultListener() {
            @Override
            public void onSetDefault(int position) {
                setDefaultAddress(position);
            }
        });
        adapter.setDeleteListener(new AddressAdapter.AddressDeleteListener() {
            @Override
            public void onDelete(int position) {
                deleteAddress(position);
            }
        });

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                page = 1;
                loadMore = false;
                loadAddresses();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                page += 1;
                loadMore = true;
                loadAddresses();
            }
        });
    }

    //地址列表
    public final void loadAddresses() {
        // page is sent as a string together with a page size of 32.
        addSubscription(apiStores().loadSiteList(userId, userToken, page + "", "32"), new ApiCallback<AddressListModel>() {
            @Override
            public void onSuccess(AddressListModel model) {
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                // A null body only logs; page and loadMore are left as they are.
                if (model == null) {
                    Logger.error("*************获取地址列表 数据获取失败: data = null");
                    return;
                }
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                if (code.contains("200")) {
                    // A refresh clears the list and restarts at page 1; a load-more keeps the rows
                    // and appends.
                    if (!loadMore) {
                        addresses.clear();
                        page = 1;
                    }
                    loadMore = false;
                    // A 200 answer must carry non-null data, since addAll throws on null.
                    addresses.addAll(model.getData());
                    adapter.notifyDataSetChanged();
                    emptyText.setVisibility(addresses.size() > 0 ? View.GONE : View.VISIBLE);
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    // A failed load-more steps page back so the next pull asks for the same page:
                    // a failed request for page 2 returns page to 1.
                    if (loadMore) {
                        page -= 1;
                        loadMore = false;
                    }
                    Logger.error("***************获取地址列表 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                if (loadMore) {
                    page -= 1;
                    loadMore = false;
                }
                Logger.error("*************获取地址列表 请求失败 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //设为默认地址
    public final void setDefaultAddress(int position) {
        // Positions outside the current list are ignored, so a stale index from the adapter sends
        // no request.
        if (position < 0 || position >= addresses.size()) {
            return;
        }
        // The element is taken now, so the callback uses this address even if the list is reloaded
        // before the answer arrives.
        AddressListModel.Data address = addresses.get(position);
        // The update call takes every field again; the address goes back unchanged, with 1 as the
        // last argument, which marks it default.
        addSubscription(apiStores().loadUpdateSite(userId, userToken, "" + address.getReceive_id(),
                address.getReceive_name(), address.getReceive_phone(), address.getProvince(),
                address.getCity(), address.getCounty(), address.getDetail_site(), "1"), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.error("*************设置默认地址 数据获取失败: data = null");
                    return;
                }
                // get on a missing key gives null, which becomes the text null and matches neither
                // code, so such an answer takes the error branch.
                String code = data.get("code") + "";
                String msg = data.get("msg") + "";
                if (code.contains("200")) {
                    // In select mode a success hands the address to the caller and closes the
                    // screen; receive_site joins province, city, county and detail address with no
                    // separator.
                    if (type.equals("select")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("receive_name", "" + address.getReceive_name());
                        bundle.putString("receive_phone", "" + address.getReceive_phone());
                        bundle.putString("receive_site", address.getProvince() + address.getCity()
                                + address.getCounty() + address.getDetail_site());
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                        // Outside select mode the list is reloaded so the new default shows.
                        refreshLayout.autoRefresh();
                    }
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.error("***************设置默认地址 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("*************设置默认地址 请求失败 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //删除地址
    public final void deleteAddress(int position) {
        if (position < 0 || position >= addresses.size()) {
            return;
        }
        // The id is read at call time, while the success branch removes the row by this same
        // position through adapter.removeItem.
        addSubscription(apiStores().loadDeleteSite(userId, userToken, "" + addresses.get(position).getReceive_id()), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.error("*************删除地址 数据获取失败: data = null");
                    return;
                }
                String code = data.get("code") + "";
                String msg = data.get("msg") + "";
                if (code.contains("200")) {
                    adapter.removeItem(position);
                    // The empty text is updated right after the removal, so deleting the last
                    // address shows it without a reload.
                    emptyText.setVisibility(addresses.size() > 0 ? View.GONE : View.VISIBLE);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.error("***************删除地址 数据返回失败 msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("*************删除地址 请求失败 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
