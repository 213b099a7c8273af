package com.belvenix.fragment.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.belvenix.weinan.R;

/**
 * Looks up SubHomeFragmentWN's category list and content frame by id in the inflated view, and
 * ButterKnife fails if either required view is absent. unbind clears both fields so the fragment
 * no longer refers to the views.
 */
public class SubHomeFragmentWN$$ViewBinder<T extends SubHomeFragmentWN> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRvCat = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_cat, "field 'mRvCat'"), R.id.rv_cat, "field 'mRvCat'");
    target.mContentList = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.content_list, "field 'mContentList'"), R.id.content_list, "field 'mContentList'");
  }

  @Override public void unbind(T target) {
    target.mRvCat = null;
    target.mContentList = null;
  }
}
