/*
 * Checks a server for a newer app version and offers to download it. checkUpdate posts the signed
 * device parameters and receives the reply parsed into Configures. It compares the reply's version
 * code with the installed one through isLatestVersion. If the app is current, it shows a toast and
 * deletes the APK directory; otherwise showUpdateDialog asks the user, and downloadApk starts
 * UpdateService. Calling cancel first makes the check silent, with no loading indicator and no
 * up-to-date toast, but the update dialog still appears.
 */
package com.belvenix.api;

import android.app.Activity;
import android.content.Context;

import com.belvenix.android.R;
import com.belvenix.app.MyApplication;
import com.belvenix.entity.Configures;
import com.belvenix.listener.ShakeCallback;
import com.belvenix.util.AppInfo;
import com.belvenix.util.CacheManager;
import com.belvenix.util.LoadingHelper;
import com.belvenix.util.Logger;
import com.belvenix.util.RequestUrls;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.callback.HttpClient2;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.belvenix.widget.dialogs.DialogHelper;

import java.util.HashMap;

import me.shenfan.updateapp.UpdateService;

/**
 * APP版本更新检测
 */
public class UpdateChecker {

    private Activity activity;
    /**
     * Each callback reads this when it fires, so calling cancel also silences a check that is
     * already in flight.
     */
    private boolean cancelled = false;//是否静默

    private UpdateChecker() {
    }

    public UpdateChecker(Activity activity) {
        this .activity = activity;
    }

    /**
     * 静默检测, 不显示加载框和提示
     */
    public void cancel(){
        cancelled = true;
    }

    /**
     * 检测版本更新
     */
    public void checkUpdate() {
        // With no activity there is no context for the request, the dialog or the toasts, so the
        // check does nothing.
        if (activity == null) {
            return;
        }

        HashMap<String, String> queryPacket = ApiClient
                .buildQueryMap(RequestUrls.signDeviceParams());
        HttpClient2.post(activity, "https://shake.example/plugin.php?id=app_shake:api_get_version", queryPacket,
                new ObjectResponseHandler<Configures>(Configures.class) {

                    @Override
                    public void onBefore() {
                        // The loading indicator is shown and dismissed as a pair around the
                        // request, and only in non-silent mode.
                        if(cancelled == false)
                        LoadingHelper.getInstance(activity).show();
                    }

                    @Override
                    public void onAfter() {
                        if(cancelled == false)
                        LoadingHelper.getInstance(activity).dismiss();
                    }

                    @Override
                    public void onSuccess(String response) {
                        // The raw reply is logged after the handler's own onSuccess has run.
                        super.onSuccess(response);
                        Logger.logInfo("检查更新：" + response);
                    }

                    @Override
                    public void onParsed(final Configures configures) {
                        // A null result or a missing data block ends the check with no feedback in
                        // either mode.
                        if (configures != null && configures.data != null) {
                            if (isLatestVersion(
                                    AppInfo.getVersionCode(activity), configures.data.vercode)) {
                                // Silent checks skip the toast, but the APK directory is still
                                // cleared.
                                if(cancelled == false)
                                ToastUtils.show(activity, activity
                                        .getString(R.string.update_current_is_latest));
                                // 清理apk目录
                                CacheManager.deleteRecursive(CacheManager
                                        .getApkDir());
                            } else {
                                showUpdateDialog(configures);
                            }
                        }
                    }
                });
    }

    /**
     * Created by the first showUpdateDialog call and kept. Later calls only show it again, so its
     * message and download link come from the first Configures.
     */
    private DialogHelper dialog;

    /**
     * 显示版本更新对话框
     */
    private void showUpdateDialog(final Configures configures) {
        String title = activity
                .getString(R.string.update_title);
        String message = configures.data.desc;

        String ok = activity.getString(R.string.update_sure);
        String cancel = activity.getString(R.string.update_cancel);

        if (dialog == null) {
            dialog = new DialogHelper(activity, title);
            dialog.showMessage(message);
            dialog.setCancelable(false);

            // The callback downloads configures.data.downurl and shows a toast saying the update
            // continues in the background.
            dialog.showTwoButtonDialog(ok, cancel, new ShakeCallback() {
                @Override
                public void trigger() {
                    downloadApk(activity, configures.data.downurl,
                            AppInfo.getApkPath(MyApplication.getInstance()));
                    ToastUtils.show(activity, R.string.update_backgournd);
                }
            });

        }
        dialog.show();
    }

    public void downloadApk(Context context, String downUrl, String path) {
        // Builds an UpdateService download for downUrl with the given context.
        UpdateService.Builder.create(downUrl).build(context);
    }

    /**
     * 判断是否是最新的APP版本
     * 
     * @param currVersion
     *            当前版本号
     * @param newVersion
     *            最新的版本号
     * @return 当前版本是否是最新的
     */
    public boolean isLatestVersion(int currVersion, String newVersion) {
        // A null or empty newVersion counts as up to date; otherwise it is parsed as a decimal
        // int. Current 12 against "12" or "11" is latest, against "13" it is not, and a
        // non-numeric string throws NumberFormatException.
        return newVersion == null || newVersion.length() == 0
                || currVersion >= Integer.parseInt(newVersion);
    }
}
