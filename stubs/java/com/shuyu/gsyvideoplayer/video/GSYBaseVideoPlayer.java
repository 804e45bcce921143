// Stand-in for the GSYVideoPlayer library: the player's frame (thumbnail, start and ad-detail buttons); it draws no video and has no fullscreen window.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

public abstract class GSYBaseVideoPlayer extends FrameLayout {

    protected FrameLayout thumbContainer;
    protected Button startButton;
    protected Button adDetailButton;
    protected boolean ifCurrentIsFullscreen; // 替身不进入全屏，始终为 false
    protected boolean lockLand, showFullAnimation, needLockFull;

    public GSYBaseVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startButton = new Button(context);
        startButton.setText("播放");
        startButton.setOnClickListener(v -> onClickStart());
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        adDetailButton = new Button(context);
        adDetailButton.setText("广告详情");
        adDetailButton.setVisibility(GONE);
        adDetailButton.setOnClickListener(v -> onClickAdDetail());
        addView(adDetailButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    protected abstract void onClickStart();

    protected abstract void onClickAdDetail();

    public View getStartButton() {
        return startButton;
    }

    public View getAdDetailButton() {
        return adDetailButton;
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isIfCurrentIsFullscreen() {
        return ifCurrentIsFullscreen;
    }

    /**
     * Only the flag is reset; no fullscreen view exists to remove.
     */
    public void clearFullscreenLayout() {
        ifCurrentIsFullscreen = false;
    }

    /**
     * lockLand, showFullAnimation and needLockFull are only stored and read nowhere, as this
     * player never goes fullscreen.
     */
    public void setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
    }
}
