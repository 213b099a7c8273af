/*
 * Connects the four @Bind fields of ProgramList2Fragment to views in the inflated layout, and
 * clears them again on unbind. bind looks each id up in source through the finder and then casts
 * the found view to the field's type, and both steps carry the field name for error messages.
 */
package com.belvenix.fragment.media;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvenix.weinan.R;
import com.belvenix.widget.viewpager.SlowViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ProgramList2Fragment$$ViewBinder<T extends ProgramList2Fragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.show_menu_tab, "field 'showMenuTab'");
        target.showMenuTab = (MagicIndicator) finder.castView(view, R.id.show_menu_tab, "field 'showMenuTab'");
        view = finder.findRequiredView(source, R.id.show_menu_svp, "field 'showMenuSvp'");
        target.showMenuSvp = (SlowViewPager) finder.castView(view, R.id.show_menu_svp, "field 'showMenuSvp'");
        view = finder.findRequiredView(source, R.id.content, "field 'll_content'");
        target.ll_content = (LinearLayout) finder.castView(view, R.id.content, "field 'll_content'");
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'textView'");
        target.textView = (TextView) finder.castView(view, R.id.tv_empty, "field 'textView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field lets the destroyed view hierarchy be released; the fragment
        // must not use these fields again until bind runs.
        target.showMenuTab = null;
        target.showMenuSvp = null;
        target.ll_content = null;
        target.textView = null;
    }
}
