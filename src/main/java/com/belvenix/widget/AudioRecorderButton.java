/*
 * Hold-to-talk voice input: a touch records audio through AudioRecorder while a RecorderDialogView
 * shows the volume, and on release the saved PCM file is fed in one piece to an iFlytek cloud
 * recognizer whose results come back through AudioResultListener. Dragging beyond the view's
 * bounds switches to cancel, and releasing there discards the recording with a toast. init must
 * run before startRecording, which the owner calls to set recording and prepared; without that
 * call a release only resets the state. Volume updates reach the indicator through a handler that
 * holds this view weakly.
 */
package com.belvenix.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvenix.util.AudioRecorder;
import com.belvenix.util.DebugLog;
import com.belvenix.util.ResultParser;
import com.belvenix.util.ToastUtils;
import com.belvenix.weinan.R;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioRecorderButton extends LinearLayout implements AudioRecorder.VolumeListener {

    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_CANCEL = 3;

    /**
     * Current touch state; setState ignores a repeat of the same value, so the label and indicator
     * change only on transitions.
     */
    private int state = STATE_NORMAL;
    private RecorderDialogView indicator;

    private AudioRecorder audioRecorder;
    // 是否开始录音
    private boolean recording;
    /**
     * Set together with recording by startRecording and cleared by resetState; move events switch
     * between recording and cancel only while it holds.
     */
    private boolean prepared = false;

    private TextView msgView;
    private SpeechRecognizer recognizer;
    // 保存语音识别返回对象集合
    private HashMap<String, String> resultMap = new LinkedHashMap<>();
    // 结果监听
    private AudioResultListener resultListener;

    // 语音识别监听
    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {

        }

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {

        }

        @Override
        public void onResult(RecognizerResult results, boolean b) {
            parseResult(results);
        }

        @Override
        public void onError(SpeechError speechError) {
            ToastUtils.showToast(getContext(), speechError.getPlainDescription(false));
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }

        // Each partial result is stored under its sn field and the full text is rebuilt from all
        // entries in insertion order: sn "1" with 你好 then sn "2" with 世界 reports 你好世界, and a later
        // result reusing sn "1" replaces its text in place. The listener therefore gets the
        // accumulated text each time, not just the new piece. If the JSON cannot be parsed, sn
        // stays null and the text goes under the null key.
        private void parseResult(RecognizerResult results) {
            String text = ResultParser.parse(results.getResultString());
            String sn = null;

            // 读取json结果中的sn字段
            JSONObject resultJson = null;
            try {
                resultJson = NBSJSONObjectInstrumentation.init(results.getResultString());
                sn = resultJson.optString("sn");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            resultMap.put(sn, text);

            StringBuilder resultBuffer = new StringBuilder();
            for (String key : resultMap.keySet()) {
                DebugLog.logInfo("result:" + resultMap.get(key));
                resultBuffer.append(resultMap.get(key));
            }

            if (resultListener != null) {
                resultListener.onResult(resultBuffer.toString());
            }
        }
    };

    // 识别器初始化回调，不做处理
    private static void onInitFinished(int errorCode) {
    }

    private InitListener initListener = AudioRecorderButton::onInitFinished;

    public interface AudioResultListener {
        void onRecordStart();

        void onResult(String result);
    }

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 布局初始化
        LayoutInflater.from(context).inflate(R.layout.layout_audio_recorder_button, this, true);
        msgView = findViewById(R.id.tv_msg);
        indicator = new RecorderDialogView(context);
        // A long press only notifies the listener; recording itself starts when startRecording is
        // called.
        setOnLongClickListener(this::onLongPress);
    }

    /**
     * 长按监听
     */
    private boolean onLongPress(View v) {
        // 外部实现短信语音切换进行监听
        if (resultListener != null) {
            resultListener.onRecordStart();
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }

    public void init(Context context) {
        // Recordings go under the external cache directory; this must run before startRecording or
        // a release in the recording state, both of which use audioRecorder.
        audioRecorder = AudioRecorder.getInstance(context.getExternalCacheDir().getAbsolutePath());
        audioRecorder.setVolumeListener(this);

        // 初始化识别器
        initRecognizer();
    }

    public void startRecording() {
        recording = true;
        indicator.show();
        prepared = true;
        audioRecorder.startRecording();
        audioRecorder.startRecordingThread();
    }

    /**
     * 初始化讯飞语音识别
     */
    private void initRecognizer() {
        recognizer = SpeechRecognizer.createRecognizer(getContext(), initListener);

        // 设置 为听写
        recognizer.setParameter("domain", "iat");
        //　使用普通话
        recognizer.setParameter("language", "zh_cn");
        // 设置口音
        recognizer.setParameter("accent", "mandarin");
        // 指定引擎类型为云端
        recognizer.setParameter("engine_type", "cloud");
        recognizer.setParameter("asr_ptt", "0");

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        recognizer.setParameter("vad_bos", "10000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        recognizer.setParameter("vad_eos", "10000");

        // 音频由 writeAudio 写入
        recognizer.setParameter("audio_source", "-1");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                setState(STATE_RECORDING);
                break;
            case MotionEvent.ACTION_MOVE:
            if (prepared) {
                if (isTouchOutside(x, y)) {
                    setState(STATE_CANCEL);
                } else {
                    setState(STATE_RECORDING);
                }
            }
                break;
            case MotionEvent.ACTION_UP:
                // 没有准备好, 直接先跳过后面的转换处理
                if (!recording) {
                    resetState();
                     return super.onTouchEvent(event);
                }
                if (state == STATE_RECORDING) {
                    audioRecorder.stopRecording();

                    // Earlier results are cleared so the listener sees only text from this
                    // recording.
                    resultMap.clear();
                    this.recognizer.startListening(recognizerListener);
                    try {
                        // The whole PCM file is written between startListening and stopListening,
                        // so recognition runs on the finished recording rather than live audio; a
                        // read or write failure is only printed, and the indicator still closes.
                        byte[] recorderData = readFileBytes(audioRecorder.getPcmPath());
                        this.recognizer.writeAudio(recorderData, 0, recorderData.length);
                        this.recognizer.stopListening();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    indicator.dismiss();
                } else if (state == STATE_CANCEL) {
                    audioRecorder.stopRecording();

                    indicator.dismiss();
                    Toast.makeText(getContext(), "已取消", Toast.LENGTH_SHORT).show();
                }
                resetState();
                break;
            // A system cancel stops an active recording without recognition or a toast.
            case MotionEvent.ACTION_CANCEL:
                if (recording) {
                    audioRecorder.stopRecording();
                    indicator.dismiss();
                }
                resetState();
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 将录音数据完全读取出来，语音识别一次性传递进去
     */
    public static byte[] readFileBytes(String filePath) throws Exception {
        // Reads the file in 1024-byte chunks into memory, so the returned array holds the whole
        // recording.
        FileInputStream in = new FileInputStream(filePath);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        out.close();
        in.close();
        return out.toByteArray();
    }

    /**
     * 重置录音状态，转为普通状态
     */
    private void resetState() {

        // 标志位全部置为默认状态
        recording = false;
        prepared = false;

        indicator.resetRecording();

        setState(STATE_NORMAL);

    }

    /**
     * 触摸是否在控件外部
     */
    private boolean isTouchOutside(int x, int y) {

        // The view's width bounds x exactly, while y gets 50 pixels of slack above and below: with
        // height 100, y = -40 or 140 is inside, while y = -60 or 151 is outside.
        return !(((x >= 0 && x <= getWidth()) && (y >= -50 && y <= getHeight() + 50)));
    }

    /**
     * 设置状态
     */
    private void setState(int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        switch (state) {
            case STATE_NORMAL:
                msgView.setText(R.string.str_recorder_normal);
                break;
            case STATE_RECORDING:
                msgView.setText(R.string.str_recorder_recording);
                // The indicator switches to recording only while prepared, so a bare touch down
                // before startRecording changes just the text.
                if (prepared) {
                    indicator.showRecording();
                }
                break;
            case STATE_CANCEL:
                msgView.setText(R.string.str_recorder_cancel);
                indicator.showCancel();
                break;
        }
    }

    @Override
    public void onVolumeChanged2(int volume) {
        // 更新音量时，对进行了录音的指示框设置音量大小
        Message msg = Message.obtain();
        msg.what = 1;
        // Volume is scaled down by five before display; with integer division 37 becomes 7.
        msg.arg1 = volume / 5;
        handler.sendMessage(msg);
    }

    /**
     * Created during construction, so the no-argument Handler binds to the constructing thread's
     * looper and volume updates from the recorder are delivered there.
     */
    private WeakHandler handler = new WeakHandler(this);

    /**
     * 避免内存泄露
     */
    private static class WeakHandler extends Handler {

        /**
         * Held weakly so a queued volume message does not keep a detached button alive; a cleared
         * reference drops the message.
         */
        private final WeakReference<AudioRecorderButton> buttonRef;

        public WeakHandler(AudioRecorderButton button) {
            super();
            this.buttonRef = new WeakReference<>(button);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    AudioRecorderButton button = buttonRef.get();
                    if (button != null) {
                        button.indicator.setVolume(msg.arg1);
                    }
                    break;
            }
        }
    }

    /**
     * 设置语音息监听回调, 用于监控语音转文字状态
     */
    public void setAudioResultListener(AudioResultListener listener) {
        this.resultListener = listener;
    }
}
