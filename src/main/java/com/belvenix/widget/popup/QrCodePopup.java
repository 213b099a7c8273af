/*
 * Full-screen popup that loads an image from bannerUrl into its view and dismisses when that image
 * is tapped.
 */
package com.belvenix.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.belvenix.util.image.ImageLoader2;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class QrCodePopup extends PopupWindow {

    public QrCodePopup(final Activity activity, String bannerUrl) {
        // The activity serves as both the popup's context and the image loader's target.
        super(activity);

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.pop_window_qr_code, null);
        ImageView ivQrCode = (ImageView)layout.findViewById(R.id.iv_qr_code);
        ivQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                QrCodePopup.this.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // ImageLoader2 gets the view from the inflated layout, which becomes the popup content a
        // few lines below.
        ImageLoader2.display(activity,bannerUrl,ivQrCode);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimTop);
        ColorDrawable drawable = new ColorDrawable(0xcc000000);
        // With outside touch enabled alongside focus, PopupWindow receives touches outside its
        // window and uses them to dismiss the popup.
        setOutsideTouchable(true);
        setBackgroundDrawable(drawable);
    }
}
