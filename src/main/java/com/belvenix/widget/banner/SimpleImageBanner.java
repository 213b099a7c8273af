/*
 * Shows BannerItem entries as banner pages. Each page is an inflated image layout whose picture is
 * loaded from the item's imgUrl, and the page title comes from the item's title. Items are read
 * from the superclass list mDatas. The context kept at construction is used both to inflate pages
 * and to load images.
 */
package com.belvenix.widget.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.entity.BannerItem;
import com.belvenix.util.ViewUtils;
import com.belvenix.util.image.ImageLoader2;
import com.belvenix.weinan.R;
import com.flyco.banner.widget.Banner.BaseIndicatorBanner;

import java.lang.ref.WeakReference;

public class SimpleImageBanner extends BaseIndicatorBanner<BannerItem, SimpleImageBanner> {

    /**
     * Held weakly, and read back each time onCreateItemView builds a page.
     */
    private WeakReference<Context> contextRef;
    /**
     * One drawable instance is shared by every page whose imgUrl is empty.
     */
    private ColorDrawable placeholderDrawable = new ColorDrawable(Color.parseColor("#555555"));

    public SimpleImageBanner(Context context) {
        this(context, null, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void onTitleSlect(TextView tv, int position) {
        // When mDatas is empty, the title text is left unchanged.
        if (mDatas.size() > 0) {
            tv.setText(mDatas.get(position).title);
        }
    }

    @Override
    public View onCreateItemView(int position) {
        View inflate = View.inflate(contextRef.get(), R.layout.adapter_simple_image, null);
        ImageView iv = (ImageView) ViewUtils.findView(inflate, R.id.iv);
        // set content
        if (mDatas.size() == 0) {
            return inflate;
        }
        String url = mDatas.get(position).imgUrl;
        if (!TextUtils.isEmpty(url)) {
            // The context is cast to Activity here, so a banner built with a non-Activity context
            // throws ClassCastException for any item that has a URL.
            ImageLoader2.display((Activity) contextRef.get(), url, iv);
        } else {
            iv.setImageDrawable(placeholderDrawable);
        }
        return inflate;
    }

    @Override
    protected void onDetachedFromWindow() {
        // pauseScroll() runs before the superclass detaches.
        pauseScroll();
        super.onDetachedFromWindow();
    }
}
