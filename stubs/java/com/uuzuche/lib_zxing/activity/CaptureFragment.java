// Stand-in for lib_zxing (com.uuzuche.lib_zxing): the scanner is a camera device. It reads no
// camera: once shown, it reports the text that a run or test gave it with setNextScan(text), and
// a failed scan when none was given.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class CaptureFragment extends Fragment {
    private static String nextScan;

    private CodeUtils.AnalyzeCallback analyzeCallback;
    private boolean reported;

    /** The text the next scan reads (null: the next scan fails). A test or run sets it. */
    public static void setNextScan(String text) {
        nextScan = text;
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback callback) {
        analyzeCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() == null ? 0 : getArguments().getInt(CodeUtils.LAYOUT_ID, 0);
        if (layoutId != 0) {
            return inflater.inflate(layoutId, container, false);
        }
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(Color.BLACK);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reported) {
            return;
        }
        reported = true;
        final String text = nextScan;
        nextScan = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (analyzeCallback == null || !isAdded()) {
                    return;
                }
                if (text == null || text.isEmpty()) {
                    analyzeCallback.onAnalyzeFailed();
                } else {
                    analyzeCallback.onAnalyzeSuccess(CodeUtils.createImage(text, 400, 400, null), text);
                }
            }
        });
    }
}
