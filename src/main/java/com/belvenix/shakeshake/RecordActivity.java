/*
 * Records microphone audio to an AMR file and returns its path to the caller. onCreate picks the
 * save folder from the "type" extra and the device id. The start button prepares and starts a
 * MediaRecorder and posts a one-second tick to timerHandler. The stop button stops and releases
 * the recorder and returns the file path under "audioname" with RESULT_OK. elapsedSeconds feeds
 * the mm:ss text, and paused is set by onResume, onPause, start and stop.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvenix.util.AppUtils;
import com.belvenix.util.DeviceHelper;
import com.belvenix.taiyuan.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.File;
import java.io.IOException;

public class RecordActivity extends me.imid.swipebacklayout.lib.app.SwipeBackActivity implements
		View.OnClickListener {
	private TextView titleView, minuteView, secondView;
	private Button backButton, startButton, stopButton;
	private File storageDir;
	private String saveDirectory, elapsedText;
	private int elapsedSeconds;
	private MediaRecorder recorder;
	private boolean sdCardMounted;
	private String logTag = "RecordActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Storage is checked once here; storageDir stays null when no card is mounted.
		sdCardMounted = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);		
		// "against" selects the against folder, and any other or missing type selects ugc; both
		// end with the device id.
		if("against".equals(getIntent().getStringExtra("type")))
		saveDirectory = AppUtils.storageRoot
				+ "/against/"+DeviceHelper.getDeviceId(this);
		else
			saveDirectory = AppUtils.storageRoot
					+ "/ugc/"+DeviceHelper.getDeviceId(this);
		if (sdCardMounted)
			storageDir = new File(saveDirectory);
		setContentView(R.layout.recordactivity);
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.textviewtitle);
		titleView.setText(R.string.title_activity_record);
		backButton = (Button) findViewById(R.id.buttonleft);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		minuteView = (TextView) findViewById(R.id.min);
		secondView = (TextView) findViewById(R.id.sec);
		startButton = (Button) findViewById(R.id.btn_start);
		stopButton = (Button) findViewById(R.id.btn_stop);
		startButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this); // 统计
		paused = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this); // 统计
		paused = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the recorder if the activity is destroyed while recording.
		stopRecording();
		AppUtils.clearCache();
	}

	private void scheduleTick() {
		// Posts message 1 after 1000 ms; scheduling the next tick is left to timerHandler.
		timerHandler.sendEmptyMessageDelayed(1, 1000l);
	}

	Handler timerHandler = new RecordTimerHandler(this);
	boolean paused = false;

	final void updateTimeViews() {
		minuteView.setText(formatMinutes());
		secondView.setText(formatSeconds());
	}

	public void advanceTime() {
		elapsedSeconds++;
		// elapsedText is kept in the same mm:ss form as the two views.
		elapsedText = formatMinutes() + ":" + formatSeconds();
	}

	public CharSequence formatMinutes() {
		// Example: 75 seconds gives 1 minute, shown as "01", and 15 seconds, shown as "15".
		// Minutes are not capped, so 6000 seconds shows "100".
		int minutes = (elapsedSeconds / 60);
		if (minutes < 10) {
			return "0" + minutes;
		} else {
			return String.valueOf(minutes);
		}
	}

	public CharSequence formatSeconds() {
		int seconds = (elapsedSeconds % 60);
		if (seconds < 10) {
			return "0" + seconds;
		} else {
			return String.valueOf(seconds);
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.buttonleft: {
			
			// audioFile is set once start has been pressed, so back stops a recording that was
			// begun on this screen.
			if (audioFile != null)
				stopRecording();
			finish();
			overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
			break;
		}
		case R.id.btn_start: {
			// The screen switches to the stop button only if startRecording left a live recorder;
			// removeMessages clears any pending tick before a new one is posted.
			if(prepareRecorder()){
			startRecording();
			if (recorder != null) {
			startButton.setVisibility(View.GONE);
			stopButton.setVisibility(View.VISIBLE);
			timerHandler.removeMessages(1);
			scheduleTick();
			paused = false;
			}
			}
			break;
		}
		case R.id.btn_stop: {
			paused = true;
			// The timer is reset before the file path is returned in the result intent.
			elapsedSeconds = 0;
			stopRecording();
			Intent intent = new Intent();
			intent.putExtra("audioname", audioFile.getAbsolutePath());
			setResult(RESULT_OK,intent);
			finish();
			break;
		}
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	private File audioFile = null;

	private boolean prepareRecorder() {
		boolean prepared=true;
		// MediaRecorder needs source, format and encoder set in this order before the output file.
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

		try {
			// A millisecond timestamp as prefix keeps names distinct; when storageDir is null, the
			// file goes to the default temporary folder.
			audioFile = File.createTempFile("" + System.currentTimeMillis(),
					".amr", storageDir);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (audioFile != null) {
			recorder.setOutputFile(audioFile.getAbsolutePath());
		} else{
			AppUtils.showToast(this, "录音文件生成失败，请插入SD卡！");
			prepared=false;
		}
		return prepared;
	}

	private void startRecording() {
		try {
			// Without a card the recorder is released and set to null, and onClick reads that as a
			// failed start.
			if (!sdCardMounted) {
				AppUtils.showToast(this, "请插入SD卡！");
				recorder.release();
				recorder = null;
			} else {
				recorder.prepare();
				recorder.start();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
		} catch (IOException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
		}
	}

	private void stopRecording() {
		if (recorder != null) {
			try {
				// stop throws when nothing usable was recorded. It is caught so release still runs
				// and recorder becomes null, and later calls then do nothing.
				recorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			recorder.release();
			recorder = null;
		}
	}
}
