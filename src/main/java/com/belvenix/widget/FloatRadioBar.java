/*
 * Builds a floating bar with a spinning logo, a title, a play button and a close button, and keeps
 * it in step with an audio player through local broadcasts. Incoming "UPDATE_ACTION" broadcasts
 * carry a status code that sets the play button's selected state and starts, pauses or stops the
 * logo rotation. Tapping play sends a "CTL_ACTION" broadcast instead of changing the button
 * itself. Tapping the logo folds or unfolds the content row and reports the new state to an
 * optional listener. The parent is kept from taking touches until the finger moves past the touch
 * slop.
 */
package com.belvenix.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.service.ServiceHolder;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.image.ImageLoader;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@SuppressLint("ViewConstructor")
@NBSInstrumented
public class FloatRadioBar extends FrameLayout implements View.OnClickListener {

    private ImageView playButton;
    private ValueAnimator rotateAnimator;
    private String dataId;
    private int dataType;
    private String dataTitle;
    private String dataSource;
    private LinearLayout contentLayout;
    /**
     * True while the content row is shown; it starts true, so the first logo tap hides the row.
     */
    private boolean expanded = true;
    private StatusReceiver receiver;
    private IntentFilter statusFilter;
    /**
     * Tracks whether receiver is registered, so attach and detach never register it twice or
     * unregister it when it is not registered.
     */
    private boolean receiverRegistered;

    /**
     * Stores the values later handed to the audio player screen, then builds the views, which also
     * registers the status receiver before the bar is attached.
     */
    public FloatRadioBar(Context context, String imageUrl, String title, String dataId, int dataType, String dataTitle, String dataSource) {
        super(context);
        this.dataId = dataId;
        this.dataType = dataType;
        this.dataTitle = dataTitle;
        this.dataSource = dataSource;
        setupViews(imageUrl, title);
    }

    private void setupViews(String imageUrl, String title) {
        // Inflated without attaching, so the root is added explicitly with addView below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_float_radio_bar, this, false);
        CircleImageView imageView = (CircleImageView) view.findViewById(R.id.iv_logo);
        imageView.setOnClickListener(this);
        playButton = (ImageView) view.findViewById(R.id.iv_play);
        TextView nameView = (TextView) view.findViewById(R.id.tv_name);
        ImageView closeButton = (ImageView) view.findViewById(R.id.close);
        closeButton.setOnClickListener(this);
        contentLayout = (LinearLayout) view.findViewById(R.id.content);
        contentLayout.setOnClickListener(this);
        playButton.setOnClickListener(this);
        // The play button starts selected and the rotation starts at once, the same state that
        // status 18 sets.
        playButton.setSelected(true);
        addView(view);

        ImageLoader.with(getContext()).load(imageUrl).into(imageView);
        nameView.setText(title);

        // One full turn every 10 seconds at constant speed, which is 36 degrees per second,
        // repeating until cancelled.
        rotateAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0, 360);
        rotateAnimator.setDuration(10000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();

        receiver = new StatusReceiver();
        statusFilter = new IntentFilter();
        statusFilter.addAction("UPDATE_ACTION");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, statusFilter);
        receiverRegistered = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Construction has already registered the receiver, so this branch only runs after a
        // detach followed by a re-attach.
        if (!receiverRegistered) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, statusFilter);
            receiverRegistered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    /**
     * Maps the "status" extra onto the UI. Code 18 selects play and starts the rotation if it is
     * idle. Code 19 deselects play and pauses the rotation, keeping its angle. Code 17 selects
     * play and cancels the rotation without saving the angle. A missing extra reads as -1, and
     * that or any other code is ignored.
     */
    private class StatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status = intent.getIntExtra("status", -1);
            switch (status) {
                case 18:
                    playButton.setSelected(true);
                    if (rotateAnimator != null && !rotateAnimator.isRunning()) {
                        rotateAnimator.start();
                    }
                    break;
                case 19:
                    playButton.setSelected(false);
                    if (rotateAnimator != null && rotateAnimator.isRunning()) {
                        rotateAnimator.cancel();   //停止动画后旋转角度会复位，需要记录下角度
                        // Example: cancelled at 90 degrees, the range becomes 90 to 450, so the
                        // next start in case 18 continues from 90 instead of jumping back to 0.
                        float value = (float) rotateAnimator.getAnimatedValue();
                        rotateAnimator.setFloatValues(value, value + 360);
                    }
                    break;
                case 17:
                    playButton.setSelected(true);
                    // Unlike case 19, the range is left unchanged, so a later start begins from
                    // the start angle that was last saved.
                    if (rotateAnimator != null && rotateAnimator.isRunning()) {
                        rotateAnimator.cancel();   //停止动画
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tracing enter and exit calls bracket the whole switch, so exit runs for every click,
        // including ids that match no case.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_logo:
                if (expanded) {
                    contentLayout.setVisibility(GONE);
                    expanded = false;
                } else {
                    contentLayout.setVisibility(VISIBLE);
                    expanded = true;
                }
                // The listener receives the value after the toggle, so true means the content row
                // has just been shown.
                if (stateListener != null) {
                    stateListener.onChange(expanded);
                }
                break;
            case R.id.iv_play:
                // The button's selected state is not changed here; it only changes when
                // StatusReceiver handles a status broadcast.
                Intent intent = new Intent("CTL_ACTION");
                intent.putExtra("opt", 1);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                break;
            case R.id.content:
                // Opens the player for the id, type, title and source given at construction,
                // starting from the activity that ServiceHolder returns.
                ActivityLauncher.openAudioPlayer(ServiceHolder.getMainActivity(), dataId, dataType, dataTitle, dataSource);
                break;
            case R.id.close:
                ServiceHolder.getAudioService().close(true);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private float downX;
    private float downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // On touch-down the parent is told not to intercept, so the following moves reach this
            // bar.
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                /**
                 * 请求parent不要拦截，交给子view处理
                 */
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Once the finger has moved more than the touch slop on either axis from the down
                // point, the parent may intercept again. For example, with a slop of 8 px a 10 px
                // sideways move hands the gesture back, while moves within the slop leave the bar
                // in control.
                if (dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() ||
                        dy > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {

                    /**
                     * 让Parent去处理事件
                     */
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // The event is passed on in every case, so the child views' click listeners still receive
        // taps.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Optional; while it is null, logo taps only toggle the content row.
     */
    private OnFloatBarStateChangeListener stateListener;

    public void setOnFloatBarStateChangeListener(OnFloatBarStateChangeListener stateListener) {
        this.stateListener = stateListener;
    }

    public interface OnFloatBarStateChangeListener {

        void onChange(boolean show);
    }
}
