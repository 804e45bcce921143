/*
 * Shows an about page: a title bar with a back button above a WebView that loads a server page
 * chosen by a device-dependent flag. onCreate inflates the layout and then calls initViews to wire
 * the views. The inner LoadingWebViewClient shows a loading dialog when the page starts and hides
 * it when the page finishes. Lifecycle callbacks report resume and pause to Baidu mobile
 * statistics and call AppUtils.release on destroy.
 */
package com.belvenix.act;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.mywidgets.DialogFactory;
import com.belvenix.taiyuan.R;
import com.belvenix.util.AppUtils;
import com.belvenix.util.DeviceHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 关于页面
 */
public class AboutActivity extends SwipeBackActivity implements OnClickListener{
    
    Button backButton;
    TextView titleView;
    WebView webView;
    
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initViews();

    }
    
    /**
     * Must run after setContentView, because every findViewById here looks up views in the
     * inflated activity_about layout.
     */
    public void initViews(){
        //title
        backButton = (Button) findViewById(R.id.buttonleft);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.textviewtitle);
        titleView.setText(R.string.title_activity_about);
        
        webView = (WebView)findViewById(R.id.webView);
        webView.setWebViewClient(new LoadingWebViewClient());
        // The cflag query parameter carries DeviceHelper.getAboutFlag for this activity.
        webView.loadUrl("http://shake.example/plugin.php?id=cutv_shake:api_get_about_by_flag&cflag="+DeviceHelper.getAboutFlag(this));
        System.out.println("http://shake.example/plugin.php?id=cutv_shake:api_get_about_by_flag&cflag="+DeviceHelper.getAboutFlag(this));
    }
    
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if(id == R.id.buttonleft){
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.release();
	}
	
    // 页面加载时显示加载对话框
    public class LoadingWebViewClient extends WebViewClient{
        
        /**
         * Starts null. It is created only on the first onPageStarted and kept after that, so a
         * later page start does not build or show a second dialog.
         */
        Dialog loadingDialog = null;
        
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if(loadingDialog==null){
                loadingDialog = DialogFactory.createLoadingDialog(AboutActivity.this);
                loadingDialog.show();
            }
        }
        
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Dismisses the dialog that onPageStarted created and showed.
            loadingDialog.dismiss();
        }
    }
}
