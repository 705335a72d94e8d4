/*
 * Hosts a zxing CaptureFragment that scans a code and reports the outcome to the caller, then
 * finishes. Success sends result_type 1 with the decoded text. Failure sends result_type 2 with an
 * empty string. Both cases use RESULT_OK, so callers must check result_type.
 */
package com.hc.posalliance.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class SecondActivity extends BaseActivity {
    public final void initView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        scanFragment = new CaptureFragment();
        // The scanner view is drawn from the lvfinder layout, and the fragment is then placed into
        // the container view.
        CodeUtils.setFragmentArgs(scanFragment, R.layout.lvfinder);
        scanFragment.setAnalyzeCallback(resultListener);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, scanFragment).commit();
        initView();
    }

    public CaptureFragment scanFragment;
    /**
     * Field initializers run before onCreate, so this listener already exists when onCreate
     * attaches it to the fragment.
     */
    public CodeUtils.AnalyzeCallback resultListener = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // This failure path also reports RESULT_OK, so result_type is the only sign that
            // decoding failed.
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    };
}
