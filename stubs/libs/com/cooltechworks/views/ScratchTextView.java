// Stand-in for ScratchView (not served by any registry here): a TextView under a grey cover that finger moves scratch away; once enough is scratched it is revealed and tells its listener.
package com.cooltechworks.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.widget.TextView;

public class ScratchTextView extends TextView {
    /** share of the card's area that must be scratched before it counts as revealed */
    private static final float REVEAL_PERCENT = 0.33f;

    private final Paint mCoverPaint = new Paint();
    private final Paint mErasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mErasePath = new Path();
    private float mX, mY;
    private float mScratchedArea;
    private boolean mRevealed;
    private IRevealListener mRevealListener;

    public ScratchTextView(Context context) {
        super(context);
        mCoverPaint.setColor(Color.parseColor("#C0C0C0"));
        mErasePaint.setStyle(Paint.Style.STROKE);
        mErasePaint.setStrokeJoin(Paint.Join.ROUND);
        mErasePaint.setStrokeCap(Paint.Cap.ROUND);
        mErasePaint.setStrokeWidth(30 * context.getResources().getDisplayMetrics().density);
        mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setRevealListener(IRevealListener listener) {
        this.mRevealListener = listener;
    }

    public boolean isRevealed() {
        return mRevealed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRevealed) {
            return;
        }
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mCoverPaint);
        canvas.drawPath(mErasePath, mErasePaint);
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mErasePath.moveTo(x, y);
                mX = x;
                mY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                mErasePath.lineTo(x, y);
                // The scratched area is estimated as stroke length times stroke width, so strokes
                // that cross count again; ScratchView instead counts the cleared pixels of its
                // cover bitmap. Only a Context constructor exists here, so unlike the library's
                // view this stub cannot be inflated from XML.
                mScratchedArea += (float) Math.hypot(x - mX, y - mY) * mErasePaint.getStrokeWidth();
                mX = x;
                mY = y;
                checkRevealed();
                invalidate();
                break;
        }
        return true;
    }

    private void checkRevealed() {
        if (mRevealed || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (mScratchedArea >= REVEAL_PERCENT * getWidth() * getHeight()) {
            mRevealed = true;
            if (mRevealListener != null) {
                mRevealListener.onRevealed(this);
            }
        }
    }

    public interface IRevealListener {
        void onRevealed(ScratchTextView tv);
    }
}
