/*
 * Offers a news text for reading aloud. The bar stays hidden until it gets text that differs from
 * the title, and then shows a start row. A tap on that row swaps it for a row with the title, a
 * pause/resume button and a close button while the speech synthesizer reads the text. stopReading
 * puts everything back on the start row.
 */
package com.belvenix.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.listener.SynthesizerListenerAdapter;
import com.belvenix.util.ToastUtils;
import com.belvenix.weinan.R;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 语音新闻播报条
 */
@NBSInstrumented
public class VoiceNewsBar extends FrameLayout implements View.OnClickListener {

    private LinearLayout startLayout;
    private LinearLayout voiceNewsLayout;
    private TextView titleView;
    private ImageView playButton;
    private ImageView closeButton;
    /**
     * Set by pauseSpeaking and cleared by resume or stop; every change in this class keeps it
     * equal to the play button's selected flag.
     */
    private boolean paused;
    private SpeechSynthesizer synthesizer;
    private String voiceTitle;
    private String voiceText;

    public VoiceNewsBar(Context context) {
        this(context, null);
    }

    public VoiceNewsBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceNewsBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Views are built before the synthesizer. The field initializers for initListener and
     * speakListener have already run after super(), so neither is null here.
     */
    private void init() {
        initViews();
        initSynthesizer();
    }

    private void initSynthesizer() {
        synthesizer = SpeechSynthesizer.createSynthesizer(getContext(), initListener);
        synthesizer.setParameter("voice_name", "vixy");
        synthesizer.setParameter("pitch", "50");
        synthesizer.setParameter("volume", "50");
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_voice_news_bar, this, true);

        startLayout = (LinearLayout) findViewById(R.id.layout_start_voice);
        voiceNewsLayout = (LinearLayout) findViewById(R.id.layout_voice_news);
        titleView = (TextView) findViewById(R.id.tv_title);
        playButton = (ImageView) findViewById(R.id.iv_play);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        playButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        startLayout.setOnClickListener(this);
        // Hidden until setVoiceText supplies text that is worth reading.
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_play:
                if (paused) {
                    synthesizer.resumeSpeaking();
                    playButton.setSelected(false);
                    paused = false;
                } else {
                    synthesizer.pauseSpeaking();
                    playButton.setSelected(true);
                    paused = true;
                }
                break;
            case R.id.iv_close:
                stopReading();
                break;
            case R.id.layout_start_voice:
                // Speech always starts from the beginning of voiceText. paused is not touched
                // here; it is false because the start row is only visible at first or after
                // stopReading.
                synthesizer.startSpeaking(voiceText, speakListener);
                startLayout.setVisibility(GONE);
                voiceNewsLayout.setVisibility(VISIBLE);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setVoiceText(String voiceText) {
        this.voiceText = voiceText;
        // Compares against the current voiceTitle, so the title must be set first. For example,
        // title "A" followed by text "A" hides the bar, while empty or null text hides it in every
        // case.
        setVisibility(!TextUtils.isEmpty(voiceText) && !voiceText.equals(voiceTitle) ? VISIBLE : GONE);
    }

    public void setVoiceTitle(String voiceTitle) {
        this.voiceTitle = voiceTitle;
        titleView.setText(voiceTitle);
    }

    /**
     * The synthesizer's initialization status is received and ignored.
     */
    private InitListener initListener = VoiceNewsBar::onSynthInit;

    private SynthesizerListenerAdapter speakListener = new SynthesizerListenerAdapter() {
        @Override
        public void onSpeakBegin() {
            super.onSpeakBegin();
            // Shows a toast once the synthesizer reports that speech has begun.
            ToastUtils.showToast(getContext(), "开始读新闻");
        }
    };

    /**
     * Resets the rows, stops the synthesizer and clears both the paused flag and the button state,
     * so the next start-row tap begins afresh.
     */
    public void stopReading() {
        voiceNewsLayout.setVisibility(GONE);
        startLayout.setVisibility(VISIBLE);
        synthesizer.stopSpeaking();
        paused = false;
        playButton.setSelected(false);
    }

    private static void onSynthInit(int status) {
    }
}
