/*
 * Records microphone audio to an AMR file and returns its path and duration to the caller.
 * initViews checks that external storage is mounted and picks the working directory. The start
 * button builds a MediaRecorder on a new temp file, prepares and starts it, swaps the buttons and
 * begins a one-second Handler tick. Each tick adds one to elapsedSeconds and redraws the mm:ss
 * labels unless paused is set. The stop button saves the count, releases the recorder and finishes
 * with RESULT_OK, carrying "record_path" and "record_time".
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

import com.belvenix.base.BaseActivity;
import com.belvenix.util.AppDirs;
import com.belvenix.util.CacheDirs;
import com.belvenix.util.ToastUtils;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;

/**
 * 录音页面
 */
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

    /**
     * Whole seconds since recording started. The labels split it into minutes and seconds, and it
     * is returned as record_time.
     */
    private int elapsedSeconds;
    private MediaRecorder recorder;
    private File storageDir;
    /**
     * Set once in initViews. When it is false, startRecording refuses to record and nulls the
     * recorder.
     */
    private boolean sdCardMounted;
    /**
     * Latest "mm:ss" string, rebuilt by every tick.
     */
    private String timeText;
    //当前是否暂停
    private boolean paused = false;

    /**
     * Temp file for the current recording. It stays null until prepareRecorder's createTempFile
     * succeeds, and its path is what the stop button returns.
     */
    private File outputFile = null;

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.title_activity_record);

        //检查SD卡是否存在可用
        sdCardMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardMounted) {
            //获取录音工作目录
            storageDir = AppDirs.getDir(CacheDirs.getUgcDir());
        }
    }

    /**
     * Queues the first what=1 message one second out. The handler then re-arms itself each time.
     */
    private void scheduleTick() {
        tickHandler.sendEmptyMessageDelayed(1, 1000);
    }


    /**
     * Message 1 is the clock tick. It schedules the next one every second even while paused, so
     * the chain runs until removeMessages(1) clears it. Paused only skips counting and redrawing.
     */
    private Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (!paused) {
                    tick();
                    refreshTimeViews();
                }
                tickHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    private void refreshTimeViews() {
        minText.setText(getMinutesText());
        secText.setText(getSecondsText());
    }

    public void tick() {
        elapsedSeconds++;
        // Example: elapsedSeconds 59 becomes 60, giving "01:00".
        timeText = getMinutesText() + ":" + getSecondsText();
    }

    public CharSequence getMinutesText() {
        // Example: 125 seconds gives 125 / 60 = 2, shown as "02". At 100 minutes or more the value
        // shows unpadded as three digits.
        int minutes = elapsedSeconds / 60;
        return minutes < 10 ? "0" + minutes : String.valueOf(minutes);
    }

    public CharSequence getSecondsText() {
        // 125 % 60 = 5, padded to "05", so 125 seconds reads "02:05".
        int seconds = elapsedSeconds % 60;
        return seconds < 10 ? "0" + seconds : String.valueOf(seconds);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_record;
    }

    @OnClick({R.id.btn_start, R.id.btn_stop})
    void Onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                // prepareRecorder returns false only when no output file exists. startRecording
                // sets recorder to null when storage is missing or prepare/start fails, and that
                // null tells this branch to leave the buttons alone.
                if (prepareRecorder()) {
                    startRecording();
                    if (recorder == null) {
                        break;
                    }
                    start.setVisibility(View.GONE);
                    stop.setVisibility(View.VISIBLE);

                    // Removing any queued tick first keeps a single chain of messages, so the
                    // clock cannot advance twice per second.
                    tickHandler.removeMessages(1);
                    scheduleTick();
                    paused = false;
                }
                break;
            case R.id.btn_stop:
                // Setting paused and copying the count before the reset lets the result carry the
                // recorded length, for example 125 for 02:05.
                paused = true;
                int tempElapsedSeconds = elapsedSeconds;
                elapsedSeconds = 0;
                stopRecording();
                // Returns the path of the file created by the last prepareRecorder call.
                String outFilePath = outputFile.getAbsolutePath();

                //结束页面，并传回相应的录音文件路径
                Intent result = new Intent();
                result.putExtra("record_path", outFilePath);
                result.putExtra("record_time", tempElapsedSeconds);
                this.setResult(RESULT_OK, result);
                this.finish();

                break;
        }
    }

    /**
     * 配置MediaRecorder对象
     */
    private boolean prepareRecorder() {
        // A new recorder is made for every start. MediaRecorder needs the source, then the format,
        // then the encoder, all before setOutputFile and prepare.
        recorder = new MediaRecorder();
        //设置音频录入源
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        //设置录制的音频输出格式3gp
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        //设置音频的编码格式amr
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // 音频输出文件
        try {
            long time = System.currentTimeMillis();
            // The file name is the current millis plus a part added by createTempFile, with an
            // .amr suffix, inside storageDir. A null storageDir makes createTempFile use the
            // system temp directory.
            outputFile = File.createTempFile(time + "", ".amr", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (outputFile != null) {
            recorder.setOutputFile(outputFile.getAbsolutePath());
        } else {
            ToastUtils.showToast(this, "文件未找到");
            return false;
        }

        return true;
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        try {
            // This check comes before prepare, so nothing records without mounted storage.
            // Releasing and nulling the recorder is what Onclick reads as failure.
            if (!sdCardMounted) {
                ToastUtils.showToast(this, "SD 卡不存在");
                recorder.release();
                recorder = null;
                return;
            }
            recorder.prepare(); // 进行录音的准备
            // 开始录音
            recorder.start();
        } catch (IllegalStateException | IOException e) {
            // prepare can throw IOException and start can throw IllegalStateException. Either way
            // the recorder is released and nulled for Onclick to detect.
            e.printStackTrace();
            recorder.release();
            recorder = null;
        }
    }

    /**
     * 停止录音
     */
    private void stopRecording() {
        if (recorder != null) {
            try {
                // stop throws IllegalStateException if recording never began. The exception is
                // caught so that release still runs.
                recorder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counting resumes whenever the screen returns to the foreground.
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The counter keeps running while the MediaRecorder records.
        if (recorder == null) {
            // With a live recorder, paused stays false here, so time spent in the background is
            // still added to the duration.
            paused = true;
        }
    }

    @Override
    protected void onDestroy() {
        // The tick chain stops before teardown, so no later tick redraws the labels after
        // destruction. Any recorder still held is then stopped and released.
        tickHandler.removeMessages(1);
        stopRecording();
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // The state monitor hears about start and stop before the base callbacks run.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
