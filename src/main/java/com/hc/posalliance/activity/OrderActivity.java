/*
 * Lists the user's orders for one status and filters the loaded list locally by order number or
 * SN. The status comes from the type extra (0 all, 1 awaiting shipment, 2 shipped, 3 completed)
 * and is sent by requestOrderList. The pull-to-refresh listener runs requestOrderList, which fills
 * two lists: allOrders keeps the last response, and orders is the list the adapter shows. The
 * search watcher rebuilds orders from allOrders. Row callbacks read orders by position and open
 * the details screen, a logistics check, or the machine screen. Tapping outside a focused EditText
 * hides the keyboard.
 */
package com.hc.posalliance.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.OrderModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.OrderAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

// 订单列表

public class OrderActivity extends BaseActivity implements View.OnClickListener {
    public ConstraintLayout topLayout, searchButtonLayout, defaultLayout, searchPanel, emptyHintLayout;
    public TextView titleText, cancelButton;
    public ImageButton backButton;
    public RecyclerView orderList;
    public ConstraintLayout emptyLayout;
    public EditText searchEdit;
    public String orderType = "0";
    /**
     * orders is the same list instance given to the adapter, so it is changed in place and
     * followed by notifyDataSetChanged. allOrders holds every loaded order, and filteredOrders is
     * scratch space for the search filter.
     */
    public List<OrderModel.Data> orders, allOrders, filteredOrders;
    public OrderAdapter adapter;
    /**
     * Stays 1 here, because load-more is disabled and both the refresh listener and a successful
     * response set it to 1; it is sent along with the fixed argument "99".
     */
    public int page = 1;
    /**
     * While false, a successful response replaces the lists instead of appending to them; the
     * refresh listener sets it false before every load.
     */
    public boolean loadingMore = false;
    public SmartRefreshLayout refreshLayout;
    public Bundle bundle;

