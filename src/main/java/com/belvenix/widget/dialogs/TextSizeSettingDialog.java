/*
 * Dialog pinned to the bottom-right that offers five text-size levels, 0 to 4. Choosing a level
 * highlights its label, stores the level in preferences under "textSize", and posts a
 * TextSizeChangeEvent carrying the matching value from TEXT_SIZES. Each show reapplies the stored
 * level, or level 2 when none is stored. Any other registered click closes the dialog.
 */
package com.belvenix.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belvenix.android.R;
import com.belvenix.util.PrefsUtils;
import com.belvenix.entity.event.TextSizeChangeEvent;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class TextSizeSettingDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private List<TextView> textViews;
    private TextView smallestView, smallerView, normalView, largerView, largestView;
    /**
     * Text color for the label of the active level; all other labels are reset to gray_middle.
     */
    private int selectedColor = Color.BLUE;
    // supported text sizes

    public static int[] TEXT_SIZES = new int[]{50, 75, 100, 150, 200};
    /**
     * Labels that parallel TEXT_SIZES index by index.
     */
    public static String[] TEXT_LABELS = new String[]{"特小", "小", "正常", "大", "特大"};

    public TextSizeSettingDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        initViews();
    }

    /**
     * A stored value of -1, meaning nothing has been saved yet, becomes level 2, which maps to
     * TEXT_SIZES[2] = 100.
     */
    protected void loadTextSize() {
        if (context != null) {
            int textSize = PrefsUtils.getInt(context, "com.belvenix.taiyuan.PRE", "textSize", -1);
            if (textSize == -1) {
                textSize = 2;
            }
            applyTextSize(textSize);
        }
    }

    private void initViews() {
        setContentView(R.layout.pop_window_font_setting);
        //初始化字体设置按钮
        smallestView = (TextView) findViewById(R.id.tv_textsize_smallest);
        smallerView = (TextView) findViewById(R.id.tv_textsize_smaller);
        normalView = (TextView) findViewById(R.id.tv_textsize_normal);
        largerView = (TextView) findViewById(R.id.tv_textsize_lager);
        largestView = (TextView) findViewById(R.id.tv_textsize_lagest);
        smallestView.setOnClickListener(this);
        smallerView.setOnClickListener(this);
        normalView.setOnClickListener(this);
        largerView.setOnClickListener(this);
        largestView.setOnClickListener(this);
        findViewById(R.id.framelayout).setOnClickListener(this);

        // The list order matches the level index, so textViews.get(level) is the label for that
        // level.
        textViews = new ArrayList<>();
        textViews.add(smallestView);
        textViews.add(smallerView);
        textViews.add(normalView);
        textViews.add(largerView);
        textViews.add(largestView);
        // Anchors the dialog window to the bottom-right corner.
        getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_textsize_lager:
                applyTextSize(3);
                break;
            case R.id.tv_textsize_lagest:
                applyTextSize(4);
                break;
            case R.id.tv_textsize_normal:
                applyTextSize(2);
                break;
            case R.id.tv_textsize_smaller:
                applyTextSize(1);
                break;
            case R.id.tv_textsize_smallest:
                applyTextSize(0);
                break;
            // The frame layout is the only other registered view, so a click on it closes the
            // dialog.
            default:
                dismiss();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 应用字体大小，还原字体颜色
     *
     * @param size 0~4
     */
    private void applyTextSize(int size) {
        if (context != null) {
            if (size > textViews.size()) return;
            if (size < 0) return;
            // All labels are reset to gray before the chosen one is colored, so exactly one label
            // stays highlighted.
            for (TextView v : textViews) {
                v.setTextColor(context.getResources().getColor(
                        R.color.gray_middle));
            }

            textViews.get(size).setTextColor(selectedColor);
            // The preference stores the level index, not the size; TEXT_SIZES turns it into the
            // posted value, so level 3 posts 150.
            PrefsUtils.putInt(context, "com.belvenix.taiyuan.PRE", "textSize", size);
            EventBus.getDefault().post(new TextSizeChangeEvent(TEXT_SIZES[size]));
        }
    }

    /**
     * Loading after super.show reapplies the stored level on every show, which also reposts the
     * size event even when nothing was changed.
     */
    public void show() {
        super.show();
        loadTextSize();
    }
}
