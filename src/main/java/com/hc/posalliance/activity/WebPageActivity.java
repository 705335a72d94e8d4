/*
 * Shows a web page in a WebView, taking the header title and the address from the launching
 * intent's "title" and "url" extras. onCreate inflates the layout, then initView looks up the
 * views and attaches a chrome client that drives the progress bar. It also attaches a view client
 * that handles load completion, errors, certificate failures and link clicks, then applies the
 * WebSettings and starts the load. onPause and onResume pause and resume the WebView, and
 * onDestroy empties, detaches and destroys it, leaving the webView field null.
 */
package com.hc.posalliance.activity;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.hc.posalliance.R;
import com.hc.posalliance.base.BaseActivity;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.util.Logger;

/**
 * Class Note:
 * WebView 网页展示.
 */
public class WebPageActivity extends BaseActivity {
    public String title = "";
    /**
     * Always replaced in initView by the "url" extra, or by "" when that extra is absent, so this
     * initial value is never the one loaded.
     */
    public String url = "https://www.jiguang.cn/license/privacy";
    public WebView webView;
    public WebSettings webSettings;
    public ImageButton backButton;
    public TextView titleText;
    public ProgressBar progressBar;
    public ConstraintLayout layoutRoot;

    /**
     * Must run after setContentView, because every findViewById here reads that layout; the
     * launching intent must carry extras, since getExtras() is used without a null check.
     */
    public final void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // 获取传递参数.
        title = getIntent().getExtras().getString("title", "");
        url = getIntent().getExtras().getString("url", "");
        backButton = findViewById(R.id.ib_back);
        layoutRoot = findViewById(R.id.layout_title);
        titleText = findViewById(R.id.tv_title);
        progressBar = findViewById(R.id.progressBar);
        // Raises the bar to the top of its parent's drawing order so it is drawn above its sibling
        // views.
        progressBar.bringToFront();
        webView = findViewById(R.id.wb_content);
        titleText.setText("" + title);
        // 为沉浸式状态栏增加顶部内边距.
        layoutRoot.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(this), 0, 0);
        backButton.setOnClickListener(v -> finish());
        //设置背景颜色
        webView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        //设置Web视图
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//读取图片，Android版本>4.4，加载方式
            // Image loading starts on for KitKat and later and off before it; onPageFinished
            // switches it on whenever it finds it off.
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {//判断图片是否加载，Android版本<4.4，加载方式
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden and nothing here shows it again, so later navigations
                // in this WebView update a hidden bar.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String s) {
                super.onReceivedTitle(view, s);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //判断图片是否加载
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors on subresources such as images or scripts are only logged; the view is
                // cleared and hidden only when the main document fails.
                super.onReceivedError(view, request, error);
                Logger.debug("网页页加载出错");
                // When the main document fails, loads an empty document and hides the WebView.
                // Nothing here makes it visible again.
                if (request.isForMainFrame()) {
                    webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                    webView.setVisibility(View.GONE);
                }
            }

            // 证书校验失败时取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            // Every link is loaded in this same WebView and true is returned, so the navigation is
            // not handed to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }
                return true;
            }
        });
        webSettings = webView.getSettings();
        //激活设置
        webSettings.setJavaScriptEnabled(true);
        //设置为true从表面上允许JavaScript运行打开中的“ window.open（）”方法定制Web视图中创建一个新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持存储
        webSettings.setDomStorageEnabled(true);
        //编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置是否允许WebView使用缩放功能
        webSettings.setSupportZoom(false);
        //自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //禁止访问文件数据
        webSettings.setAllowFileAccess(false);
        // With the wide viewport the page is laid out at the width its viewport meta tag asks for,
        // and overview mode then zooms it out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        //缩放至屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(false); //设置不可访问文件
        //渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //设置自适应屏幕，两者合用
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //设置图像文字等比分布
        //缩放工具
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        //多窗口
        webSettings.supportMultipleWindows();
        //内容获取
        webSettings.setAllowContentAccess(true);
        // The first call writes back the current mode unchanged, so the compatibility mode set by
        // the second call is the one that takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(webSettings.getMixedContentMode());
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 加载网页.
        webView.loadUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up its views.
        setContentView(R.layout.activity_web_page);
        initView();
    }

    @Override
    public void onDestroy() {
        // The blank page stops the current content before teardown; the WebView is removed from
        // its parent before destroy(), as WebView requires, and the field is nulled so the
        // destroyed view is not reused.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // pauseTimers pauses JavaScript timers, layout and parsing for every WebView in the
        // process, not just this one; onResume reverses it with resumeTimers.
        webView.onPause();
        webView.pauseTimers();
        super.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
        webView.resumeTimers();
        super.onResume();
    }
}
