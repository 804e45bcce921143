/*
 * Builds a bottom comment bar whose count, font and send controls all report to one click handler.
 * Send takes the trimmed input and stops with a toast if it is empty. Otherwise it gives the text
 * to the page's listener, or posts it itself using the catId and gid last given to setTarget (null
 * if setTarget was never called). On the built-in path the request callbacks run the send button's
 * life cycle: disabled in onBefore, re-enabled in onAfter. A status of "ok" clears and hides the
 * keyboard, adds one to the shown count and posts the refresh event.
 */
package com.belvenix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.android.R;
import com.belvenix.api.ApiClient;
import com.belvenix.entity.SendCommentResponse;
import com.belvenix.entity.event.SendCommentResultEvent;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.UserSession;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.belvenix.widget.dialogs.TextSizeSettingDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 底部评论栏：输入框、评论数、字号按钮、发送按钮。
 * 设置了 SendCommentListener 时由页面自己发送；否则按 setTarget 的栏目和内容发到新闻评论，
 * 成功后发出 SendCommentResultEvent 让评论列表刷新。
 */
public class CommentLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Values for setTheme; any value other than THEME_DARK gets the light look.
     */
    public static final int THEME_LIGHT = 0;
    public static final int THEME_DARK = 1;

    private EditText inputText;
    private TextView countText;
    private TextView fontButton;
    private TextView sendButton;

    private String catId;
    private String gid;
    /**
     * Mirrors the number shown in countText; a successful send adds one to this local value
     * instead of reading a new total.
     */
    private int commentCount;
    private boolean locationListening;

    private CommentIconClickListener iconClickListener;
    private SendCommentListener sendListener;

    public interface CommentIconClickListener {
        void onCommentIconClick();
    }

    public interface SendCommentListener {
        void onSend(String comment, String atUids);
    }

    public CommentLayout(Context context) {
        this(context, null);
    }

    public CommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_comment_bar, this, true);
        inputText = (EditText) findViewById(R.id.comment_et_input);
        countText = (TextView) findViewById(R.id.comment_tv_count);
        fontButton = (TextView) findViewById(R.id.comment_tv_font);
        sendButton = (TextView) findViewById(R.id.comment_btn_send);
        countText.setOnClickListener(this);
        fontButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        // These run after the findViewById calls because both write to the views found above, so
        // the bar shows the light theme and a zero count before the caller sets anything.
        setTheme(THEME_LIGHT);
        setCommentCount(0);
    }

    public void setTarget(String catId, String gid) {
        this.catId = catId;
        this.gid = gid;
    }

    public void setCommentCount(int count) {
        commentCount = count;
        // The count is passed as the format argument of the comment_count string resource.
        countText.setText(getContext().getString(R.string.comment_count, count));
    }

    public void hideCommentCount() {
        countText.setVisibility(GONE);
    }

    public void hideFontButton() {
        fontButton.setVisibility(GONE);
    }

    public void setTheme(int theme) {
        boolean dark = theme == THEME_DARK;
        setBackgroundResource(dark ? R.color.comment_bar_bg_dark : R.color.comment_bar_bg);
        inputText.setBackgroundResource(dark ? R.drawable.comment_input_bg_dark : R.drawable.comment_input_bg);
        // One text color is shared by the input, the count and the font button; the hint color is
        // the same in both themes.
        int textColor = getResources().getColor(dark ? R.color.comment_text_dark : R.color.comment_text);
        inputText.setTextColor(textColor);
        inputText.setHintTextColor(getResources().getColor(R.color.comment_hint));
        countText.setTextColor(textColor);
        fontButton.setTextColor(textColor);
    }

    public void setOnCommentIconClickLinstener(CommentIconClickListener listener) {
        iconClickListener = listener;
    }

    public void setOnClickSendListener(SendCommentListener listener) {
        sendListener = listener;
    }

    public void startLocationListening() {
        locationListening = true;
    }

    public void stopLocationListening() {
        locationListening = false;
    }

    /**
     * 发送中：按钮不可点，防止重复发送。
     */
    public void setSendingState() {
        sendButton.setEnabled(false);
        sendButton.setText(R.string.comment_sending);
    }

    public void resetSendButton() {
        sendButton.setEnabled(true);
        sendButton.setText(R.string.comment_send);
    }

    public void clearInput() {
        inputText.setText("");
        inputText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard through the input's window token; the null check skips this when
            // the service is not available.
            imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.comment_tv_count) {
            if (iconClickListener != null) {
                iconClickListener.onCommentIconClick();
            }
        } else if (id == R.id.comment_tv_font) {
            new TextSizeSettingDialog(getContext()).show();
        } else if (id == R.id.comment_btn_send) {
            // Trimming makes whitespace-only input empty, so "   " shows the comment_empty toast
            // and sends nothing.
            String comment = inputText.getText().toString().trim();
            if (comment.length() == 0) {
                ToastUtils.show(getContext(), R.string.comment_empty);
            } else if (sendListener != null) {
                // 没有@好友的入口，at-uids 为空
                sendListener.onSend(comment, "");
            } else {
                sendComment(comment);
            }
        }
    }

    private void sendComment(String comment) {
        // A logged-out user is sent to login and nothing is posted; the typed text stays in the
        // box.
        if (!UserSession.isLoggedIn()) {
            ActivityLauncher.openLogin(getContext());
            return;
        }
        // 定位只记监听状态，没有位置来源，位置为空
        ApiClient.sendComment(getContext(), catId, gid, comment, "", new ObjectResponseHandler<SendCommentResponse>(SendCommentResponse.class) {
            @Override
            public void onBefore() {
                // Disabling the button before the request goes out stops repeated taps from
                // sending the same comment again.
                setSendingState();
            }

            @Override
            public void onParsed(SendCommentResponse response) {
                // Only a status of exactly "ok" counts as success; a null response, or another
                // status with no message, shows nothing.
                if (response != null && "ok".equals(response.status)) {
                    clearInput();
                    // For example, a shown count of 12 becomes 13 right away.
                    setCommentCount(commentCount + 1);
                    EventBus.getDefault().post(new SendCommentResultEvent(1));
                    ToastUtils.show(getContext(), response.message != null ? response.message : getContext().getString(R.string.comment_sent));
                } else if (response != null && response.message != null) {
                    ToastUtils.show(getContext(), response.message);
                }
            }

            @Override
            public void onError(String error) {
                // The base handler's onError runs first, then the generic failure toast is shown.
                super.onError(error);
                ToastUtils.show(getContext(), R.string.comment_failed);
            }

            @Override
            public void onAfter() {
                // Re-enables the button and restores the send text that onBefore replaced.
                resetSendButton();
            }
        });
    }
}
