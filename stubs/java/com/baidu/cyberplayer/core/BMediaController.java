// Stand-in for the Baidu cyberplayer SDK: the controller bar, here only the previous/next buttons.
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class BMediaController extends LinearLayout {

    private Button previousButton;
    private Button nextButton;

    public BMediaController(Context context) {
        super(context);
        previousButton = new Button(context);
        previousButton.setText("上一个");
        addView(previousButton);
        nextButton = new Button(context);
        nextButton.setText("下一个");
        addView(nextButton);
    }

    public void setPreNextListener(View.OnClickListener previous, View.OnClickListener next) {
        previousButton.setOnClickListener(previous);
        nextButton.setOnClickListener(next);
    }
}
