/*
 * Looks up the main screen's menu grid and bottom background image in the given source, casts them
 * and stores them on the activity's fields, failing when either id is absent. Grid item taps are
 * passed on to the activity's onMenuItemClick with only the position. unbind sets both fields back
 * to null so the activity no longer holds the views.
 */
package com.belvenix.act;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.belvenix.weinan.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {


        View view;
        view = (View) finder.findRequiredView(source, R.id.gv_menu, "field 'gvMenu' and method 'onMenuItemClick'");
        target.gvMenu = (GridView) finder.castView(view, R.id.gv_menu, "field 'gvMenu'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(
                            AdapterView<?> parent, View itemView, int position, long id
                    ) {
                        // The enter call comes before the handler and the exit call after it, so
                        // the traced span covers the whole menu switch.
                        NBSEventTraceEngine.onItemClickEnter(itemView, position, this);

                        target.onMenuItemClick(position);

                        NBSEventTraceEngine.onItemClickExit();
                    }
                });



        view = (View) finder.findRequiredView(source, R.id.iv_bottom_bg, "field 'ivBottomBg'");
        target.ivBottomBg = (ImageView) finder.castView(view, R.id.iv_bottom_bg, "field 'ivBottomBg'");
    }

    @Override
    public void unbind(T target) {

        target.gvMenu = null;
        target.ivBottomBg = null;

    }
}
