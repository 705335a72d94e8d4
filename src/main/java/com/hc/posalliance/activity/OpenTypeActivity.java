/*
 * Offers three merchant-type choices plus a history button, all for one son_id received in the
 * intent extras. Each type choice opens OpenVerifyActivity with merchant_type "0", "1" or "2",
 * type "create" and an empty dataJson; the history button opens OpenHistoryActivity through
 * toFragmentClass with only son_id. A single onClick serves all four views by checking the clicked
 * view's id.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * 开通商户页面选择
 */
public class OpenTypeActivity extends BaseActivity implements View.OnClickListener {

    public ImageButton backButton;
    public ConstraintLayout header;
    public ConstraintLayout typeZeroLayout;
    public ConstraintLayout typeOneLayout;
    public ConstraintLayout typeTwoLayout;
    public QMUIRoundButton historyButton;

    public String son_id = "";

    /**
     * Rebuilt on every click, so no extras carry over from an earlier choice.
     */
    public Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_select_type);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // The starting intent must carry extras; a missing son_id key becomes the text "null"
        // through the concatenation.
        son_id ="" + getIntent().getExtras().getString("son_id");

        initView();
    }

    /*
     * 初始化View
     * */
    public final void initView() {
        backButton = findViewById(R.id.backButton);
        TextView titleLabel = findViewById(R.id.titleLabel);
        header = findViewById(R.id.header);
        header.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView typeZeroTitleLabel = findViewById(R.id.typeZeroTitleLabel);
        TextView typeZeroDiscountLabel = findViewById(R.id.typeZeroDiscountLabel);

        historyButton = findViewById(R.id.historyButton);
        typeZeroLayout = findViewById(R.id.typeZeroLayout);
        typeOneLayout = findViewById(R.id.typeOneLayout);
        typeTwoLayout = findViewById(R.id.typeTwoLayout);

        // The activity itself handles these four clicks; the back button keeps its own listener.
        typeZeroLayout.setOnClickListener(this);
        typeOneLayout.setOnClickListener(this);
        typeTwoLayout.setOnClickListener(this);
        historyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the three type layouts and the history button reach this method; the three type
        // cases differ only in merchant_type.
        switch (view.getId()) {
            case R.id.typeZeroLayout: {
                bundle = new Bundle();
                bundle.putString("merchant_type", "0");
                bundle.putString("son_id", son_id);
                bundle.putString("type", "create");
                bundle.putString("dataJson", "");
                toClass(OpenVerifyActivity.class, bundle);
                break;
            }
            case R.id.typeOneLayout: {
                bundle = new Bundle();
                bundle.putString("merchant_type", "1");
                bundle.putString("son_id", son_id);
                bundle.putString("type", "create");
                bundle.putString("dataJson", "");
                toClass(OpenVerifyActivity.class, bundle);
                break;
            }
            case R.id.typeTwoLayout: {
                bundle = new Bundle();
                bundle.putString("merchant_type", "2");
                bundle.putString("son_id", son_id);
                bundle.putString("type", "create");
                bundle.putString("dataJson", "");
                toClass(OpenVerifyActivity.class, bundle);
                break;
            }
            case R.id.historyButton: {
                // 查看历史记录
                bundle = new Bundle();
                bundle.putString("son_id", son_id);
                toFragmentClass(OpenHistoryActivity.class, bundle);
                break;
            }
        }
    }
}
