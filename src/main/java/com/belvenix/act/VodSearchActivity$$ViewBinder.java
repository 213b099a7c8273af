/*
 * Binds the search screen's five view fields on the target activity to views found in source by
 * id, and clears them again on unbind. Each lookup passes a field description that names the field
 * if the view is missing.
 */
package com.belvenix.act;

import android.view.View;

import butterknife.ButterKnife;

import com.belvenix.weinan.R;

public class VodSearchActivity$$ViewBinder<T extends com.belvenix.act.VodSearchActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so every one of the five ids must exist in the layout. The found
     * view is cast to the field's type before it is assigned.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
        target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
        view = finder.findRequiredView(source, R.id.search_lv, "field 'searchLv'");
        target.searchLv = finder.castView(view, R.id.search_lv, "field 'searchLv'");
        view = finder.findRequiredView(source, R.id.search_progress, "field 'searchProgress'");
        target.searchProgress = finder.castView(view, R.id.search_progress, "field 'searchProgress'");
        view = finder.findRequiredView(source, R.id.btn_voice, "field 'btnVoice'");
        target.btnVoice = finder.castView(view, R.id.btn_voice, "field 'btnVoice'");
        view = finder.findRequiredView(source, R.id.tv_result_empty, "field 'tvEmpty'");
        target.tvEmpty = finder.castView(view, R.id.tv_result_empty, "field 'tvEmpty'");
    }

    /**
     * Nulls every bound field so the activity no longer holds its views.
     */
    @Override public void unbind(T target) {
        target.titlebar = null;
        target.searchLv = null;
        target.searchProgress = null;
        target.btnVoice = null;
        target.tvEmpty = null;
    }
}
