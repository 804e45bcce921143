/*
 * WebChromeClient that combines video full screen from its parent class with progress updates for
 * a ProgressWebView and file picking for pages. onShowFileChooser keeps the page's callback and
 * starts the chooser intent. The activity must forward its onActivityResult here, which hands the
 * parsed result back and clears the callback.
 */
package com.belvenix.widget.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * 页面用的 WebChromeClient：网页视频全屏，更新 ProgressWebView 的进度条，网页选文件（结果由页面的
 * onActivityResult 转进来）。
 */
public class MyWebChromeClient extends VideoEnabledWebChromeClient {

    /**
     * Request code matched in onActivityResult; the activity's other requests must use different
     * codes.
     */
    private static final int REQUEST_FILE_CHOOSER = 0x5101;

    private final Activity activity;
    private final WebView webView;
    private ValueCallback<Uri[]> filePathCallback;

    public MyWebChromeClient(Activity activity, View nonVideoLayout, ViewGroup videoLayout, View loadingView, WebView webView) {
        super(nonVideoLayout, videoLayout, loadingView);
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (webView instanceof ProgressWebView) {
            ((ProgressWebView) webView).showProgress(newProgress);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // A still-pending chooser is answered with null first, so the earlier request is closed
        // instead of left waiting.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        try {
            activity.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
        } catch (ActivityNotFoundException e) {
            // No app can handle the intent, so the callback is dropped and false tells WebView
            // that no chooser was shown.
            filePathCallback = null;
            return false;
        }
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILE_CHOOSER && filePathCallback != null) {
            // parseResult turns the result code and intent into the URIs the page receives.
            filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }
}
