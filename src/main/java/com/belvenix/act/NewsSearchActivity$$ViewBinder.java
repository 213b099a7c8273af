/*
 * Connects NewsSearchActivity's four annotated view fields to the inflated layout. bind looks up
 * each required view by id and casts it into its field. unbind sets the same four fields back to
 * null so the activity drops those views. The quoted strings name the field in the error raised
 * when a required view is missing.
 */
package com.belvenix.act;

import android.view.View;

import butterknife.ButterKnife;

import com.belvenix.weinan.R;

public class NewsSearchActivity$$ViewBinder<T extends NewsSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_lv, "field 'searchLv'");
    target.searchLv = finder.castView(view, R.id.search_lv, "field 'searchLv'");
    view = finder.findRequiredView(source, R.id.search_progress, "field 'searchProgress'");
    target.searchProgress = finder.castView(view, R.id.search_progress, "field 'searchProgress'");
    view = finder.findRequiredView(source, R.id.tv_result_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_result_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.btn_voice, "field 'btnVoice'");
    target.btnVoice = finder.castView(view, R.id.btn_voice, "field 'btnVoice'");
  }

  @Override
  public void unbind(T target) {
    target.searchLv = null;
    target.searchProgress = null;
    target.tvEmpty = null;
    target.btnVoice = null;
  }
}
