/*
 * Binds the fragment's views for Butter Knife by looking each id up in the given source and
 * assigning it to the matching field of the target. It also attaches the video area's click
 * handler, which forwards to videoClick. unbind later clears the same seven fields, so bind must
 * run before the fragment touches any of them.
 */
package com.belvenix.fragment.hudong.ugc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;
import com.belvenix.widget.gridview.NoScrollGridView;

public class MyUGCDetailFragment$$ViewBinder<T extends MyUGCDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each required lookup fails with the quoted description if the id is missing from the
        // layout, so layout ids and fields must stay in step.
        target.tv_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        target.tv_content = finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'");
        target.tv_dateline = finder.castView((View) finder.findRequiredView(source, R.id.tv_dateline, "field 'tv_dateline'"), R.id.tv_dateline, "field 'tv_dateline'");
        target.tv_record_count = finder.castView((View) finder.findRequiredView(source, R.id.tv_record_count, "field 'tv_record_count'"), R.id.tv_record_count, "field 'tv_record_count'");
        target.gv_my_ugc_pictrue = finder.castView((View) finder.findRequiredView(source, R.id.gv_my_ugc_pictrue, "field 'gv_my_ugc_pictrue'"), R.id.gv_my_ugc_pictrue, "field 'gv_my_ugc_pictrue'");
        // layout_video is stored as a plain View with no cast, and this one lookup serves both the
        // field and the click handler.
        view = (View) finder.findRequiredView(source, R.id.layout_video, "field 'layout_video' and method 'videoClick'");
        target.layout_video = view;
        // Butter Knife's debouncing listener ignores a click that follows another too closely, so
        // a quick double tap opens the player once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.videoClick();
            }
        });
        target.iv_video_thumb = finder.castView((View) finder.findRequiredView(source, R.id.iv_video_thumb, "field 'iv_video_thumb'"), R.id.iv_video_thumb, "field 'iv_video_thumb'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each bound field drops the fragment's references to the destroyed views; the
        // click listener on layout_video is not detached here.
        target.tv_title = null;
        target.tv_content = null;
        target.tv_dateline = null;
        target.tv_record_count = null;
        target.gv_my_ugc_pictrue = null;
        target.layout_video = null;
        target.iv_video_thumb = null;
    }
}
