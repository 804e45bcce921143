/*
 * Records microphone audio to an AMR file and returns its path and length in seconds to the
 * caller. A start click prepares a MediaRecorder with a new temporary file, starts it and begins a
 * one-second Handler tick that counts seconds and redraws the minute and second views. A stop
 * click stops recording and finishes with RESULT_OK and the extras "record_path" and
 * "record_time". The paused flag, shared by the tick, the click handler and onPause and onResume,
 * freezes the count while the screen is in the background without stopping the recorder. onDestroy
 * removes pending ticks and releases the recorder.
 */
package com.belvenix.act;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.android.R;
import com.belvenix.base.BaseActivity;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.CacheManager;
import com.belvenix.util.DialogUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.File;
import java.io.IOException;

@NBSInstrumented
public class RecordActivity extends BaseActivity implements TraceFieldInterface {

    @Bind(R.id.min)
    TextView minText;
    @Bind(R.id.sec)
    TextView secText;
    @Bind(R.id.btn_start)
    Button start;
    @Bind(R.id.btn_stop)
    Button stop;

    private String timeString;
    /**
     * Elapsed recording time in seconds. The tick increments it, and a stop click resets it to 0
     * after copying it for the result.
     */
    private int seconds;
    private MediaRecorder recorder;
    private boolean sdCardMounted;
    private File recordDir;
    /**
     * While this is true the tick keeps rescheduling itself but neither counts nor redraws.
     */
    private boolean paused = false;
    private File outputFile = null;

    /**
     * Message 1 is the timer tick. It reschedules itself every second whether or not paused is
     * set, so the loop ends only when message 1 is removed.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (!paused) {
                        // Order matters: advanceTime increments seconds before
                        // updateTimeViews reads them for the display.
                        advanceTime();
                        updateTimeViews();
                    }
                    // Rescheduling outside the paused check keeps the loop alive through a pause,
                    // so counting resumes by itself once paused is cleared.
                    timerHandler.sendEmptyMessageDelayed(1, 1000);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record;
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle(R.string.title_activity_record);

        // Only with mounted external storage is recordDir set; otherwise it stays null and
        // startRecording refuses to record.
        sdCardMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardMounted) {
            // The directory is created first so that createTempFile gets a directory that exists.
            DialogUtil.ensureDirectory(CacheManager.getUgcDir());
            // 录音文件存到报料目录
            recordDir = new File(CacheManager.getUgcDir());
        }
    }

    /**
     * The first tick comes one second after recording starts, so the display reads 00:01 after one
     * full second.
     */
    private void scheduleTick() {
        timerHandler.sendEmptyMessageDelayed(1, 1000);
    }

    private void updateTimeViews() {
        minText.setText(formatMinutes());
        secText.setText(formatSeconds());
    }

    public void advanceTime() {
        seconds++;
        timeString = formatMinutes() + ":" + formatSeconds();
    }

    public CharSequence formatMinutes() {
        // Example: 125 seconds gives 125 / 60 = 2, shown as "02". From 100 minutes on the value
        // has three digits and no padding.
        int min = seconds / 60;
        return min < 10 ? "0" + min : String.valueOf(min);
    }

    public CharSequence formatSeconds() {
        // Example: 125 seconds gives 125 % 60 = 5, shown as "05"; 59 is the largest value this
        // yields.
        int sec = seconds % 60;
        return sec < 10 ? "0" + sec : String.valueOf(sec);
    }

    @OnClick({R.id.btn_start, R.id.btn_stop})
    void Onclick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                // prepareRecorder returns false when no output file could be made. startRecording
                // reports its own failure by setting recorder to null, which the next check reads.
                if (prepareRecorder()) {
                    startRecording();
                    if (recorder == null) {
                        break;
                    }
                    start.setVisibility(View.GONE);
                    stop.setVisibility(View.VISIBLE);
                    // Pending ticks are cleared before a new one is scheduled, so a second start
                    // does not run two loops and double the counting rate.
                    timerHandler.removeMessages(1);
                    scheduleTick();
                    paused = false;
                }
                break;
            case R.id.btn_stop:
                paused = true;
                // The count is copied before it is reset, because the copy goes into the result as
                // "record_time".
                int time = seconds;
                seconds = 0;
                stopRecording();
                Intent data = new Intent();
                // outputFile was set by prepareRecorder in the start click; the stop button only
                // becomes visible after that click succeeded.
                data.putExtra("record_path", outputFile.getAbsolutePath());
                data.putExtra("record_time", time);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    private boolean prepareRecorder() {
        // A new recorder is built on each call. MediaRecorder needs the audio source set before
        // the output format, and the format before the encoder, as done here.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            // A timestamp prefix, with createTempFile's own random part, names the file. Without
            // mounted storage recordDir is null and createTempFile uses the system temporary
            // directory.
            outputFile = File.createTempFile(System.currentTimeMillis() + "", ".amr", recordDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (outputFile != null) {
            recorder.setOutputFile(outputFile.getAbsolutePath());
            return true;
        } else {
            ToastUtils.showToast(this, "文件未找到");
            return false;
        }
    }

    /**
     * When storage is not mounted the recorder is released and set to null, the signal Onclick
     * checks before changing the buttons or starting the timer.
     */
    private void startRecording() {
        try {
            if (!this.sdCardMounted) {
                ToastUtils.showToast(this, "SD 卡不存在");
                recorder.release();
                recorder = null;
                return;
            }
            recorder.prepare();
            recorder.start();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
        }
    }

    /**
     * The null check lets this run more than once: after a stop click, the call from onDestroy
     * does nothing.
     */
    private void stopRecording() {
        if (this.recorder != null) {
            try {
                this.recorder.stop();
            } catch (RuntimeException e) {
                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
                // such as right after start. It is caught here so that release still runs.
                e.printStackTrace();
            }
            this.recorder.release();
            this.recorder = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing only freezes the displayed count; the recorder keeps recording in the
        // background.
        paused = true;
    }

    @Override
    protected void onDestroy() {
        // Ticks are removed before the recorder is released, so no tick can run against the
        // activity being destroyed.
        timerHandler.removeMessages(1);
        stopRecording();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
