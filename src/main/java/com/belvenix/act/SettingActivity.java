/*
 * Settings screen whose rows and logout button all use this activity as their click listener,
 * dispatching on view id. Text size opens a dialog, update runs an update check, and about opens
 * AboutActivity; clear cache and logout go to the presenter. The presenter, set through
 * setUiCallback, reports back through the ReportView methods, which set the logout button's
 * visibility, the cache size text and the device id text.
 */
package com.belvenix.act;

import android.view.View;
import android.widget.TextView;

import com.belvenix.android.R;
import com.belvenix.api.UpdateChecker;
import com.belvenix.base.BaseActivity;
import com.belvenix.contract.ReportPresenter;
import com.belvenix.contract.ReportView;
import com.belvenix.listener.ShakeCallback;
import com.belvenix.presenter.ProfileHeaderPresenter;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.widget.dialogs.DialogHelper;
import com.belvenix.widget.dialogs.TextSizeSettingDialog;
import com.liuguangqiang.android.mvp.Presenter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 设置：文字大小、缓存大小与清除、检查更新、关于、设备号、退出登录
 */
@NBSInstrumented
public class SettingActivity extends BaseActivity implements ReportView, View.OnClickListener {

    private TextView tvCacheSize, tvDeviceId;
    private View btnLogout;
    /**
     * Received as an untyped callback and cast; the clear-cache and logout actions in onClick
     * depend on it.
     */
    private ReportPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public Presenter createPresenter() {
        return new ProfileHeaderPresenter(this, this);
    }

    @Override
    public void setUiCallback(Object callback) {
        presenter = (ReportPresenter) callback;
    }

    @Override
    protected void initViews() {
        setTitle(R.string.str_set);
        tvCacheSize = (TextView) findViewById(R.id.tv_cache_size);
        tvDeviceId = (TextView) findViewById(R.id.tv_device_id);
        btnLogout = findViewById(R.id.btn_logout);
        btnLogout.setOnClickListener(this);
        findViewById(R.id.layout_text_size).setOnClickListener(this);
        findViewById(R.id.layout_clear_cache).setOnClickListener(this);
        findViewById(R.id.layout_update).setOnClickListener(this);
        findViewById(R.id.layout_about).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.layout_text_size:
                new TextSizeSettingDialog(this).show();
                break;
            case R.id.layout_clear_cache:
                // Clear cache is handled by the presenter's cancelReport call.
                presenter.cancelReport();
                break;
            case R.id.layout_update:
                new UpdateChecker(this).checkUpdate();
                break;
            case R.id.layout_about:
                ActivityLauncher.startActivity(this, AboutActivity.class);
                break;
            case R.id.btn_logout:
                // Logout asks for confirmation first; only the confirm button has a callback,
                // which dismisses the dialog and calls submitReport, while cancel passes null.
                final DialogHelper dialog = new DialogHelper(this, R.string.set_logout_title);
                dialog.setMessage(R.string.set_logout_msg);
                dialog.showButtonDialog(R.string.str_sure, R.string.str_cancel, new ShakeCallback() {
                    @Override
                    public void trigger() {
                        dialog.dismiss();
                        presenter.submitReport();
                    }
                }, null);
                dialog.show();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 登录时显示退出按钮（View.VISIBLE / View.GONE）
     */
    @Override
    public void showReportResult(int status) {
        // The int goes straight to setVisibility, so it must be a View visibility constant.
        btnLogout.setVisibility(status);
    }

    /**
     * 缓存大小，如 "3.5M"
     */
    @Override
    public void showReportError(String err) {
        // The string is shown as the cache size text, whatever the method name says.
        tvCacheSize.setText(err);
    }

    /**
     * 设备号
     */
    @Override
    public void showMessage(String message) {
        // The string is shown as the device id text.
        tvDeviceId.setText(message);
    }
}
