/*
 * Plays the video addresses from the playlist extra in one list player, with the url_image picture
 * as the cover and the title on the bar. Empty addresses are dropped; if none remain, the player
 * gets no source and nothing starts. The player's pause and resume follow the activity lifecycle,
 * back first leaves full-screen mode, and all videos are released on destroy.
 */
package com.belvenix.act;

import android.widget.ImageView;

import com.belvenix.android.R;
import com.belvenix.base.BaseActivity;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放：extras title、playlist（视频地址列表，依次播放）、url_image（封面）
 */
@NBSInstrumented
public class PlayerActivity extends BaseActivity {

    private ListGSYVideoPlayer videoPlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_player;
    }

    @Override
    protected int getStatusBarColor() {
        return android.R.color.black;
    }

    @Override
    protected void initViews() {
        String title = getIntent().getStringExtra("title");
        // A null title becomes empty, because the title is also passed into each video model.
        if (title == null) {
            title = "";
        }
        setTitleText(title);
        videoPlayer = (ListGSYVideoPlayer) findViewById(R.id.gsy_player);

        ImageView cover = new ImageView(this);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.displayImage(this, getIntent().getStringExtra("url_image"), cover);
        videoPlayer.setThumbImageView(cover);

        List<GSYVideoModel> models = new ArrayList<>();
        ArrayList<String> playlist = getIntent().getStringArrayListExtra("playlist");
        if (playlist != null) {
            for (String url : playlist) {
                if (!StringUtils.isEmpty(url)) {
                    // 1：点播
                    models.add(new GSYVideoModel(1, url, title));
                }
            }
        }
        if (!models.isEmpty()) {
            videoPlayer.setUp(models, false, 0, "");
            // Simulates a tap on the start button so playback begins at once, with no user action
            // needed.
            videoPlayer.getStartButton().performClick();
        }
    }

    @Override
    public void onBackPressed() {
        // When the player is in full-screen window mode, back leaves full screen instead of
        // closing the screen.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video the library holds, not only this player's.
        GSYVideoPlayer.releaseAllVideos();
    }
}
