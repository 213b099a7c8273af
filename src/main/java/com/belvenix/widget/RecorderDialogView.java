/*
 * Shows a recording prompt by adding itself to the hosting activity's content view. It switches
 * between a recording state that shows a volume image and a cancel state that hides it. show and
 * dismiss attach and detach it, while the other methods only change the icon, label and volume
 * image.
 */
package com.belvenix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.weinan.R;
import com.devlin_n.videoplayer.util.WindowUtil;

import java.util.Locale;

public class RecorderDialogView extends LinearLayout {

    private ImageView icon;

    private ImageView voiceView;

    private TextView labelView;

    public RecorderDialogView(Context context) {
        this(context, null);
    }

    public RecorderDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecorderDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated with attachToRoot set to true, so the layout's children become children of this
        // LinearLayout and findViewById below finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_recorder, this, true);

        icon = (ImageView) findViewById(R.id.id_recorder_dialog_icon);
        voiceView = (ImageView) findViewById(R.id.id_recorder_dialog_voice);
        labelView = (TextView) findViewById(R.id.id_recorder_dialog_label);
        setGravity(Gravity.CENTER);
    }

    public void show(){
        // Call once per dismiss: adding this view again while it still has a parent is rejected by
        // ViewGroup.
        ViewGroup decorView = (ViewGroup) WindowUtil.scanForActivity(getContext()).findViewById(android.R.id.content);
        decorView.addView(this);
    }

    public void showRecording() {
        icon.setVisibility(VISIBLE);
        voiceView.setVisibility(VISIBLE);
        labelView.setVisibility(VISIBLE);
        icon.setImageResource(R.drawable.recorder);
        labelView.setText("手指上划，取消搜索");
    }

    public void showCancel() {
        icon.setVisibility(VISIBLE);
        // The volume image is hidden only in this state; showRecording and resetRecording make it
        // visible again.
        voiceView.setVisibility(GONE);
        labelView.setVisibility(VISIBLE);
        icon.setImageResource(R.drawable.cancel);
        labelView.setText("松开手指，取消搜索");
    }

    public void dismiss(){
        ViewGroup decorView = (ViewGroup) WindowUtil.scanForActivity(getContext()).findViewById(android.R.id.content);
        decorView.removeView(this);
    }

    public void resetRecording() {
        icon.setVisibility(VISIBLE);
        voiceView.setVisibility(VISIBLE);
        labelView.setVisibility(VISIBLE);
        icon.setImageResource(R.drawable.recorder);
        labelView.setText("手指上划，取消搜索");
    }

    public void setVolume(int volume) {
        // Builds the drawable name from the level, so volume 3 gives "v3". The fixed locale keeps
        // the digits the same whatever the device locale is.
        String resID = String.format(Locale.CHINA, "v%d", volume);
        // getIdentifier returns 0 when the app package has no drawable with that name.
        int id = getContext().getResources().getIdentifier(resID, "drawable", getContext().getPackageName());
        voiceView.setImageResource(id);
    }
}
