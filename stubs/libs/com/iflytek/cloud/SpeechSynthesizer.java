// Stand-in for the iFlytek speech SDK (not served by any registry here): speech synthesis is a host service, not rebuilt; speaking plays no sound but goes through the listener's begin, progress and completed calls for the text in timed steps on the main thread, honouring pause, resume and stop.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class SpeechSynthesizer {
    private static final int STEPS = 10;
    private static final long STEP_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashMap<String, String> params = new HashMap<>();
    private final Runnable tick = this::tick;
    private SynthesizerListener listener;
    private int textLength;
    /** 0 before onSpeakBegin, then the number of progress steps already reported. */
    private int step;
    private boolean speaking;
    private boolean paused;

    private SpeechSynthesizer(InitListener listener) {
        if (listener != null) {
            handler.post(() -> listener.onInit(0));
        }
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(listener);
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        handler.removeCallbacks(tick);
        this.listener = listener;
        this.textLength = text == null ? 0 : text.length();
        this.step = 0;
        this.speaking = true;
        this.paused = false;
        handler.post(tick);
        return 0;
    }

    public void pauseSpeaking() {
        if (!speaking || paused) {
            return;
        }
        paused = true;
        handler.removeCallbacks(tick);
        if (listener != null) {
            listener.onSpeakPaused();
        }
    }

    public void resumeSpeaking() {
        if (!speaking || !paused) {
            return;
        }
        paused = false;
        if (listener != null) {
            listener.onSpeakResumed();
        }
        handler.postDelayed(tick, STEP_MS);
    }

    public void stopSpeaking() {
        handler.removeCallbacks(tick);
        speaking = false;
        paused = false;
    }

    private void tick() {
        // The next step is scheduled before the listener runs, so a pause or stop from the
        // listener cancels it.
        int current = step;
        SynthesizerListener l = listener;
        if (current < STEPS) {
            step++;
            handler.postDelayed(tick, STEP_MS);
        } else {
            speaking = false;
        }
        if (l == null) {
            return;
        }
        if (current == 0) {
            l.onSpeakBegin();
        } else {
            int percent = current * 100 / STEPS;
            int begin = (current - 1) * textLength / STEPS;
            int end = current * textLength / STEPS;
            l.onBufferProgress(percent, begin, end, null);
            l.onSpeakProgress(percent, begin, end);
            if (current == STEPS) {
                l.onCompleted(null);
            }
        }
    }
}
