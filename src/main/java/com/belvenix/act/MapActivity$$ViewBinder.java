/*
 * Finds the title bar and map view in the given source, casts them and assigns them to the
 * activity's fields, failing if either id is missing; unbind sets both fields back to null.
 */
package com.belvenix.act;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.belvenix.weinan.R;
import com.belvenix.widget.TitleBar;

public class MapActivity$$ViewBinder<T extends MapActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {


        View view;
        view = (View) finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
        target.titlebar = (TitleBar) finder.castView(view, R.id.titlebar, "field 'titlebar'");


        view = (View) finder.findRequiredView(source, R.id.map_view, "field 'mMapView'");
        target.mMapView = (MapView) finder.castView(view, R.id.map_view, "field 'mMapView'");
    }

    @Override
    public void unbind(T target) {

        target.titlebar = null;
        target.mMapView = null;

    }
}
