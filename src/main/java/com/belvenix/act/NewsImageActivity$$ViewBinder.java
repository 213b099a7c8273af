/*
 * Binds the views of NewsImageActivity to its @Bind fields. bind looks up each required view by
 * resource id in source and casts it into the matching field. unbind clears the same nine fields
 * to null. Each lookup passes a text naming the field, which the finder uses in its error when a
 * required view is missing or has the wrong type. Both methods must list the same fields, so
 * adding or removing an @Bind field in NewsImageActivity means editing both.
 */
package com.belvenix.act;

import android.view.View;

import butterknife.ButterKnife;

import com.belvenix.weinan.R;

public class NewsImageActivity$$ViewBinder<T extends NewsImageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One View variable is reused for every lookup; each find is followed at once by the cast
        // into its field, so the pairs must stay together.
        View view;
        view = finder.findRequiredView(source, R.id.viewpager_news_image, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewpager_news_image, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_current, "field 'tvCurrent'");
        target.tvCurrent = finder.castView(view, R.id.tv_current, "field 'tvCurrent'");
        view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
        target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.comment, "field 'commentLayout'");
        target.commentLayout = finder.castView(view, R.id.comment, "field 'commentLayout'");
        view = finder.findRequiredView(source, R.id.iv_sub, "field 'mBtnSub'");
        target.mBtnSub = finder.castView(view, R.id.iv_sub, "field 'mBtnSub'");
        view = finder.findRequiredView(source, R.id.iv_share, "field 'mShareButton'");
        target.mShareButton = finder.castView(view, R.id.iv_share, "field 'mShareButton'");
    }

    @Override
    public void unbind(T target) {
        // Drops every view reference bind set, so the activity no longer holds views after
        // unbinding.
        target.viewPager = null;
        target.tvTitle = null;
        target.tvCurrent = null;
        target.tvTotal = null;
        target.tvContent = null;
        target.scrollView = null;
        target.commentLayout = null;
        target.mBtnSub = null;
        target.mShareButton = null;
    }
}
