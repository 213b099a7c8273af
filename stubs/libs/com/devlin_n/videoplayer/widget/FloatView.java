// Stand-in for devlin_n videoplayer (not served by any registry here; a stand-in that plays nothing): the floating window's content view; dragging it moves the window.
package com.devlin_n.videoplayer.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class FloatView extends FrameLayout {
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams;
    private final int mTouchSlop;
    private float mDownRawX, mDownRawY;
    private int mStartX, mStartY;

    public FloatView(Context context, WindowManager windowManager, WindowManager.LayoutParams params) {
        super(context);
        mWindowManager = windowManager;
        mParams = params;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = ev.getRawX();
                mDownRawY = ev.getRawY();
                mStartX = mParams.x;
                mStartY = mParams.y;
                break;
            case MotionEvent.ACTION_MOVE:
                return Math.abs(ev.getRawX() - mDownRawX) > mTouchSlop || Math.abs(ev.getRawY() - mDownRawY) > mTouchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && isAttachedToWindow()) {
            mParams.x = mStartX + (int) (event.getRawX() - mDownRawX);
            mParams.y = mStartY + (int) (event.getRawY() - mDownRawY);
            mWindowManager.updateViewLayout(this, mParams);
        }
        return true;
    }
}
