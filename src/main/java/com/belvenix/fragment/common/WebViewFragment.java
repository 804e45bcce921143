/*
 * Hosts a ProgressWebView that shows either a URL or an HTML string, depending on which factory
 * built it; both factories store their options in the arguments bundle, which setupWebView reads.
 * Setup wires a fullscreen-video chrome client, a URL listener, the jsObj bridge and a download
 * handler, sets the text zoom, and then loads. The listener sends live-video links out as
 * PlayWebVideoEvent, listed app schemes to external activities, pay pages through the Alipay SDK,
 * and, unless openMode is set, other URLs to a new screen. EventBus messages change the zoom, call
 * page JavaScript and reload after login.
 */
package com.belvenix.fragment.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.alipay.sdk.app.PayTask;
import com.belvenix.android.R;
import com.belvenix.base.BaseFragment;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.Logger;
import com.belvenix.util.PrefsUtils;
import com.belvenix.entity.event.InvokeJsFunctionEvent;
import com.belvenix.entity.event.LoginSuccessEvent;
import com.belvenix.entity.event.PlayWebVideoEvent;
import com.belvenix.entity.event.TextSizeChangeEvent;
import com.belvenix.widget.dialogs.ImageDialog;
import com.belvenix.widget.dialogs.TextSizeSettingDialog;
import com.belvenix.widget.webview.MyWebChromeClient;
import com.belvenix.widget.webview.ProgressWebView;
import com.belvenix.widget.webview.VideoEnabledWebChromeClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public class WebViewFragment extends BaseFragment {
    @Bind(R.id.webview)
    ProgressWebView webView;

    @Bind(R.id.layout_container)
    FrameLayout webViewContainer;
    /**
     * Starting URL, which is null for HTML instances; the listener compares each request with it
     * to decide whether the request stays in this view.
     */
    private String url;
    /**
     * When true, ordinary links load in this view instead of opening a new screen; newHtmlInstance
     * always sets it.
     */
    private boolean openMode;
    private PayJsBridge jsBridge;
    /**
     * When true, zoom is pinned to TEXT_SIZES[2] at setup, on resume and in applyDefaultTextSize,
     * and the saved preference is not read.
     */
    private boolean useDefaultTextSize;

    /**
     * Created in setupWebView; onActivityResult and handleBackPressed use it without a null check,
     * so they need setup to have run first.
     */
    private MyWebChromeClient videoChromeClient;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a recreated fragment has a bundle, and it holds the WebView state that
        // onSaveInstanceState wrote.
        if (savedInstanceState != null)
            webView.restoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    /**
     * Arguments outlive recreation, and setupWebView reads them back under these same keys. The
     * HTML keys are left unset, so this instance loads url.
     */
    public static WebViewFragment newInstance(String url, boolean openMode, boolean useDefaultTextSize) {
        WebViewFragment webViewFragment = new WebViewFragment();

        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("open_mode", openMode);
        args.putBoolean("text_size", useDefaultTextSize);
        webViewFragment.setArguments(args);

        return webViewFragment;
    }

    /**
     * No url is stored, so the url field stays null. open_mode is forced true so links load in
     * place, and text_size is absent, so the saved zoom preference applies.
     */
    public static WebViewFragment newHtmlInstance(String content, boolean isHtmlText) {
        WebViewFragment webViewFragment = new WebViewFragment();

        Bundle args = new Bundle();
        args.putString("content", content);
        args.putBoolean("isHtmlText", isHtmlText);
        args.putBoolean("open_mode", true);
        webViewFragment.setArguments(args);

        return webViewFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void setupWebView() {
        // Nothing is set up unless the fragment is attached, since the clients, dialogs and
        // preference lookup all take the host activity.
        if (isAdded()) {
            registerEventBus();

            url = getArguments().getString("url");
            openMode = getArguments().getBoolean("open_mode");
            useDefaultTextSize = getArguments().getBoolean("text_size", false);


            View nonVideoLayout = rootView.findViewById(R.id.nonVideoLayout);
            ViewGroup videoLayout = (ViewGroup) rootView.findViewById(R.id.videoLayout);
            // Inflated with no parent, then passed with both layouts to the chrome client.
            View loadingView = LayoutInflater.from(getHostActivity()).inflate(R.layout.view_loading_video, null);

            videoChromeClient = new MyWebChromeClient(getHostActivity(), nonVideoLayout, videoLayout, loadingView, webView);

            webView.setWebChromeClient(videoChromeClient);

            // Turns the host to landscape when video enters fullscreen, and back to portrait when
            // it leaves.
            videoChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.OnToggledFullscreenListener()
            {
                @Override
                public void onToggled(boolean fullscreen)
                {
                    if (fullscreen)
                    {

                        ProgressWebView.setLandscape(getHostActivity());
                    } else
                    {
                        ProgressWebView.setPortrait(getHostActivity());
                    }
                }
            });

            webView.setListener(new ProgressWebView.UrlInterceptListener() {
                @Override
                public boolean shouldOverrideUrl(WebView view, String url) {
                    Logger.logInfo("拦截请求url成功 -- > " + url);
                    if (url.startsWith("live")) {
                        Logger.logInfo("拦截请求-->微直播成功");

                        String playUrl = url.replaceFirst("live://", "");

                        if (!playUrl.startsWith("http://"))
                            playUrl = playUrl.replace("http", "http:");

                        EventBus.getDefault().post(new PlayWebVideoEvent(playUrl));
                        return true;
                    } else if (url.startsWith("http://video-live.example")) {
                        Logger.logInfo("拦截请求-->微直播成功");
                        EventBus.getDefault().post(new PlayWebVideoEvent(url));
                        return true;
                    } else {
                        try {
                            // These schemes are opened by whichever app handles ACTION_VIEW for
                            // them.
                            if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")
                                    || url.startsWith("dianping://") || url.startsWith("weixin://") || url.startsWith("alipays://")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                                return true;
                            }
                        } catch (Exception e) {
                            // If starting the activity fails, for example because no app handles
                            // the scheme, the URL is still reported as handled, so the WebView
                            // does not load it.
                            return true;
                        }

                        // Pay pages are always consumed. When the SDK finds order info, h5Pay runs
                        // on a new thread, and a non-empty return URL is loaded through view.post,
                        // since WebView calls belong on the UI thread. With no order info, the URL
                        // is loaded as is.
                        if (url.startsWith("https://mclient.alipay.com")) {
                            final PayTask payTask = new PayTask(getHostActivity());
                            final String orderInfo = payTask.fetchOrderInfoFromH5PayUrl(url);
                            if (!TextUtils.isEmpty(orderInfo)) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        com.alipay.sdk.util.H5PayResultModel result = payTask.h5Pay(
                                                orderInfo, true);
                                        if (!TextUtils.isEmpty(result.getReturnUrl())) {
                                            final String returnUrl = result.getReturnUrl();
                                            view.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    view.loadUrl(returnUrl);
                                                }
                                            });
                                        }
                                    }
                                }).start();
                            } else {
                                view.loadUrl(url);
                            }

                            return true;
                        } else if (!url.equals(WebViewFragment.this.url) && !openMode) {
                            ActivityLauncher.openService(getHostActivity(), url, "");
                            return true;
                        } else {
                            // Only http and https URLs are loaded explicitly; every URL that
                            // reaches this branch returns false.
                            if (view != null && (url.startsWith("http:") || url.startsWith("https:"))) {
                                view.loadUrl(url);
                            }
                            return false;
                        }
                    }
                }

                @Override
                public void onPageStarted(String url) {

                }

                @Override
                public void onImageClick(String url) {
                    // Tapped images open in an ImageDialog.
                    new ImageDialog(getHostActivity(), url).show();
                }
            });

            jsBridge = new PayJsBridge(getHostActivity());
            // Exposed to page scripts as jsObj; onDestroy calls the bridge's unRegisterEventBus.
            webView.addJavascriptInterface(jsBridge, "jsObj");
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent,
                                            String contentDisposition, String mimetype,
                                            long contentLength) {
                    // Downloads go to an external ACTION_VIEW handler, and only while a host
                    // activity exists.
                    if (getHostActivity() != null) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }
            });
            if (!useDefaultTextSize) {
                // A stored index picks the zoom: 1 gives TEXT_SIZES[1], while a missing value
                // (-1), or one at or past the array length, falls back to index 2.
                int textSize = PrefsUtils.getInt(getHostActivity(), "com.belvenix.taiyuan.PRE", "textSize", -1);
                onMessageChangeTextSize(new TextSizeChangeEvent(TextSizeSettingDialog.TEXT_SIZES[textSize == -1 || textSize >= TextSizeSettingDialog.TEXT_SIZES.length ? 2 : textSize]));
            } else {
                onMessageChangeTextSize(new TextSizeChangeEvent(TextSizeSettingDialog.TEXT_SIZES[2]));
            }

            // HTML instances render their content string; all others load url.
            if (getArguments().getBoolean("isHtmlText", false)) {
                String content = getArguments().getString("content");
                webView.loadHtmlContent(content);

            } else {
                webView.loadUrl(url);
            }
        }
    }

    @Override
    protected void applyDefaultTextSize() {
        super.applyDefaultTextSize();
        // Only default-size fragments reset the zoom here; others keep what setup or events
        // applied.
        if (useDefaultTextSize)
            onMessageChangeTextSize(new TextSizeChangeEvent(TextSizeSettingDialog.TEXT_SIZES[2]));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-pins TEXT_SIZES[2] on each resume, undoing any TextSizeChangeEvent that arrived in
        // the meantime.
        if (useDefaultTextSize)
            onMessageChangeTextSize(new TextSizeChangeEvent(TextSizeSettingDialog.TEXT_SIZES[2]));
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onDestroy() {
        // jsBridge is null-checked because an unattached fragment skips the body of setupWebView
        // and never creates it.
        webView.release();
        if (jsBridge != null) {
            jsBridge.unRegisterEventBus();
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded to the chrome client, whatever its request code.
        videoChromeClient.onActivityResult(requestCode, resultCode, data);
        Logger.logInfo("调用 选择返回------------>");
    }

    public boolean handleBackPressed() {
        // The chrome client is always told first. The return value is what webView.handleBack
        // reports, so the caller knows whether the press was used.
        videoChromeClient.onBackPressed();
        return webView.handleBack();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageChangeTextSize(TextSizeChangeEvent event) {
        // Also called directly from setup, onResume and applyDefaultTextSize. setTextZoom takes a
        // percentage, where 100 is normal size.
        webView.getSettings().setTextZoom(event.textZoom);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageInvokeJsFunction(InvokeJsFunctionEvent event) {
        String msg = event.getMsg();
        // escape the message so it stays inside the quoted JS string argument
        if (msg != null) {
            msg = msg.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
        }
        // Builds javascript:func(id,status,'msg') with id and status unquoted. Example: func f, id
        // 3, status 1 and msg it's give javascript:f(3,1,'it\'s'). A null msg becomes the text
        // null inside the quotes.
        webView.loadUrl(String.format("javascript:%s(%s,%s,'%s')", event.getFunc(), event.getId(), event.getStatus(), msg));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageLoginSuccess(LoginSuccessEvent event) {
        // Any login reloads the current page.
        webView.reload();
    }




}
