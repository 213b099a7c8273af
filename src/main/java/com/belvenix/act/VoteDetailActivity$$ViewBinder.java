/*
 * Binds the vote detail activity's comment layout field to the required view with the comment id
 * on bind, and nulls it on unbind.
 */
package com.belvenix.act;

import android.view.View;

import butterknife.ButterKnife;

import com.belvenix.weinan.R;

public class VoteDetailActivity$$ViewBinder<T extends com.belvenix.act.VoteDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.comment, "field 'commentLayout'");
        target.commentLayout = finder.castView(view, R.id.comment, "field 'commentLayout'");
    }

    @Override public void unbind(T target) {
        target.commentLayout = null;
    }
}
