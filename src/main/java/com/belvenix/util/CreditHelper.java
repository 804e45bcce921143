/*
 * The three credit methods all come down to one post: a RefreshScoreEvent with an empty string on
 * the default EventBus. hideKeyboard closes the soft keyboard through the window token of
 * whichever view has focus, and does nothing when no view has focus.
 */
package com.belvenix.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.belvenix.entity.event.RefreshScoreEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 回复成功后服务器会加积分：通知"我的"页面重新取用户信息，显示新的积分。
 * addCredit、rewardCredit、addReplyCredit 是同一件事。
 */
public class CreditHelper {

    public static void addCredit(Context context) {
        EventBus.getDefault().post(new RefreshScoreEvent(""));
    }

    public static void rewardCredit(Context context) {
        addCredit(context);
    }

    public static void addReplyCredit(Context context) {
        addCredit(context);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
