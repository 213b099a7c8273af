/*
 * Binds UploadUGCFragment's views and click handlers from a layout. bind looks up three required
 * views by id and stores them in the fragment's fields, then attaches a click listener to each of
 * four buttons, all forwarding to the fragment's single onClick. unbind clears the three view
 * fields.
 */
package com.belvenix.fragment.hudong.ugc;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;
import com.belvenix.widget.listview.HorizontalListView;

public class UploadUGCFragment$$ViewBinder<T extends UploadUGCFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView gets a description string used in its failure message when the id is absent
    // from source, and castView converts the view to the field's type.
    view = (View) finder.findRequiredView(source, R.id.et_ugc_content, "field 'et_ugc_content'");
    target.et_ugc_content = finder.castView(view, R.id.et_ugc_content, "field 'et_ugc_content'");
    view = (View) finder.findRequiredView(source, R.id.ugc_pic_listview, "field 'ugc_pic_listview'");
    target.ugc_pic_listview = finder.castView(view, R.id.ugc_pic_listview, "field 'ugc_pic_listview'");
    view = (View) finder.findRequiredView(source, R.id.ugc_media_listview, "field 'ugc_media_listview'");
    target.ugc_media_listview = finder.castView(view, R.id.ugc_media_listview, "field 'ugc_media_listview'");
    view = (View) finder.findRequiredView(source, R.id.btn_ugc_commit, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_add_pic, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_add_video, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_add_record, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the view fields are cleared; the click listeners stay on the views.
    target.et_ugc_content = null;
    target.ugc_pic_listview = null;
    target.ugc_media_listview = null;
  }
}
