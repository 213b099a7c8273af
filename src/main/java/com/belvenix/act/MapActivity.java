/*
 * Shows one address on a Baidu map: initViews reads the address text and coordinates from the
 * launching intent, zooms to level 14, places a marker and centers on it. Tapping that marker
 * opens an info window with the address, and tapping the window closes it. The activity passes its
 * resume, pause and destroy calls on to the map view, and the marker icon is recycled on destroy.
 */
package com.belvenix.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import butterknife.Bind;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.belvenix.app.MyApplication;
import com.belvenix.base.BaseActivity;
import com.belvenix.weinan.R;
import com.belvenix.widget.TitleBar;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MapActivity extends BaseActivity implements TraceFieldInterface {

    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.map_view)
    MapView mMapView;
    private BaiduMap baiduMap;

    private String address;
    /**
     * Coordinates arrive as strings in extras x (longitude) and y (latitude) and are parsed only
     * in showAddressMarker.
     */
    private String longitude;
    private String latitude;
    /**
     * One icon bitmap for the marker, created with the instance and recycled in onDestroy.
     */
    private BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
    private Marker addressMarker;

    @Override
    protected int getContentView() {
        return R.layout.activity_map;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titlebar.setTitle("地图");
        Intent intent = getIntent();
        address = intent.getStringExtra("addr");
        longitude = intent.getStringExtra("x");
        latitude = intent.getStringExtra("y");
        baiduMap = mMapView.getMap();
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
        baiduMap.setMapStatus(msu);
        // Must run after baiduMap is assigned, since it adds the overlay to that map.
        showAddressMarker();
        baiduMap.setOnMarkerClickListener(marker -> onMarkerClick(marker));
    }

    private boolean onMarkerClick(Marker marker) {
        // The button, built on the application context, serves only as the image drawn in the info
        // window.
        Button button = new Button(MyApplication.getInstance());
        button.setTextColor(Color.BLACK);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        button.setBackgroundResource(R.drawable.popup);

        // Other markers get no window, but the method returns true for every marker.
        if (marker == addressMarker) {
            button.setText(address);
            InfoWindow.OnInfoWindowClickListener listener = () -> hideAddressWindow();
            LatLng ll = marker.getPosition();
            // The window sits at the marker's position with a y offset of -50 and closes itself
            // when tapped.
            InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button),ll,-50, listener);
            baiduMap.showInfoWindow(mInfoWindow);
        }
        return true;
    }

    private void hideAddressWindow() {
        baiduMap.hideInfoWindow();
    }

    public void showAddressMarker() {
        // LatLng takes latitude first, so y comes before x; Double.parseDouble throws if either
        // extra is missing or not a number.
        LatLng point = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        // The marker can be dragged and is drawn at z-index 9.
        MarkerOptions option = new MarkerOptions().position(point).icon(markerIcon).zIndex(9).draggable(true);
        addressMarker = (Marker) baiduMap.addOverlay(option);
        // Centers the map on the new marker.
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(point);
        baiduMap.setMapStatus(msu);
    }

    @Override
    protected void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        markerIcon.recycle();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