    // 触摸点是否落在输入框之外
    public boolean isTouchOutside(View v, MotionEvent e){
        // Returns true only when the focused view is an EditText and the touch lies strictly
        // outside its window rectangle. For example, with the field at left 40 and width 200, x =
        // 240 counts as outside because the comparisons are strict. A null or non-EditText focus
        // returns false.
        if(v != null) {
            if ((v instanceof EditText)) {
                int[] location = {0, 0};
                v.getLocationInWindow(location);
                int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();
                if (e.getX() > left && e.getX() < right && e.getY() > top && e.getY() < bottom) {
                    return false;
                } else{
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN the keyboard is hidden if the tap misses the focused text field; the
        // event then goes through the normal Activity dispatch.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            View view = getCurrentFocus();
            if(isTouchOutside(view, ev)){
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go straight to the window and fall back to onTouchEvent when no view
        // consumes them, as the platform's default dispatch does.
        if(getWindow().superDispatchTouchEvent(ev)){
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        bundle = getIntent().getExtras();
        // Defaults to "0" (all orders) when the key is absent; the value chooses the title and is
        // sent as the filter in requestOrderList.
        orderType = bundle.getString("type", "0");

        initView();

        // Starts the first load through the refresh header. The listener set in initView resets
        // page and calls requestOrderList, so this call must come after initView.
        refreshLayout.autoRefresh();
    }

    public final void initView(){
        backButton = findViewById(R.id.order_back);
        topLayout = findViewById(R.id.order_layout);
        topLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleText = findViewById(R.id.tv_public_title);
        searchButtonLayout = findViewById(R.id.order_search_btn);
        searchButtonLayout.setOnClickListener(this);
        defaultLayout = findViewById(R.id.order_default_layout);

        searchEdit = findViewById(R.id.order_search_et);
        cancelButton = findViewById(R.id.order_search_cancel);
        cancelButton.setOnClickListener(this);
        searchPanel = findViewById(R.id.search_panel_layout);
        emptyHintLayout = findViewById(R.id.search_panel_empty_layout);

        // Values other than 0 to 3 leave the layout's default title text.
        switch (orderType){
            case "0":
                titleText.setText("全部");
                break;
            case "1":
                titleText.setText("待发货");
                break;
            case "2":
                titleText.setText("已发货");
                break;
            case "3":
                titleText.setText("已完成");
                break;
        }

        orderList = findViewById(R.id.order_rv);
        refreshLayout = findViewById(R.id.order_refresh);
        emptyLayout = findViewById(R.id.order_empty_layout);

        orders = new ArrayList<>();
        allOrders = new ArrayList<>();
        filteredOrders = new ArrayList<>();
        adapter = new OrderAdapter(mActivity, orders);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        orderList.setLayoutManager(layoutManager);
        orderList.setAdapter(adapter);
        adapter.setDetailListener(new OrderAdapter.OnDetailClickListener() {
            @Override
            public void onDetailClick(int position) {
                bundle = new Bundle();
                // Positions index orders, the displayed list, so after a search they refer to the
                // filtered rows and not to allOrders.
                bundle.putString("order_no", orders.get(position).getOrder_no() + "");
                bundle.putString("order_id", orders.get(position).getOrder_id() + "");
                toClass(OrderDetailsActivity.class, bundle);
            }
        });
        adapter.setShipListener(new OrderAdapter.OnShipClickListener() {
            @Override
            public void onShipClick(int position) {
                String number = orders.get(position).getWl_code() + "";
                String name = orders.get(position).getWl_name() + "";
                // Concatenation turns a null wl_code into "null", so both empty and missing codes
                // show the no-logistics toast.
                if(number.isEmpty() || number.equals("null")){
                    toastShow("暂无物流信息");
                }else{
                    queryLogistics(number, name);
                }
            }
        });
        adapter.setConfirmListener(new OrderAdapter.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(int position) {
                bundle = new Bundle();
                bundle.putString("order_id", orders.get(position).getOrder_id() + "");
                toClass(OrderMachineActivity.class, bundle);
            }
        });
        refreshLayout.setEnableRefresh(true);
        // Load-more stays off, so every refresh fetches a single page that replaces the lists.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader refreshHeader = new ClassicsHeader(this);
        refreshHeader.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                page = 1;
                loadingMore = false;
                requestOrderList();
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 按订单号或机具 SN 过滤
                filteredOrders.clear();
                // Matching uses case-sensitive substrings: keyword 123 keeps an order numbered
                // A1234, or one whose SN list has an entry containing 123. An empty keyword
                // matches every order and restores the full list.
                String keyword = "" + searchEdit.getText();
                for(int i=0;i<allOrders.size();i++){
                    boolean isFound = allOrders.get(i).getOrder_no().contains(keyword);
                    if(!isFound){
                        // SNs are scanned only when the order number misses, and the scan stops at
                        // the first hit.
                        for(int j=0;j<allOrders.get(i).getSn_list().size();j++){
                            isFound = allOrders.get(i).getSn_list().get(j).contains(keyword);
                            if(isFound){
                                break;
                            }
                        }
                    }
                    if(isFound){
                        filteredOrders.add(allOrders.get(i));
                    }
                }
                orders.clear();
                orders.addAll(filteredOrders);
                adapter.notifyDataSetChanged();

                // Both empty layouts follow the filter result, so a keyword with no match shows
                // the empty hint.
                if(orders.size() > 0){
                    emptyLayout.setVisibility(View.GONE);
                    emptyHintLayout.setVisibility(View.GONE);
                }else{
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyHintLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if(viewId == R.id.order_search_cancel){
            // Clearing the text already fires the watcher; the lines after it still restore the
            // full list and hide the hint whatever the watcher chose.
            searchEdit.setText("");
            defaultLayout.setVisibility(View.VISIBLE);
            searchButtonLayout.setVisibility(View.VISIBLE);
            searchPanel.setVisibility(View.GONE);
            emptyHintLayout.setVisibility(View.GONE);
            orders.clear();
            orders.addAll(allOrders);
            adapter.notifyDataSetChanged();
        }else if(viewId == R.id.order_search_btn){
            // Opening search only swaps the panels; the hint stays visible until the first
            // keystroke runs the watcher.
            defaultLayout.setVisibility(View.GONE);
            searchButtonLayout.setVisibility(View.GONE);
            searchPanel.setVisibility(View.VISIBLE);
            emptyHintLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void requestOrderList(){
        addSubscription(apiStores().loadOrderList(userId, userToken, orderType, page + "", "99"), new ApiCallback<OrderModel>() {
            @Override
            public void onFinish() {}

            @Override
            public void onSuccess(OrderModel dataModel) {
                // The header is stopped before any check, so a null body or an error code still
                // ends the refresh animation.
                refreshLayout.finishRefresh(true);
                if(dataModel == null){
                    Logger.error("*************获取订单列表 数据获取失败: data = null");
                    return;
                }
                String code = dataModel.getCode() + "";
                String msg = dataModel.getMsg() + "";
                if(code.contains("200")){
                    // loadingMore is false on every refresh, so both lists are cleared and the
                    // response replaces them.
                    if(!loadingMore){
                        orders.clear();
                        allOrders.clear();
                        page = 1;
                    }
                    loadingMore = false;
                    orders.addAll(dataModel.getData());
                    allOrders.addAll(dataModel.getData());
                    if(searchPanel.getVisibility() == View.VISIBLE){
                        // The text watcher rebuilds orders from allOrders with the current keyword.
                        searchEdit.setText(searchEdit.getText());
                        // setText puts the cursor back at the start, so it is moved to the end
                        // again. Returning here leaves the empty-view visibility as the watcher
                        // set it and skips the default-view update below.
                        searchEdit.setSelection(searchEdit.length());
                        return;
                    }
                    adapter.notifyDataSetChanged();

                    // With no orders the search button is hidden, since there is nothing to
                    // filter.
                    if(orders.size() > 0){
                        emptyLayout.setVisibility(View.GONE);
                        searchButtonLayout.setVisibility(View.VISIBLE);
                    }else{
                        emptyLayout.setVisibility(View.VISIBLE);
                        searchButtonLayout.setVisibility(View.GONE);
                    }
                }else if(code.contains("401")){
                    // A code containing 401 opens the login screen instead of showing the message.
                    toLoginClass();
                }else{
                    Logger.error("***************获取订单列表 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                Logger.error("*************获取订单列表 请求失败 msg = " + msg);
                toastShow(msg);
            }
        });
    }

    /**
     * Calls the logistics endpoint only to confirm it answers with code 200, then opens
     * LogisticsActivity with the row's number and name; the response body is not passed on.
     */
    public final void queryLogistics(String stringNumber, String stringName) {
        addSubscription(apiStores().loadLogisticsInfo(stringNumber), new ApiCallback<JSONObject>() {
            @Override
            public void onFinish() {}

            @Override
            public void onSuccess(JSONObject dataJSON) {
                if(dataJSON == null){
                    Logger.error("物流信息 数据获取失败: data = null");
                    return;
                }
                String code = dataJSON.get("code") + "";
                String msg = dataJSON.get("msg") + "";
                if(code.contains("200")){
                    bundle = new Bundle();
                    bundle.putString("stringNumber", stringNumber);
                    bundle.putString("stringName", stringName);
                    toClass(LogisticsActivity.class, bundle);
                }else{
                    Logger.error("物流信息 数据返回失败 msg = " + msg);
                    // A server error code shows a fixed failure toast, while a transport failure
                    // in onFailure shows the callback's own message.
                    toastShow("获取物流信息失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("物流信息 请求失败 msg = " + msg);
                toastShow(msg);
            }
        });
    }
}
