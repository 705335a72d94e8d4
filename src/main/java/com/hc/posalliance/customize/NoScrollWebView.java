/*
 * WebView that measures itself to its full content height, so an enclosing scrolling container
 * scrolls it instead of the web view scrolling internally.
 */
package com.hc.posalliance.customize;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class NoScrollWebView extends WebView {
    public NoScrollWebView(Context context) {
        super(context);
    }

    public NoScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不受限，使内容完整展开
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // A MeasureSpec keeps its mode in the top two bits, so the size is Integer.MAX_VALUE
        // shifted right by two to fit; AT_MOST with that size lets the height grow to the content.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
