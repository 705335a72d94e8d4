/*
 * Lists second-level merchant categories taken from a JSON string passed in under the
 * "classify_data" extra, and returns the one the user taps. onCreate reads the extra, initView
 * builds the list and its click handler, and bindClassifyData then parses the string with Gson
 * into categoryList, which the adapter displays. On a tap, eight fields of the chosen entry are
 * copied as strings into result extras, RESULT_OK is set, and the activity finishes.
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

import com.google.gson.Gson;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.hc.posalliance.model.OpenClassifyModel;

import app.adapter.OpenClassifyAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通商户二级分类
 */
public class OpenClassifyActivity extends BaseActivity {
    public ImageButton back;
    public ConstraintLayout statusBarHeightConstraintLayout;
    public RecyclerView rvOpenClassifyList;
    public OpenClassifyAdapter adapter;
    public List<OpenClassifyModel.Category_list> categoryList;
    /**
     * Raw JSON from the intent; "null" when the extra is absent, because of the "" + prefix in
     * onCreate.
     */
    public String classifyData = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_classify);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        Bundle bundle = getIntent().getExtras();
        // Reading the extra before initView and bindClassifyData matters: bindClassifyData parses
        // this string.
        classifyData = "" + bundle.getString("classify_data");
        initView();
        bindClassifyData();
    }

    public final void initView() {
        back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        statusBarHeightConstraintLayout = findViewById(R.id.statusBarHeightConstraintLayout);
        statusBarHeightConstraintLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rvOpenClassifyList = findViewById(R.id.rv_open_list);
        // Filled in place by bindClassifyData; the click handler reads entries from it by adapter
        // position.
        categoryList = new ArrayList<>();
        adapter = new OpenClassifyAdapter(mActivity, categoryList);
        rvOpenClassifyList.setLayoutManager(new LinearLayoutManager(OpenClassifyActivity.this));
        rvOpenClassifyList.setAdapter(adapter);

        adapter.setOnItemClickListener(new OpenClassifyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Each value is prefixed with "" so a null field reaches the caller as the text
                // "null" rather than a missing string.
                String type = "" + (categoryList.get(position)).getAlipay_type_name();
                String category = "" + (categoryList.get(position)).getUnionpay_category();
                String wechatGovernmentCode = "" + (categoryList.get(position)).getWechat_code_government();
                String wechatIndividualCode = "" + (categoryList.get(position)).getWechat_code_individual();
                String title = "" + (categoryList.get(position)).getSecond_level_name();

                String secondLevelCode = "" + (categoryList.get(position)).getSecond_level_code();
                String clsId = "" + (categoryList.get(position)).getAlipay_clsld();
                String mcc = "" + (categoryList.get(position)).getUnionpay_mcc();

                // The caller receives eight string extras keyed by the model's field names,
                // including second_level_code, alipay_clsld and unionpay_mcc.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("alipay_type_name", type);
                bundle.putString("unionpay_category", category);
                bundle.putString("wechat_code_government", wechatGovernmentCode);
                bundle.putString("wechat_code_individual", wechatIndividualCode);
                bundle.putString("second_level_name", title);

                bundle.putString("second_level_code", secondLevelCode);
                bundle.putString("alipay_clsld", clsId);
                bundle.putString("unionpay_mcc", mcc);

                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Runs once from onCreate, after initView has created categoryList and the adapter.
     */
    public final void bindClassifyData() {
        // Checks for "null" as well as empty, because a missing extra becomes the literal text
        // "null" in onCreate; in either case a toast is shown and the list stays empty.
        if (classifyData.isEmpty() || classifyData.equals("null")) {
            toastShow("获取二级分类失败");
            return;
        }
        OpenClassifyModel model = (new Gson()).fromJson(classifyData, OpenClassifyModel.class);
        String son_id = "" + model.getSon_id();
        String code = "" + model.getCode();
        // Clearing before addAll keeps the list from holding duplicate entries if this method is
        // called again.
        categoryList.clear();
        categoryList.addAll(model.getCategory_list());
        adapter.notifyDataSetChanged();
    }
}
