/*
 * Adds per-image click and long-click callbacks to the image banner. Each image in a page built by
 * the superclass gets listeners that report the page position to whichever listeners are set at
 * the moment of the touch. Because of that, the setters work whether they are called before or
 * after the pages are created.
 */
package com.belvenix.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.belvenix.util.ViewUtils;
import com.belvenix.weinan.R;

/**
 * A shortcut class of SimpleImageBanner
 * with slight change in event handling
 */
public class AdBanner extends SimpleImageBanner {

    private OnImageLongClickListener longClickListener;
    private OnImageClickListener clickListener;

    public AdBanner(Context context) {
        this(context, null, 0);
    }

    public AdBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateItemView(int position) {
        // The position is captured per page, so each image reports the index it was built for.
        View view = super.onCreateItemView(position);
        ImageView iv = (ImageView) ViewUtils.findView(view, R.id.iv);
        iv.setOnLongClickListener(v -> handleLongClick(position, v));
        iv.setOnClickListener(v -> handleClick(position, v));
        return view;
    }

    private boolean handleLongClick(int position, View v) {
        if (this.longClickListener != null) {
            this.longClickListener.onImageLongClick(position);
        }
        // Returning false leaves the long press unconsumed, so Android may still deliver the
        // normal click when the finger is lifted.
        return false;
    }

    private void handleClick(int position, View v) {
        if (this.clickListener != null) {
            this.clickListener.onImageClick(position);
        }
    }

    public void setOnImageLongClickListener(OnImageLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnImageLongClickListener {
        void onImageLongClick(int position);
    }

    public interface OnImageClickListener {
        void onImageClick(int position);
    }
}
