/*
 * Shows a product's detail images, fetched by the "son_id" value, in a single non-scrolling
 * column. onCreate inflates the layout and calls initView, which configures the status bar and top
 * bar, wires the back button and builds an empty string list with its SizedImageAdapter. initView
 * then calls loadProductDetails. On a success code the callback replaces the list's contents with
 * the details_img strings of the response data and notifies the adapter.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.ProductDetailsModel;
import com.hc.posalliance.retrofit.ApiCallback;

import app.adapter.SizedImageAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

// 商品详情
public class OrderProductActivity extends BaseActivity {
    public ConstraintLayout topBar;
    public TextView titleText;
    public ImageButton backButton;

    public RecyclerView recyclerView;

    public List<String> detailImages;
    public SizedImageAdapter adapter;

    public String sonId = "";

    public final void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // getExtras() must not be null here, so the activity needs an extras bundle at launch; a
        // missing "son_id" key gives an empty id that is still requested.
        sonId = getIntent().getExtras().getString("son_id", "");

        topBar = findViewById(R.id.top_bar);
        titleText = findViewById(R.id.title_text);
        backButton = findViewById(R.id.btn_back);
        recyclerView = findViewById(R.id.recycler_view);

        titleText.setText("产品说明详情");
        topBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Returning false from canScrollVertically and disabling nested scrolling stop the list
        // from scrolling, so every image row is laid out in one tall column.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 1, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false; //禁止滚动
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        // Keeps up to 600 off-screen rows cached before recycling, and gives this list its own
        // RecycledViewPool instead of sharing one.
        recyclerView.setItemViewCacheSize(600);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);

        detailImages = new ArrayList<>();
        adapter = new SizedImageAdapter(mActivity, detailImages);
        recyclerView.setAdapter(adapter);

        // Must follow the list and adapter setup above, since the success callback clears and
        // fills detailImages and notifies adapter.
        loadProductDetails();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_product);

        initView();
    }

    //商品详情图
    public final void loadProductDetails() {
        addSubscription(apiStores().loadProductDetails(sonId), new ApiCallback<ProductDetailsModel>() {
            @Override
            public void onSuccess(ProductDetailsModel model) {
                if (model==null) {
                    Logger.debug("产品说明详情图 数据获取失败: data = null");
                }else {
                    // Concatenation makes a null code the text "null", which fails the check; any
                    // code containing "200" as text is accepted as success.
                    String code = model.getCode() + "";
                    String msg = model.getMsg() + "";
                    if (code.contains("200")) {
                        detailImages.clear();
                        // Filling the existing list in place keeps the adapter bound to the same
                        // object it received in initView.
                        detailImages.addAll(model.getData().getDetails_img());
                        adapter.notifyDataSetChanged();
                    } else {
                        Logger.debug("产品说明详情图 数据返回失败 msg = " + msg);
                        toastShow(msg);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                toastShow(msg);
                Logger.debug("产品说明详情图 data = " + msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
