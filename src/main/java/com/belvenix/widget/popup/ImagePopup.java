/*
 * A full-screen popup that loads one image from a URL into a centered, width-filling ImageView on
 * a dark translucent backdrop. A tap on the image or on the surrounding layout dismisses it; the
 * caller only builds and shows it.
 */
package com.belvenix.widget.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.belvenix.util.DensityUtils;
import com.belvenix.util.image.ImageLoader2;
import com.belvenix.weinan.R;

/**
 * 全屏显示一张大图（如奖品图片），点击图片或图片外区域关闭
 */
public class ImagePopup extends PopupWindow {

    public ImagePopup(Activity activity, String imageUrl) {
        super(activity);
        FrameLayout layout = new FrameLayout(activity);
        ImageView imageView = new ImageView(activity);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> dismiss());
        int margin = DensityUtils.dp2px(activity, 24);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        params.setMargins(margin, margin, margin, margin);
        layout.addView(imageView, params);
        // The layout fills the screen around the image, so this listener catches taps in the
        // margins and on the backdrop.
        layout.setOnClickListener(v -> dismiss());

        // Loading starts here, before the popup is shown, with the view already placed in its
        // layout.
        ImageLoader2.display(activity, imageUrl, imageView);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key events such as back. Together with setOutsideTouchable
        // and a non-null background, it lets touches outside the popup dismiss it.
        setFocusable(true);
        setAnimationStyle(R.style.AnimTop);
        // 与QrCodePopup、LargeQrPopup相同的80%黑色背景
        setBackgroundDrawable(new ColorDrawable(0xcc000000));
        setOutsideTouchable(true);
    }
}
