/*
 * WebChromeClient that moves a page's full-screen video into videoLayout and hides nonVideoLayout,
 * then undoes both on exit. videoFullscreen, customView and customViewCallback hold one
 * full-screen session between onShowCustomView and onHideCustomView. onBackPressed lets an
 * activity end that session with the back key, and the optional listener is told of each switch.
 */
package com.belvenix.widget.webview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * 支持网页视频全屏的 WebChromeClient：全屏时把视频 View 放进 videoLayout，隐藏 nonVideoLayout，退出时还原，
 * 并通知 OnToggledFullscreenListener。
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    public interface OnToggledFullscreenListener {
        void onToggled(boolean fullscreen);
    }

    private final View nonVideoLayout;
    private final ViewGroup videoLayout;
    private final View loadingView;

    /**
     * True between a shown and a hidden custom view. It refuses a second show and ignores a hide
     * without a show.
     */
    private boolean videoFullscreen;
    private View customView;
    private CustomViewCallback customViewCallback;
    private OnToggledFullscreenListener toggledFullscreenListener;

    public VideoEnabledWebChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
    }

    public void setOnToggledFullscreen(OnToggledFullscreenListener listener) {
        toggledFullscreenListener = listener;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second request while a video is showing, or having no layout to put it in, is refused
        // at once by telling WebView the view was hidden.
        if (videoFullscreen || videoLayout == null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        videoFullscreen = true;
        if (nonVideoLayout != null) {
            // INVISIBLE rather than GONE keeps the page's place in the layout while the video
            // covers it.
            nonVideoLayout.setVisibility(View.INVISIBLE);
        }
        videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);
        if (toggledFullscreenListener != null) {
            toggledFullscreenListener.onToggled(true);
        }
    }

    @Override
    public void onHideCustomView() {
        if (!videoFullscreen) {
            return;
        }
        videoFullscreen = false;
        videoLayout.setVisibility(View.INVISIBLE);
        videoLayout.removeView(customView);
        if (nonVideoLayout != null) {
            nonVideoLayout.setVisibility(View.VISIBLE);
        }
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        customView = null;
        customViewCallback = null;
        if (loadingView != null) {
            // The loading view shown by getVideoLoadingProgressView is hidden when full screen
            // ends.
            loadingView.setVisibility(View.GONE);
        }
        if (toggledFullscreenListener != null) {
            toggledFullscreenListener.onToggled(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // WebView shows the returned view while the video loads; without a loadingView the
        // platform default is used.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        }
        return super.getVideoLoadingProgressView();
    }

    /**
     * 全屏播放时返回键先退出全屏，返回 true 表示已处理。
     */
    public boolean onBackPressed() {
        if (videoFullscreen) {
            onHideCustomView();
            return true;
        }
        return false;
    }
}
