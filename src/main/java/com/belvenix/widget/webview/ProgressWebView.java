/*
 * WebView with a thin progress bar across its top, JavaScript enabled, and a listener that decides
 * which link loads to take over. Its own WebChromeClient feeds showProgress; a client installed
 * later, such as MyWebChromeClient, has to call showProgress itself. After each page finishes, an
 * injected script gives every img an onclick that calls the imagelistener bridge. The bridge
 * reposts to the UI thread and hands the image's src to the listener.
 */
package com.belvenix.widget.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的 WebView。页面里的链接交给 UrlInterceptListener 决定是否拦截；
 * 页面加载完给图片加上点击，点图片回调 onImageClick（用于放大查看）。
 */
@SuppressWarnings("deprecation")
public class ProgressWebView extends WebView {

    public interface UrlInterceptListener {
        boolean shouldOverrideUrl(WebView view, String url);

        void onPageStarted(String url);

        void onImageClick(String url);
    }

    private final ProgressBar progressBar;
    private UrlInterceptListener listener;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // 3dp converted to pixels and rounded; at density 2.0 this is (int) 6.5 = 6 px.
        int height = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
        // AbsoluteLayout params at x 0 and y 0 pin the bar to the top-left corner of the page
        // view.
        addView(progressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");

        // The listener may be attached later, because every callback checks it for null.
        setWebViewClient(new InterceptClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                showProgress(newProgress);
            }
        });
        // This name must match window.imagelistener in the script that onPageFinished injects.
        addJavascriptInterface(new ImageClickBridge(), "imagelistener");
    }

    public void setListener(UrlInterceptListener listener) {
        this.listener = listener;
    }

    /**
     * 进度到 100 隐藏进度条。换了 WebChromeClient 的由它调用。
     */
    void showProgress(int progress) {
        progressBar.setProgress(progress);
        // The bar shows again as soon as a new load reports progress under 100.
        progressBar.setVisibility(progress >= 100 ? GONE : VISIBLE);
    }

    public void loadHtmlContent(String html) {
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * 能后退就后退网页并返回 false；不能后退返回 true，页面可以关闭（调用方据此关页面）。
     */
    public boolean handleBack() {
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }

    /**
     * Stops loading, detaches the view from its parent and destroys it. The view must not be used
     * afterwards.
     */
    public void release() {
        stopLoading();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }

    /**
     * 网页视频全屏时横屏。
     */
    public static void setLandscape(Activity activity) {
        // Sensor landscape allows either landscape direction.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private class InterceptClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // With no listener, false is returned and every URL loads in this WebView.
            return listener != null && listener.shouldOverrideUrl(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (listener != null) {
                listener.onPageStarted(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Handlers go only on img elements present at this point; images the page adds later
            // get none.
            super.onPageFinished(view, url);
            // 给页面里的图片加点击，交给 imagelistener
            view.loadUrl("javascript:(function(){var imgs=document.getElementsByTagName('img');"
                    + "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){window.imagelistener.openImage(this.src);};}})()");
        }
    }

    private class ImageClickBridge {

        @JavascriptInterface
        public void openImage(final String url) {
            // JS 线程调来，回到主线程
            post(new Runnable() {
                @Override
                public void run() {
                    // The listener is read when the runnable runs on the UI thread, not at the
                    // moment the script called.
                    if (listener != null) {
                        listener.onImageClick(url);
                    }
                }
            });
        }
    }
}
