/*
 * Screen that shows a titled list of detail items, passed in through the launching intent as a
 * JSON array string. onCreate reads type, typeName and the JSON from the extras and builds the
 * views in initView. Then, for type 0, 1 or 2, it parses the JSON into the array that backs the
 * adapter. The VideoView is paused, resumed and stopped along with the activity's lifecycle.
 */
package com.hc.posalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.adapter.ActivitiesDetailsAdapter;

public class RegisterProcessActivity extends BaseActivity {
    public ImageButton backButton;
    public ConstraintLayout titleBar;
    public TextView titleText;

    /**
     * Stays -1 when the extra is absent, which onCreate treats as a failed request.
     */
    public int type = -1;
    public String typeName = "";
    public String dataJson = "";

    public RecyclerView recyclerView;
    public VideoView videoView;
    public ActivitiesDetailsAdapter adapter;
    /**
     * Shared with the adapter by reference: loadData refills this same instance instead of
     * replacing it, so the adapter sees the new rows.
     */
    public JSONArray dataArray;


    /**
     * Needs initView to have run, since it uses dataArray and adapter. Clearing before adding
     * means a repeated call replaces the rows rather than appending, and the notify makes the
     * adapter rebind.
     */
    public final void loadData() {
        JSONArray dArray = JSON.parseArray(dataJson);
        dataArray.clear();
        dataArray.addAll(dArray);
        adapter.notifyDataSetChanged();
    }

    public final void initView() {

        // 返回Button
        backButton = findViewById(R.id.backButton);
        // 标题文字
        titleText = findViewById(R.id.titleText);
        // 标题栏
        titleBar = findViewById(R.id.titleBar);
        //设置标题栏填充
        titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleText.setText(typeName);
        // 文字类的布局
        TextView allText = findViewById(R.id.all_text);
        TextView linkText = findViewById(R.id.link_text);
        // 有连接的布局
        ConstraintLayout jumpLayout2 = findViewById(R.id.jump_layout2);
        ConstraintLayout linkLayout3 = findViewById(R.id.link_layout3);
        videoView = findViewById(R.id.ijkPlayer);
        ConstraintLayout videoLayout = findViewById(R.id.video_layout);
        recyclerView = findViewById(R.id.list_rv);
        dataArray = new JSONArray();
        adapter = new ActivitiesDetailsAdapter(RegisterProcessActivity.this, dataArray);
        // A one-column grid that refuses vertical scrolling, so the list never scrolls on its own;
        // nested scrolling is also switched off below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 1, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        // Keeps up to 600 off-screen item views ready without rebinding them.
        recyclerView.setItemViewCacheSize(600);
        RecyclerView.RecycledViewPool viewCache = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewCache);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_process_activity);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // The extras are read before initView so that typeName is already set when the title text
        // is filled in.
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("type", -1);
        typeName = bundle.getString("typeName", "");
        dataJson = bundle.getString("dataJSONO", "");

        initView();

        // Types 0, 1 and 2 all load the same data. Any other value except -1 leaves the list empty
        // with no message, while -1 shows a failure toast.
        if (type != -1) {
            switch (type) {
                case 0:
                    loadData();
                    break;
                case 1:
                    loadData();
                    break;
                case 2:
                    loadData();
                    break;
                default:

            }

        } else {
            toastShow("请求数据失败");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback follows the screen: paused when it leaves the foreground and resumed when it
        // comes back.
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback is stopped once the screen is no longer visible.
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

}
