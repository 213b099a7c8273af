// Stand-in for the iFlytek speech SDK (not served by any registry here): recognition is a host service (cloud engine and microphone), not rebuilt; listening ends with an error through the listener.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class SpeechRecognizer {
    /** The SDK's code for a failed recording. */
    private static final int ERROR_AUDIO_RECORD = 20006;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashMap<String, String> params = new HashMap<>();

    private SpeechRecognizer(InitListener listener) {
        if (listener != null) {
            handler.post(() -> listener.onInit(0));
        }
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer(listener);
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public int startListening(RecognizerListener listener) {
        // No microphone and no recognition engine here: the session ends in an error, reported
        // later on the main thread as the engine does.
        handler.post(() -> listener.onError(new SpeechError(ERROR_AUDIO_RECORD, "没有可用的麦克风，无法识别语音")));
        return 0;
    }

    public int writeAudio(byte[] buffer, int offset, int length) {
        return 0;
    }

    public void stopListening() {
    }
}
