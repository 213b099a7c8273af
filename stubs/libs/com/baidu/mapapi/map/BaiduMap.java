// Stand-in for the Baidu map SDK (not served by any registry here): the map is a host service, not rebuilt; this keeps its zoom, centre, overlays and info window, and shows each marker and the info window as a child view of the MapView (a click on a marker view calls the marker click listener).
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView mapView;
    private final List<Overlay> overlays = new ArrayList<>();
    private final List<View> markerViews = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private InfoWindow infoWindow;
    private View infoWindowView;
    private float zoom = 12.0f;
    private LatLng target;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        if (update.target != null) {
            target = update.target;
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        if (overlay instanceof Marker) {
            final Marker marker = (Marker) overlay;
            View view = marker.icon != null ? marker.icon.createView(mapView.getContext()) : new View(mapView.getContext());
            view.setOnClickListener(v -> performMarkerClick(marker));
            markerViews.add(view);
            mapView.addView(view);
        }
        return overlay;
    }

    private boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        infoWindowView = window.bitmap.createView(mapView.getContext());
        infoWindowView.setTranslationY(window.yOffset);
        if (window.listener != null) {
            infoWindowView.setOnClickListener(v -> window.listener.onInfoWindowClick());
        }
        mapView.addView(infoWindowView);
    }

    public void hideInfoWindow() {
        if (infoWindowView != null) {
            mapView.removeView(infoWindowView);
        }
        infoWindow = null;
        infoWindowView = null;
    }

    void clear() {
        hideInfoWindow();
        for (View view : markerViews) {
            mapView.removeView(view);
        }
        markerViews.clear();
        overlays.clear();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
