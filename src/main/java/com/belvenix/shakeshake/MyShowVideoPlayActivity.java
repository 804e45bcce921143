/*
 * Plays one video from the launching intent's data URI, with a media controller, and restarts it
 * at the saved position after each pause. onCreate builds the player views and starts a background
 * handler thread. Each onResume posts message 0 to that thread, which blocks until playerState is
 * IDLE and then sets the path, seeks and starts playback. The player callbacks move playerState
 * through IDLE, PREPARING and PREPARED, and onError and onCompletion notify lock to wake the
 * waiting thread. A screen wake lock is held from onResume to onPause.
 */
package com.belvenix.shakeshake;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.cyberplayer.core.BMediaController;
import com.baidu.cyberplayer.core.BVideoView;
import com.belvenix.util.AppUtils;
import com.belvenix.taiyuan.R;

/**
 * This activity plays a video from a specified URI.
 */
public class MyShowVideoPlayActivity extends me.imid.swipebacklayout.lib.app.SwipeBackActivity implements
		BVideoView.OnCompletionListener, BVideoView.OnErrorListener, BVideoView.OnInfoListener,
		BVideoView.OnPlayingBufferCacheListener, BVideoView.OnPreparedListener {
	private final String logTag = "MyShowVideoPlayActivity";
	private String videoUrl = null;
	BVideoView videoView = null;
	private BMediaController mediaController = null;
	private RelativeLayout videoViewHolder = null;
	private LinearLayout controllerHolder = null;
	private boolean useHardwareDecode = false;

	/**
	 * Runs on handlerThread's looper, so the blocking wait in handleMessage never runs on the UI
	 * thread.
	 */
	private EventHandler eventHandler;
	private HandlerThread handlerThread;
	/**
	 * Monitor the handler thread waits on for playerState to return to IDLE; onError and
	 * onCompletion notify it.
	 */
	private final Object lock = new Object();
	private final int defaultPosition = 0;
	private PowerManager.WakeLock wakeLock = null;

	private enum PlayerState {
		PLAYER_IDLE,
		PLAYER_PREPARING,
		PLAYER_PREPARED,
	};

	/**
	 * Volatile because player callbacks write it and the handler thread reads it.
	 */
	private volatile PlayerState playerState = PlayerState.PLAYER_IDLE;
	/**
	 * Position saved in onPause, consumed by the next start and then reset to 0.
	 */
	private int resumePosition = 0;

	private View.OnClickListener previousListener = new PreviousClickListener(this);
	private View.OnClickListener nextListener = new NextClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.controllerplaying);
		PowerManager powerManager = (PowerManager) this
				.getSystemService(Context.POWER_SERVICE);
		
		// SCREEN_BRIGHT keeps the screen on and bright while held; ON_AFTER_RELEASE lets it stay
		// on briefly after release.
		wakeLock = powerManager.newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK
						| PowerManager.ON_AFTER_RELEASE, "VideoViewPlayingActivity");

		useHardwareDecode = getIntent().getBooleanExtra("isHW", false);

		Uri uri = this.getIntent().getData();
		// A URI with a scheme is passed whole, while a bare path such as /sdcard/a.mp4 has no
		// scheme, so only its path is used; with no data, videoUrl stays null.
		if (uri != null) {
			String scheme = uri.getScheme();
			if (scheme != null) {
				videoUrl = uri.toString();
			} else {
				videoUrl = uri.getPath();
			}
		}

		this.setupPlayer();

		// Created here so eventHandler already exists when onResume sends it the first message.
		handlerThread = new HandlerThread("event handler thread",
				Process.THREAD_PRIORITY_BACKGROUND);
		handlerThread.start();
		
		eventHandler = new EventHandler(handlerThread.getLooper());
	}

	private void setupPlayer() {
		videoViewHolder = (RelativeLayout) findViewById(R.id.view_holder);
		controllerHolder = (LinearLayout) findViewById(R.id.controller_holder);

		// The access key and secret key have to be set before a BVideoView is created
		if (AppUtils.useCustomKeys) {
			// Which key pair is set depends on two flags in AppUtils.
			if (AppUtils.useSecondaryKeys)
				BVideoView.setAKSK("ACCESS_KEY_PLACEHOLDER_1",
						"SECRET_KEY_PLACEHOLDER_1");
			else
				BVideoView.setAKSK("ACCESS_KEY_PLACEHOLDER_2",
						"SECRET_KEY_PLACEHOLDER_2");
		} else {
			BVideoView.setAKSK("ACCESS_KEY_PLACEHOLDER_3",
					"SECRET_KEY_PLACEHOLDER_3");
		}

		// The view and controller are created in code, added into the layout holders and then
		// linked, so the controller drives this view.
		videoView = new BVideoView(this);
		mediaController = new BMediaController(this);

		videoViewHolder.addView(videoView);
		controllerHolder.addView(mediaController);

		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);
		videoView.setOnInfoListener(this);

		// The controller's previous and next buttons go to the listeners built as fields.
		mediaController.setPreNextListener(previousListener, nextListener);
		videoView.setMediaController(mediaController);
		videoView.setDecodeMode(1);
	}

	@Override
	protected void onPause() {
		super.onPause();

		Log.v(logTag, "onPause");
		// Only a prepared player has its position saved and its playback stopped; in IDLE or
		// PREPARING nothing is stopped here.
		if (playerState == PlayerState.PLAYER_PREPARED) {
			resumePosition = videoView.getCurrentPosition();
			videoView.stopPlayback();
		}
		// The isHeld checks keep acquire and release balanced across repeated pause and resume.
		if (wakeLock != null && wakeLock.isHeld())
			wakeLock.release();
	}

	@Override
	protected void onResume() {
		super.onResume();

		Log.v(logTag, "onResume");
		if (wakeLock != null && !wakeLock.isHeld())
			wakeLock.acquire();
		// Message 0 asks the handler thread to start or restart playback.
		eventHandler.sendEmptyMessage(0);
	}

	@Override
	protected void onStop() {
		super.onStop();

		Log.v(logTag, "onStop");
	}

	@SuppressLint("NewApi")
	@Override
	protected void onDestroy() {
		
		super.onDestroy();

		// Stops the handler thread's looper; messages still queued are dropped.
		handlerThread.quit();
		Log.v(logTag, "onDestroy");
	}

	@Override
	public boolean onInfo(int what, int extra) {
		// No info code is handled, so every one returns false.
		switch (what) {
		default:
			return false;
		}
	}

	@Override
	public void onPlayingBufferCache(int percent) {
	}

	@Override
	public boolean onError(int what, int extra) {
		Log.v(logTag, "onError");
		// Returns to IDLE and wakes the handler thread if it is waiting to start playback.
		synchronized (lock) {
			playerState = PlayerState.PLAYER_IDLE;
			lock.notify();
		}
		return true;
	}

	@Override
	public void onCompletion() {
		Log.v(logTag, "onCompletion");
		synchronized (lock) {
			playerState = PlayerState.PLAYER_IDLE;
			lock.notify();
		}
		// The end of playback closes the activity.
		finish();
	}

	@Override
	public void onPrepared() {
		Log.v(logTag, "onPrepared");
		// Set without the lock, because only a move to IDLE has to wake the waiter.
		playerState = PlayerState.PLAYER_PREPARED;
	}

	class EventHandler extends Handler {
		public EventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				// Wait until the previous playback has gone back to idle
				synchronized (lock) {
					// The loop guards against spurious wakeups. On the first resume the state is
					// already IDLE, so there is no wait. An interrupt ends the loop and playback
					// starts anyway.
					while (playerState != PlayerState.PLAYER_IDLE) {
						try {
							lock.wait();
							Log.v(logTag, "wait player status to idle");
						} catch (InterruptedException e) {
							e.printStackTrace();
							break;
						}
					}
				}

				videoView.setVideoPath(videoUrl);
				// Example: if onPause saved 42000, playback seeks to 42000 and the field is
				// cleared, so a later start without a pause begins at the start.
				if (resumePosition > 0) {
					videoView.seekTo(resumePosition);
					resumePosition = 0;
				}
				videoView.showCacheInfo(true);				
				videoView.start();
				// Stays PREPARING until onPrepared reports PREPARED.
				playerState = PlayerState.PLAYER_PREPARING;
				break;
			}

			default:
				break;
			}
		}
	}
}
