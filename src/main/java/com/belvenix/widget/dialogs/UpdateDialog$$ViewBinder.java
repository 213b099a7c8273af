package com.belvenix.widget.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;

/**
 * Binds UpdateDialog's four view fields by id from the given source. Clicks on update_now and
 * iv_close both go to target.onViewClicked, through DebouncingOnClickListener so rapid repeat taps
 * are ignored. unbind clears the fields. Each description string names the field and method for
 * the error raised when a required view is missing.
 */
public class UpdateDialog$$ViewBinder<T extends UpdateDialog> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mUpdateBg = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.update_bg, "field \'mUpdateBg\'"), R.id.update_bg, "field \'mUpdateBg\'");
        target.mUpdateLog = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.update_log, "field \'mUpdateLog\'"), R.id.update_log, "field \'mUpdateLog\'");
        // This view is looked up once and used both for the field cast and for attaching the click
        // listener.
        View updateNowView = (View)finder.findRequiredView(source, R.id.update_now, "field \'mUpdateNow\' and method \'onViewClicked\'");
        target.mUpdateNow = (TextView)finder.castView(updateNowView, R.id.update_now, "field \'mUpdateNow\'");
        updateNowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View closeView = (View)finder.findRequiredView(source, R.id.iv_close, "field \'ivClose\' and method \'onViewClicked\'");
        target.ivClose = (ImageView)finder.castView(closeView, R.id.iv_close, "field \'ivClose\'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }
    
    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the listeners stay attached to the views.
        target.mUpdateBg = null;
        target.mUpdateLog = null;
        target.mUpdateNow = null;
        target.ivClose = null;
    }
}
