// Stand-in for the iFlytek speech SDK: a listening dialog with no recogniser; its listener gets only what a test feeds through feedResult/feedError.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import java.util.HashMap;
import java.util.Map;

public class RecognizerDialog extends Dialog {

    private static RecognizerDialog showing; // 正在听的对话框

    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        TextView hint = new TextView(context);
        hint.setText("请说话…");
        hint.setPadding(48, 48, 48, 48);
        setContentView(hint);
        if (initListener != null) initListener.onInit(0);
    }

    /**
     * Parameters are stored but never read, whereas the SDK uses them for such things as language
     * and result format.
     */
    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        showing = this;
    }

    @Override
    public void dismiss() {
        if (showing == this) showing = null;
        super.dismiss();
    }

    /** 测试用：把一段识别结果（JSON）交给正在听的对话框；isLast 时对话框关闭 */
    public static void feedResult(String json, boolean isLast) {
        RecognizerDialog dialog = showing;
        if (dialog == null) return;
        if (isLast) dialog.dismiss();
        if (dialog.listener != null) dialog.listener.onResult(new RecognizerResult(json), isLast);
    }

    /** 测试用：让正在听的对话框报错并关闭 */
    public static void feedError(int code, String description) {
        RecognizerDialog dialog = showing;
        if (dialog == null) return;
        dialog.dismiss();
        if (dialog.listener != null) dialog.listener.onError(new SpeechError(code, description));
    }
}
