// Stand-in for ShareSDK: the title bar of the authorisation page, with its back button.
package cn.sharesdk.framework;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class TitleLayout extends LinearLayout {

    private final ImageView btnBack;

    public TitleLayout(Context context) {
        super(context);
        btnBack = new ImageView(context);
        addView(btnBack);
    }

    public ImageView getBtnBack() {
        return btnBack;
    }
}
