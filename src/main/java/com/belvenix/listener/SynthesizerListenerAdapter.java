/*
 * Implements every SynthesizerListener callback as an empty method, so a subclass can override
 * only the speech events it needs, such as onCompleted, and leave the rest.
 */
package com.belvenix.listener;

import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

public class SynthesizerListenerAdapter implements SynthesizerListener {
    @Override
    public void onSpeakBegin() {

    }

    @Override
    public void onSpeakPaused() {

    }

    @Override
    public void onSpeakResumed() {

    }

    @Override
    public void onBufferProgress(int percent, int beginPos, int endPos, String videoLengthText) {

    }

    @Override
    public void onSpeakProgress(int percent, int beginPos, int endPos) {

    }

    @Override
    public void onCompleted(SpeechError speechError) {

    }

    @Override
    public void onEvent(int arg0, int arg1, int arg2, Bundle bundle) {

    }
}
