/*
 * Shows the user's purchase list with its total, lets each row's count be raised or lowered or the
 * row deleted, and hands the list to ConfirmOrderActivity for checkout. Each onStart starts a pull
 * refresh whose listener calls loadPurchaseList. Each successful list load or row change rebuilds
 * the comma-separated id string and the goods JSON from dataList, then asks the server for the
 * total through requestTotalPrices. The fields goodsIds, goodsMoney and goodsJson hold this shared
 * state for the settle button, so they reflect only the last successful responses.
 */
package com.hc.posalliance.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import app.adapter.BuyListAdapter;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.BuyListModel;
import com.hc.posalliance.model.SummationModel;
import com.hc.posalliance.retrofit.ApiCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;
import com.scwang.smart.refresh.header.ClassicsHeader;

public class BuyListActivity extends BaseActivity
{

    public ConstraintLayout titleLayout;
    public ImageButton backButton;
    public TextView priceView;              //合计金额
    public QMUIRoundButton settleButton;   //结算按钮
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ConstraintLayout emptyLayout;
    /**
     * Created once in initView and afterwards only cleared and refilled, so the reference handed
     * to the adapter stays the same for the activity's life.
     */
    public List<BuyListModel.Data> dataList;
    public BuyListAdapter adapter;
    /**
     * Starts empty and is rebuilt only when the list is non-empty after a successful load or
     * change; with an empty list it keeps its previous text.
     */
    public String goodsIds = "";              //商品ID字符串
    /**
     * Set only when requestTotalPrices succeeds, so it stays null until the first total arrives.
     */
    public String goodsMoney;                //商品金额
    /**
     * JSON array text with one object per row (id, image, name, detail, count and unit price, all
     * as strings); the settle button parses it back into an array.
     */
    public String goodsJson;                 // 商品JSON字符串

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_list);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        initView();
    }

    public final void initView()
    {
        titleLayout = findViewById(R.id.ll_title);
        backButton = findViewById(R.id.ib_back);
        // the Context overload returns the status bar height
        titleLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        priceView = findViewById(R.id.tv_price);
        settleButton = findViewById(R.id.qrb_settle);       //结算
        settleButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // dataList is only filled by a successful load, and that load also sets goodsJson,
                // so a non-empty list means goodsJson can be parsed here.
                if (dataList.size() > 0)
                {
                    JSONArray jsonArray = JSON.parseArray(goodsJson);
                    JSONObject object = new JSONObject();
                    // The payload is type "2", the id list, the last total and the row array,
                    // serialized into one string extra named objectData for ConfirmOrderActivity.
                    object.put("type", "2");
                    object.put("goods_id", goodsIds);
                    object.put("goods_money", goodsMoney);
                    object.put("json_array", jsonArray);
                    Bundle bundle = new Bundle();
                    bundle.putString("objectData", "" + object.toJSONString());
                    toClass(ConfirmOrderActivity.class, bundle);
                } else
                {
                    toastShow("暂无可结算商品", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }
        });

        recyclerView = findViewById(R.id.rv_list);
        refreshLayout = findViewById(R.id.srl_refresh);
        emptyLayout = findViewById(R.id.cl_empty);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // Turning off change animations keeps notifyItemChanged, used on every count change, from
        // cross-fading the row.
        simpleItemAnimator.setSupportsChangeAnimations(false);

        dataList = new ArrayList<>();
        adapter = new BuyListAdapter(mActivity, dataList);
        recyclerView.setAdapter(adapter);
        adapter.setCountClickListener(new BuyListAdapter.OnCountClickListener()
        {
            @Override
            public void onCountClick(int position)
            {
                // Plus sends type "1"; the count on screen changes only once the server answers
                // with success.
                changeGoodsNum(position, "1");
            }
        });
        adapter.setReduceClickListener(new BuyListAdapter.OnReduceClickListener()
        {
            @Override
            public void onReduceClick(int position)
            {
                // Minus is sent only while the count is above 1, so this screen never asks the
                // server to take a row below 1; at 1 a toast is shown instead.
                if (dataList.get(position).getNums() > 1)
                {
                    changeGoodsNum(position, "2");
                } else
                {
                    toastShow("数量不能再减少了", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }
        });
        adapter.setDeleteClickListener(new BuyListAdapter.OnDeleteClickListener()
        {
            @Override
            public void onDeleteClick(int position)
            {
                // Delete sends type "3" with no confirmation step; the row leaves the list once
                // the server answers with success.
                changeGoodsNum(position, "3");
            }
        });

        // Pull to refresh only, with no paging: one request returns the whole list.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout layout)
            {
                loadPurchaseList();
            }
        });
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Runs each time the screen becomes visible, including on return from
        // ConfirmOrderActivity, so the list and total are reloaded from the server then.
        refreshLayout.autoRefresh();
    }

    //获取购买清单列表（包含数据的合计）
    public final void loadPurchaseList()
    {
        addSubscription(apiStores().loadPurchaseList(userId, userToken), new ApiCallback<BuyListModel>()
        {
            @Override
            public void onSuccess(BuyListModel model)
            {
                // The refresh is closed first, before any check, so it stops even when the model
                // is null or the code is an error.
                refreshLayout.finishRefresh(true);
                if (model == null)
                {
                    Logger.error("*************获取订购清单列表 数据获取失败: " + "data = " + model);
                    return;
                }

                String code = "" + model.getCode();
                String msg = "" + model.getMsg();
                // Status is matched by substring on the code text, so any code whose text contains
                // 200 counts as success; one containing 401 sends the user to login.
                if (code.contains("200"))
                {
                    dataList.clear();
                    dataList.addAll(model.getData());
                    adapter.notifyDataSetChanged();

                    if (dataList.size() > 0)
                    {
                        emptyLayout.setVisibility(View.GONE);
                    } else
                    {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }

                    // Example: rows with qd_id 5, 8 and 12 give goodsIds "5,8,12", which is sent
                    // to get the total; with no rows no total request is made and the price shows
                    // ¥ 0.00.
                    if (dataList.size() > 0)
                    {
                        goodsIds = "" + dataList.get(0).getQd_id();
                        if (dataList.size() > 1)
                        {
                            for (int i = 1; i < dataList.size(); i++)
                            {
                                goodsIds = goodsIds + "," + dataList.get(i).getQd_id();
                            }
                        }
                        requestTotalPrices(goodsIds);
                    } else
                    {
                        priceView.setText("¥ 0.00");
                    }

                    // Every row must carry goods info here; each value is joined with an empty
                    // string, so a null getter becomes the text "null" in the JSON.
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < dataList.size(); i++)
                    {
                        JSONObject item = new JSONObject();
                        item.put("goods_id", dataList.get(i).getQd_id() + "");
                        item.put("goods_img", dataList.get(i).getGoods_info().getX_img() + "");
                        item.put("goods_name", dataList.get(i).getGoods_info().getGift_name() + "");
                        item.put("goods_detail", dataList.get(i).getGoods_info().getDetail() + "");
                        item.put("goods_num", dataList.get(i).getNums() + "");
                        item.put("goods_price", dataList.get(i).getGoods_info().getPrice() + "");   //商品单价
                        jsonArray.add(item);
                    }
                    goodsJson = jsonArray.toJSONString();
                } else if (code.contains("401"))
                {
                    toLoginClass();
                } else
                {
                    Logger.error("***************获取订购清单列表 数据返回失败" + " msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg)
            {
                // On network failure the refresh closes as failed and the list on screen is left
                // as it was.
                refreshLayout.finishRefresh(false);
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                Logger.error("*************获取订购清单列表 msg = " + msg);
            }

            @Override
            public void onFinish()
            {

            }
        });
    }

    //加，减，删
    public final void changeGoodsNum(int position, String type)  // 1=增，2=减，3=删除
    {
        // The position and qdId are taken when the button is clicked. The list is only changed
        // after the server answers with a success code, and the row's current position is looked up then.
        final BuyListModel.Data clickedRow = dataList.get(position);
        String qdId = "" + clickedRow.getQd_id();
        // The row object is captured before the call so the reply can find it again by identity
        // rather than by the old position.
        addSubscription(apiStores().loadChangeNum(qdId, type), new ApiCallback<JSONObject>()
        {
            @Override
            public void onSuccess(JSONObject data)
            {
                if (data == null)
                {
                    Logger.error("*************订购清单item_加_减_删 数据获取失败: " + "data = " + data);
                    return;
                }

                Logger.error("*************订购清单item_加_减_删 data = " + data);
                String code = "" + data.get("code");
                String msg = "" + data.get("msg");
                if (code.contains("200"))
                {
                    int index = dataList.indexOf(clickedRow);
                    // A negative index means the row is no longer in dataList, for example after a
                    // refresh replaced the list during the call; switching on an empty string then
                    // falls to default and changes nothing, but ids, total and JSON below are
                    // still rebuilt.
                    switch (index < 0 ? "" : type)
                    {
                        case "1":
                            // Counts are adjusted locally by one instead of being reloaded: a
                            // count of 3 becomes 4 for type "1" and 2 for type "2".
                            int oldNum = dataList.get(index).getNums();
                            oldNum = oldNum + 1;
                            dataList.get(index).setNums(oldNum);
                            adapter.notifyItemChanged(index);
                            break;
                        case "2":
                            oldNum = dataList.get(index).getNums();
                            oldNum = oldNum - 1;
                            dataList.get(index).setNums(oldNum);
                            adapter.notifyItemChanged(index);
                            break;
                        case "3":
                            // When this was the last row the empty view appears, and the code
                            // below sets the price to ¥ 0.00 without a total request.
                            adapter.removeItem(index);
                            if (dataList.isEmpty())
                            {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            break;
                    }

                    // Same rebuild as after a list load, so a following settle sends the current
                    // ids, counts and a freshly requested total.
                    if (dataList.size() > 0)
                    {
                        goodsIds = "" + dataList.get(0).getQd_id();
                        if (dataList.size() > 1)
                        {
                            for (int i = 1; i < dataList.size(); i++)
                            {
                                goodsIds = goodsIds + "," + dataList.get(i).getQd_id();
                            }
                        }
                        requestTotalPrices(goodsIds);
                    } else
                    {
                        priceView.setText("¥ 0.00");
                    }

                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < dataList.size(); i++)
                    {
                        JSONObject item = new JSONObject();
                        item.put("goods_id", dataList.get(i).getQd_id() + "");
                        item.put("goods_img", dataList.get(i).getGoods_info().getX_img() + "");
                        item.put("goods_name", dataList.get(i).getGoods_info().getGift_name() + "");
                        item.put("goods_detail", dataList.get(i).getGoods_info().getDetail() + "");
                        item.put("goods_num", dataList.get(i).getNums() + "");
                        item.put("goods_price", dataList.get(i).getGoods_info().getPrice() + "");   //商品单价
                        jsonArray.add(item);
                    }
                    goodsJson = jsonArray.toJSONString();
                } else if (code.contains("401"))
                {
                    toLoginClass();
                } else
                {
                    Logger.error("***************订购清单item_加_减_删 数据返回失败" + " msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg)
            {
                // A failed call leaves the local count, list and total unchanged.
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                Logger.error("*************订购清单item_加_减_删 msg = " + msg);
            }

            @Override
            public void onFinish()
            {

            }
        });
    }

    //获取订购/采购清单合计
    public final void requestTotalPrices(String goodsIds)
    {
        // The total is computed by the server from the id list, not summed from the rows here; the
        // price view changes only when this answer arrives.
        addSubscription(apiStores().loadTotalPrices(goodsIds), new ApiCallback<SummationModel>()
        {
            @Override
            public void onSuccess(SummationModel model)
            {
                if (model == null)
                {
                    Logger.error("*************获取订购/采购清单合计 数据获取失败: " + "data = " + model);
                    return;
                }

                Logger.error("*************获取订购/采购清单合计 data = " + model.getMsg());
                String code = "" + model.getCode();
                String msg = "" + model.getMsg();
                if (code.contains("200"))
                {
                    // The sum is shown as sent, prefixed by "¥ ", and kept in goodsMoney for the
                    // settle payload.
                    goodsMoney = "" + model.getData().getSum_money();
                    priceView.setText("¥ " + goodsMoney);
                } else if (code.contains("401"))
                {
                    toLoginClass();
                } else
                {
                    Logger.error("***************获取订购/采购清单合计 数据返回失败" + " msg = " + msg);
                    toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                }
            }

            @Override
            public void onFailure(String msg)
            {
                // On failure the previous total stays on screen and in goodsMoney.
                toastShow(msg, Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 0);
                Logger.error("*************获取订购/采购清单合计 msg = " + msg);
            }

            @Override
            public void onFinish()
            {

            }
        });
    }

}
