/*
 * Shows a fixed update screen from its layout, with a translucent status bar and the title bar
 * padded down by the status bar height; the back button closes the activity.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class UpdatesActivity extends BaseActivity {

    public ImageButton backButton;
    public ConstraintLayout titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updates);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        initView();
    }

    public final void initView() {
        backButton = findViewById(R.id.backButton);
        titleBar = findViewById(R.id.titleBar);
        ImageView updateImage = findViewById(R.id.updateImage);
        TextView updateText = findViewById(R.id.updateText);
        QMUIRoundButton updateButton = findViewById(R.id.updateButton);
        // The top padding is the status bar height and is set only after titleBar is found.
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        // Closing returns to whichever screen started this one; no result is set.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
