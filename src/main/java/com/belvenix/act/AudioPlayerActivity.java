/*
 * Plays a live radio stream for the channel passed as the tid extra. initData asks the presenter
 * for live info, and the presenter answers through showLiveVideo, which fills the title, name and
 * cover and hands the stream address to play. play builds a new MediaPlayer and prepares it in the
 * background; playback starts and the button is enabled only in onPrepared, and the prepared flag
 * gates togglePlay. release is the one teardown path: it runs before each new play, on error and
 * in onDestroy, and it resets the button to a disabled play state.
 */
package com.belvenix.act;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.android.R;
import com.belvenix.base.BaseActivity;
import com.belvenix.contract.LivePresenter;
import com.belvenix.contract.LiveView;
import com.belvenix.entity.AdResponse;
import com.belvenix.entity.LiveVideoResponse;
import com.belvenix.presenter.ShareActionPresenter;
import com.belvenix.util.ImageLoader;
import com.belvenix.util.StringUtils;
import com.belvenix.util.ToastUtils;
import com.liuguangqiang.android.mvp.Presenter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 广播电台直播：extras tid（频道）、fid（栏目）。取到直播地址后播放声音，按钮暂停/继续
 */
@NBSInstrumented
public class AudioPlayerActivity extends BaseActivity implements LiveView {

    private ImageView ivCover;
    private Button btnPlay;
    private TextView tvName;
    private LivePresenter presenter;
    private MediaPlayer player;
    /**
     * True only between onPrepared and the next release; togglePlay ignores clicks while it is
     * false, because start or pause is not allowed on an unprepared player.
     */
    private boolean prepared;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_player;
    }

    @Override
    public Presenter createPresenter() {
        return new ShareActionPresenter(this, this);
    }

    @Override
    public void setUiCallback(Object callback) {
        // The presenter built in createPresenter arrives here as an untyped callback and is cast;
        // initData needs it to be set already.
        presenter = (LivePresenter) callback;
    }

    @Override
    protected void initViews() {
        ivCover = (ImageView) findViewById(R.id.iv_cover);
        btnPlay = (Button) findViewById(R.id.btn_play);
        tvName = (TextView) findViewById(R.id.tv_name);
        // Kept disabled until the stream is prepared, so a click cannot reach togglePlay before
        // there is anything to control.
        btnPlay.setEnabled(false);
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                togglePlay();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        presenter.loadLiveVideo(getIntent().getStringExtra("tid"));
    }

    @Override
    public void showLiveVideo(LiveVideoResponse response) {
        // Drops a response that arrives while the screen is closing or that carries no payload.
        if (isFinishing() || response == null || response.data == null) {
            return;
        }
        LiveVideoResponse.LiveVideoData data = response.data;
        setTitleText(data.title);
        tvName.setText(data.title);
        ImageLoader.displayImage(this, data.thumburl, ivCover);
        // The cover and title are still shown when the stream address is empty; only playback is
        // skipped.
        if (StringUtils.isEmpty(data.liveurl)) {
            ToastUtils.show(this, R.string.empty_url);
            return;
        }
        play(data.liveurl);
    }

    @Override
    public void showAd(AdResponse response) {
    }

    private void play(String url) {
        // Frees any earlier player first, so a second response cannot leave two streams playing.
        release();
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // Playback starts as soon as preparation ends, so the button gets the pause label.
                mp.start();
                btnPlay.setEnabled(true);
                btnPlay.setText(R.string.audio_pause);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtils.show(AudioPlayerActivity.this, R.string.audio_play_error);
                // Returning true marks the error as handled, so the player does not go on to
                // report completion.
                release();
                return true;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            ToastUtils.show(this, R.string.audio_play_error);
            release();
        }
    }

    private void togglePlay() {
        if (player == null || !prepared) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        // isPlaying is read again after the call, so the label follows the player's real state:
        // while playing it offers pause, while paused it offers play.
        btnPlay.setText(player.isPlaying() ? R.string.audio_pause : R.string.audio_play);
    }

    private void release() {
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
        // The null check lets release run even when the button view is not bound.
        if (btnPlay != null) {
            btnPlay.setEnabled(false);
            btnPlay.setText(R.string.audio_play);
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the native player before the activity goes away, so no later callback touches a
        // destroyed screen.
        release();
        super.onDestroy();
    }
}
