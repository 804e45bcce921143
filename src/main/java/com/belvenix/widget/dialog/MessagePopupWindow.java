package com.belvenix.widget.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvenix.android.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Full-screen popup showing message with a close button. The close button's click dismisses it;
 * back dismisses it only when it is cancelable.
 */
public class MessagePopupWindow extends PopupWindow {
    View contentView;

    /**
     * The id check means this listener does nothing if it is attached to any view other than
     * buttonClose.
     */
    View.OnClickListener closeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            int id = v.getId();
            if (id == R.id.buttonClose) {
                MessagePopupWindow.super.dismiss();
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };
    TextView tipsView;
    Button closeButton;

    Activity activity;

    boolean cancelable;

    public MessagePopupWindow(Activity activity, boolean cancelable, String message) {
        super(activity);
        this.activity = activity;
        this.cancelable = cancelable;

        LayoutInflater mInflater = (LayoutInflater) activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        contentView = mInflater.inflate(
                R.layout.showmsg, null);
        closeButton = (Button) contentView.findViewById(R.id.buttonClose);
        closeButton.setOnClickListener(closeListener);
        tipsView = (TextView) contentView.findViewById(R.id.textViewTips);
        // message is shown as given. A null message shows empty text.
        tipsView.setText(message);

        // The content view is set only after its children are wired, so the text and listener are
        // already in place when it shows.
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimTop);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    /** What dismisses the popup besides its close button (back) does so only when cancelable. */
    @Override
    public void dismiss() {
        if (cancelable) {
            super.dismiss();
        }
    }
}
