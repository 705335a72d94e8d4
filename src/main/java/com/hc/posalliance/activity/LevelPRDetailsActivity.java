/*
 * Shows one support record passed in as JSON under the objectData extra. onCreate reads the extra,
 * initView finds the views, and bindData parses the JSON and fills them. bindData must run after
 * initView because it writes to those views.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class LevelPRDetailsActivity extends BaseActivity {
    public ImageButton backButton;
    public ConstraintLayout rootLayout;
    public TextView levelView, numsView, theLevelView, updateLevelView, createTimeView, updateTimeView;
    public String objectData = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pr_details);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        objectData = getIntent().getExtras().getString("objectData", "");
        initView();
        bindData();
    }

    public final void initView() {
        backButton = findViewById(R.id.backButton);
        rootLayout = findViewById(R.id.title_bar);
        rootLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        TextView titleView = findViewById(R.id.title_view);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        levelView = findViewById(R.id.labelView);
        numsView = findViewById(R.id.totalView);
        theLevelView = findViewById(R.id.theLevelView);
        updateLevelView = findViewById(R.id.updateLevelView);
        createTimeView = findViewById(R.id.createTimeView);
        updateTimeView = findViewById(R.id.updateTimeView);
    }

    public final void bindData() {
        JSONObject json = JSON.parseObject(objectData);
        // The type is converted to text before the switch, so a numeric 3 and a string "3" select
        // the same case.
        String type = json.get("type") + "";
        // Types 1 to 4 map to the V7 to V10 labels; for example, type 3 shows V9. Any other value
        // leaves levelView unchanged.
        switch (type) {
            case "1":
                levelView.setText("V7 扶持");
                break;
            case "2":
                levelView.setText("V8 扶持");
                break;
            case "3":
                levelView.setText("V9 扶持");
                break;
            case "4":
                levelView.setText("V10 扶持");
                break;
        }
        // A missing key shows as the text null, because each value is joined to an empty string.
        numsView.setText(json.get("nums") + "");

        theLevelView.setText(json.get("the_level") + "");
        updateLevelView.setText(json.get("update_level") + "");
        createTimeView.setText(json.get("create_time") + "");
        updateTimeView.setText(json.get("update_time") + "");
    }
}
