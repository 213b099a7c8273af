// Stand-in for FlycoBanner 2.0.x (not served by any registry here): a RelativeLayout whose ViewPager shows one item view per source entry, with title bar, clicks and auto-scroll.
package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {

    protected Context mContext;
    protected List<E> mDatas = new ArrayList<>();
    protected int mCurrentPositon;
    /** seconds between two pages */
    private long mPeriod = 5;
    private boolean mIsAutoScrollEnable = true;
    private boolean mIsAutoScrolling;

    private ViewPager mViewPager;
    private LinearLayout mLlBottomBar;
    private TextView mTvTitle;
    private LinearLayout mLlIndicatorContainer;
    private OnItemClickL mOnItemClickL;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            scrollToNextItem(mCurrentPositon);
            mHandler.postDelayed(this, mPeriod * 1000);
        }
    };

    public BaseBanner(Context context) {
        this(context, null, 0);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub passes attrs only to RelativeLayout and does not read the banner's own XML
     * attributes, while FlycoBanner takes settings such as the period and auto-scroll from them;
     * here they come only from the setters.
     */
    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int padding = dp2px(10);
        mLlBottomBar = new LinearLayout(context);
        mLlBottomBar.setOrientation(LinearLayout.HORIZONTAL);
        mLlBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        mLlBottomBar.setPadding(padding, padding / 2, padding, padding / 2);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(mLlBottomBar, barParams);

        mTvTitle = new TextView(context);
        mTvTitle.setTextColor(Color.WHITE);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.5f);
        mTvTitle.setSingleLine(true);
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
        mLlBottomBar.addView(mTvTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mLlIndicatorContainer = new LinearLayout(context);
        mLlIndicatorContainer.setGravity(Gravity.CENTER);
        mLlBottomBar.addView(mLlIndicatorContainer, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPositon = position;
                setCurrentIndicator(position);
                onTitleSlect(mTvTitle, position);
            }
        });
    }

    /** the view of the page at position */
    public abstract View onCreateItemView(int position);

    /** the indicator shown in the bottom bar, or null */
    public abstract View onCreateIndicator();

    /** marks position as current in the indicator */
    public abstract void setCurrentIndicator(int position);

    /** sets the bottom bar's title for position */
    public void onTitleSlect(TextView tv, int position) {
    }

    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        this.mDatas = list;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setAutoScrollEnable(boolean isAutoScrollEnable) {
        this.mIsAutoScrollEnable = isAutoScrollEnable;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setPeriod(long period) {
        this.mPeriod = period;
        return (T) this;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /** builds the pages for the source and starts scrolling */
    public void startScroll() {
        if (mDatas == null) {
            throw new IllegalStateException("Data source is empty,you must setSource() before startScroll()");
        }
        if (mDatas.size() > 0 && mCurrentPositon > mDatas.size() - 1) {
            mCurrentPositon = 0;
        }
        onTitleSlect(mTvTitle, mCurrentPositon);
        mViewPager.setAdapter(new InnerBannerAdapter());
        mViewPager.setCurrentItem(mCurrentPositon);
        View indicatorViews = onCreateIndicator();
        mLlIndicatorContainer.removeAllViews();
        if (indicatorViews != null) {
            mLlIndicatorContainer.addView(indicatorViews);
        }
        setCurrentIndicator(mCurrentPositon);
        goOnScroll();
    }

    /** resumes auto-scroll (when enabled and there is more than one page) */
    public void goOnScroll() {
        if (!isValid()) {
            return;
        }
        if (mIsAutoScrolling) {
            return;
        }
        if (mIsAutoScrollEnable && mDatas.size() > 1) {
            pauseScroll();
            mHandler.postDelayed(mScrollTask, mPeriod * 1000);
            mIsAutoScrolling = true;
        }
    }

    public void pauseScroll() {
        mHandler.removeCallbacks(mScrollTask);
        mIsAutoScrolling = false;
    }

    protected void scrollToNextItem(int position) {
        if (!isValid()) {
            return;
        }
        // From the last page this stub wraps with a modulo back to page 0, so the pager moves back
        // across all pages. FlycoBanner can instead keep moving forward when its loop mode is on.
        mViewPager.setCurrentItem((position + 1) % mDatas.size());
    }

    protected boolean isValid() {
        return mViewPager.getAdapter() != null && mDatas != null && mDatas.size() > 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pauseScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                goOnScroll();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    protected int dp2px(float dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        this.mOnItemClickL = onItemClickL;
    }

    public interface OnItemClickL {
        void onItemClick(int position);
    }

    private class InnerBannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View inflate = onCreateItemView(position);
            inflate.setOnClickListener(v -> {
                if (mOnItemClickL != null) {
                    mOnItemClickL.onItemClick(position);
                }
            });
            container.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
