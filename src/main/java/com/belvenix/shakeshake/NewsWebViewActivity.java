/*
 * Shows one web page in a WebView, taking its URL and title from intent extras, with JavaScript,
 * DOM storage and zoom enabled and a back button in the title bar. CustomWebViewClient keeps every
 * navigation inside this WebView. It shows a loading dialog while each page loads and a no-network
 * toast when a load fails. The hardware back key steps back through the WebView history before it
 * closes the activity.
 */
package com.belvenix.shakeshake;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.util.AppUtils;
import com.belvenix.mywidgets.DialogFactory;
import com.belvenix.taiyuan.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class NewsWebViewActivity extends me.imid.swipebacklayout.lib.app.SwipeBackActivity implements View.OnClickListener {
	WebView webView;
	private Handler uiHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_web);
		setupWebView();
	}

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	public void setupWebView() {
		String url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.textviewtitle)).setText(title);
		findViewById(R.id.buttonleft).setVisibility(View.VISIBLE);
		findViewById(R.id.buttonleft).setOnClickListener(this);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		// Wide viewport together with overview mode scales pages to fit the screen width.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);

		webView.setWebViewClient(new CustomWebViewClient());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			webView.addJavascriptInterface(this, "jsObj");
		webView.loadUrl(url);
	}

	public class CustomWebViewClient extends WebViewClient {
		/**
		 * Created on the first page start and reused for every later page.
		 */
		Dialog loadingDialog = null;

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			if (loadingDialog == null)
				loadingDialog = DialogFactory
						.createLoadingDialog(NewsWebViewActivity.this);
			loadingDialog.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			if (loadingDialog != null)
				loadingDialog.dismiss();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps link navigation in this WebView rather
			// than handing it to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			Log.e("ServiceWebViewActivity", "onReceivedError");
			webView.loadUrl("");
			AppUtils.showToast(NewsWebViewActivity.this, R.string.no_network);
		}
	}

	@Override
	public void onClick(View v) {
		// The enter and exit calls bracket the handler for click tracing, and the exit call runs
		// after every branch.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.buttonleft: {
			this.finish();
			// The slide-out animation is paired with finish.
			overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
			break;
		}

		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this); // 统计
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this); // 统计
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.clearCache();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// Back goes one page back while there is history and closes the activity only at the
			// first page; the key is consumed either way. Other keys return false without calling
			// super.
			if(webView.canGoBack()){
				webView.goBack();				
			}else
				finish();
			return true;
		} else {
			return false;
		}
	}
}
