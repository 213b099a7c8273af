// Stand-in for FlycoBanner 2.0.x (not served by any registry here): a banner whose bottom bar shows one dot per page, the current one highlighted and animated.
package com.flyco.banner.widget.Banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flyco.banner.anim.BaseAnimator;
import com.flyco.banner.widget.Banner.base.BaseBanner;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends BaseBanner<E, T> {

    private final List<ImageView> mIndicatorViews = new ArrayList<>();
    private Class<? extends BaseAnimator> mSelectAnimClass;
    private int mLastPositon = -1;

    private final int mIndicatorSize;
    private final int mIndicatorGap;
    private final int mSelectColor = Color.parseColor("#ffffff");
    private final int mUnselectColor = Color.parseColor("#88ffffff");

    public BaseIndicatorBanner(Context context) {
        this(context, null, 0);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Dot size, gap and colours are fixed in this stub and the attrs are ignored, whereas
     * FlycoBanner reads them from XML attributes and setters such as setIndicatorWidth and
     * setSelectColor. Dots that lose selection snap back to scale 1 here, with no unselect
     * animation.
     */
    public BaseIndicatorBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIndicatorSize = dp2px(6);
        mIndicatorGap = dp2px(8);
    }

    @SuppressWarnings("unchecked")
    public T setSelectAnimClass(Class<? extends BaseAnimator> selectAnimClass) {
        this.mSelectAnimClass = selectAnimClass;
        return (T) this;
    }

    @Override
    public View onCreateIndicator() {
        LinearLayout indicators = new LinearLayout(mContext);
        indicators.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorViews.clear();
        mLastPositon = -1;
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView iv = new ImageView(mContext);
            iv.setImageDrawable(dot(mUnselectColor));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mIndicatorSize, mIndicatorSize);
            lp.leftMargin = i == 0 ? 0 : mIndicatorGap;
            indicators.addView(iv, lp);
            mIndicatorViews.add(iv);
        }
        return indicators;
    }

    @Override
    public void setCurrentIndicator(int position) {
        for (int i = 0; i < mIndicatorViews.size(); i++) {
            ImageView iv = mIndicatorViews.get(i);
            iv.setImageDrawable(dot(i == position ? mSelectColor : mUnselectColor));
            if (i != position) {
                iv.setScaleX(1f);
                iv.setScaleY(1f);
            }
        }
        if (mSelectAnimClass != null && position != mLastPositon && position < mIndicatorViews.size()) {
            try {
                mSelectAnimClass.newInstance().playOn(mIndicatorViews.get(position));
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
        mLastPositon = position;
    }

    private GradientDrawable dot(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(mIndicatorSize / 2f);
        return drawable;
    }
}
