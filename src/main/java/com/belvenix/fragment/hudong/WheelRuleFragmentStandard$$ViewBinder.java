/*
 * Binds the rules TextView into WheelRuleFragmentStandard.tvRule and clears it on unbind.
 * findRequiredView throws when the layout lacks tv_rule.
 */
package com.belvenix.fragment.hudong;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvenix.weinan.R;

public class WheelRuleFragmentStandard$$ViewBinder<T extends com.belvenix.fragment.hudong.WheelRuleFragmentStandard> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_rule, "field 'tvRule'");
    target.tvRule = finder.castView(view, R.id.tv_rule, "field 'tvRule'");
  }

  @Override public void unbind(T target) {
    target.tvRule = null;
  }
}
