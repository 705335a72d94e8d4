// Stand-in for lib_zxing (com.uuzuche.lib_zxing): the scan screen. It hosts a CaptureFragment and
// returns its answer: extras result_type 1 with result_string on success, result_type 2 on failure.
package com.uuzuche.lib_zxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

public class CaptureActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        CaptureFragment fragment = new CaptureFragment();
        fragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                finishWith(1, result);
            }

            @Override
            public void onAnalyzeFailed() {
                finishWith(2, "");
            }
        });
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
    }

    private void finishWith(int type, String text) {
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", type);
        bundle.putString("result_string", text);
        Intent data = new Intent();
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }
}
