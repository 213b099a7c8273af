/*
 * Attaches the post form's views to a PostFragment. bind looks up each required view by id in the
 * source, casts it into the matching field, and routes clicks on the add-picture and send views to
 * the fragment's onClick. unbind nulls the same five fields, so the fragment no longer holds the
 * views.
 */
package com.belvenix.fragment.hudong;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.weinan.R;

public class PostFragment$$ViewBinder<T extends PostFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * The description string is what findRequiredView reports when an id is missing from the
     * source, so a layout without any of these five ids fails here rather than later with a null
     * field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_my_show_title, "field 'editTextTitle'");
        target.editTextTitle = finder.castView(view, R.id.et_my_show_title, "field 'editTextTitle'");
        view = finder.findRequiredView(source, R.id.editTextContent, "field 'editTextContent'");
        target.editTextContent = finder.castView(view, R.id.editTextContent, "field 'editTextContent'");
        view = finder.findRequiredView(source, R.id.hlv, "field 'hlv'");
        target.hlv = finder.castView(view, R.id.hlv, "field 'hlv'");
        view = finder.findRequiredView(source, R.id.iv_add_pic, "field 'ivAddPic' and method 'onClick'");
        target.ivAddPic = finder.castView(view, R.id.iv_add_pic, "field 'ivAddPic'");
        // DebouncingOnClickListener ignores further clicks until it is re-enabled on the main
        // thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.buttonSend, "field 'buttonSend' and method 'onClick'");
        target.buttonSend = finder.castView(view, R.id.buttonSend, "field 'buttonSend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay set on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.editTextTitle = null;
        target.editTextContent = null;
        target.hlv = null;
        target.ivAddPic = null;
        target.buttonSend = null;
    }
}
