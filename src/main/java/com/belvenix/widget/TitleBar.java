/*
 * Implements a title bar by inflating a fixed layout and holding its six slots. Each setter
 * toggles a pair: on the left, a back button versus a custom container; in the middle, a title
 * versus a custom container; on the right, an icon button and a text button. On API 16 and up the
 * top padding becomes the status bar height, and setupLegacyLayout sets it back to zero.
 */
package com.belvenix.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenix.android.R;

/**
 * 标题栏：左侧返回按钮或自定义布局，中间标题或自定义布局，右侧图标按钮和文字按钮。
 * BaseActivity 让内容延伸到状态栏下面，所以标题栏顶部留出状态栏的高度；旧系统用 setupLegacyLayout 去掉。
 */
public class TitleBar extends RelativeLayout {

    private TextView leftButton;
    private FrameLayout leftLayout;
    private TextView titleText;
    private FrameLayout customLayout;
    private ImageView rightIcon;
    private TextView rightText;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this, true);
        leftButton = (TextView) findViewById(R.id.titlebar_left);
        leftLayout = (FrameLayout) findViewById(R.id.titlebar_left_layout);
        titleText = (TextView) findViewById(R.id.titlebar_title);
        customLayout = (FrameLayout) findViewById(R.id.titlebar_custom_layout);
        rightIcon = (ImageView) findViewById(R.id.titlebar_right_icon);
        rightText = (TextView) findViewById(R.id.titlebar_right_text);
        // The default background is applied only when the XML attributes gave none.
        if (getBackground() == null) {
            setBackgroundResource(R.color.titlebar_bg);
        }
        // Below API 16 the top padding from XML is kept unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setPadding(getPaddingLeft(), getStatusBarHeight(), getPaddingRight(), getPaddingBottom());
        }
    }

    private int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name and uses 0 when it is not
        // found.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 不能全屏布局的旧系统：内容不在状态栏下面，去掉顶部留白。
     */
    public void setupLegacyLayout() {
        setPadding(getPaddingLeft(), 0, getPaddingRight(), getPaddingBottom());
    }

    public void showLeftButton() {
        leftButton.setVisibility(VISIBLE);
    }

    public void setLeftAction(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setTitle(int resId) {
        // Resolves the string and uses the String overload, so this also hides any custom center
        // layout.
        setTitle(getContext().getString(resId));
    }

    public void setTitle(String title) {
        titleText.setText(title);
        titleText.setVisibility(VISIBLE);
        customLayout.setVisibility(GONE);
    }

    /**
     * 中间换成自定义布局，标题隐藏。
     */
    public void setCustomLayout(View view) {
        putInto(customLayout, view);
        titleText.setVisibility(GONE);
    }

    /**
     * 左侧换成自定义布局，返回按钮隐藏。
     */
    public void setCustomLayoutLeft(View view) {
        putInto(leftLayout, view);
        leftButton.setVisibility(GONE);
    }

    public void clearCustomLayoutLeft() {
        // Does not show the back button again; showLeftButton must be called for that.
        leftLayout.removeAllViews();
        leftLayout.setVisibility(GONE);
    }

    private void putInto(FrameLayout container, View view) {
        // A view already in this container is left as is. Otherwise the container is emptied,
        // since each slot holds one custom view, and the view is detached from its old parent
        // because addView throws for a child that already has one.
        if (view.getParent() != container) {
            container.removeAllViews();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
        container.setVisibility(VISIBLE);
    }

    /**
     * 右侧图标按钮。只有一个位置，再次调用换掉图标和点击事件，不会叠加。
     */
    public void addRightAction(int drawableId, OnClickListener listener) {
        // This does not make the icon visible; showRightAction must be called as well.
        rightIcon.setImageResource(drawableId);
        rightIcon.setOnClickListener(listener);
    }

    public void showRightAction() {
        rightIcon.setVisibility(VISIBLE);
    }

    public void setRightIcon(int drawableId) {
        rightIcon.setImageResource(drawableId);
    }

    /**
     * 右侧文字按钮。
     */
    public void setRightAction(int stringId, OnClickListener listener) {
        rightText.setText(stringId);
        rightText.setOnClickListener(listener);
        rightText.setVisibility(VISIBLE);
    }

    /**
     * 去掉右侧的按钮。
     */
    public void clearActions() {
        // Listeners and the image are dropped as well as hidden, so a hidden button keeps no old
        // action.
        rightIcon.setOnClickListener(null);
        rightIcon.setImageDrawable(null);
        rightIcon.setVisibility(GONE);
        rightText.setOnClickListener(null);
        rightText.setVisibility(GONE);
    }

    /**
     * 重置右侧按钮（如退出登录后去掉用户入口）并重新布局。
     */
    public void refresh() {
        clearActions();
        // Lays the bar out again after the right buttons are hidden.
        requestLayout();
    }
}
