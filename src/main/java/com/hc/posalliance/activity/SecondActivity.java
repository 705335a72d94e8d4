package com.hc.posalliance.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import d.q.a.h.a_2;
import d.q.a.h.b_2;

public class SecondActivity extends BaseActivity {
    public final void initView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        scanFragment = new a_2();
        b_2.a(scanFragment, R.layout.lvfinder);
        scanFragment.a(resultListener);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, scanFragment).commit();
        initView();
    }

    public a_2 scanFragment;
    /**
     * This field is assigned at construction, so it is already set when onCreate hands it to the
     * fragment, even though it is declared below.
     */
    public b_2.a_2 resultListener = new b_2.a_2() {
        @Override
        public void a(Bitmap bitmap, String result) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void a() {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    };
}
