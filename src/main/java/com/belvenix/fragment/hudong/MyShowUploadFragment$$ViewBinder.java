/*
 * Connects the upload fragment to its layout: bind looks up five views, stores them in the
 * fragment's fields, and routes clicks on the commit button and the two add icons to the
 * fragment's single onClick. unbind clears those fields again.
 */
package com.belvenix.fragment.hudong;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;
import com.belvenix.widget.listview.HorizontalListView;

public class MyShowUploadFragment$$ViewBinder<T extends com.belvenix.fragment.hudong.MyShowUploadFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception naming the description string when the id is
        // absent, so each of these ids must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.et_my_show_content, "field 'etMyShowContent'");
        target.etMyShowContent = finder.castView(view, R.id.et_my_show_content, "field 'etMyShowContent'");
        view = finder.findRequiredView(source, R.id.my_show_pic_listview, "field 'ugc_pic_listview'");
        target.ugc_pic_listview = finder.castView(view, R.id.my_show_pic_listview, "field 'ugc_pic_listview'");
        view = finder.findRequiredView(source, R.id.my_show_media_listview, "field 'ugc_media_listview'");
        target.ugc_media_listview = finder.castView(view, R.id.my_show_media_listview, "field 'ugc_media_listview'");
        view = finder.findRequiredView(source, R.id.et_my_show_title, "field 'etMyShowTitle'");
        target.etMyShowTitle = finder.castView(view, R.id.et_my_show_title, "field 'etMyShowTitle'");
        // The same view is stored in the field and also gets a click listener, so its description
        // names both uses.
        view = finder.findRequiredView(source, R.id.btn_my_show_commit, "field 'btnMyShowCommit' and method 'onClick'");
        target.btnMyShowCommit = finder.castView(view, R.id.btn_my_show_commit, "field 'btnMyShowCommit'");
        // DebouncingOnClickListener drops clicks that arrive too close together, which keeps a
        // double tap from starting two publishes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The add icons get only a listener and no field, and onClick tells the three buttons
        // apart by view id.
        view = finder.findRequiredView(source, R.id.iv_add_pic, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_add_video, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared. The click listeners set in bind stay on their views.
        target.etMyShowContent = null;
        target.ugc_pic_listview = null;
        target.ugc_media_listview = null;
        target.etMyShowTitle = null;
        target.btnMyShowCommit = null;
    }
}
