// Stand-in for com.google.android.gms.maps.GoogleMap of the Google Maps SDK (Play services, not to
// be had beside the support library here). It keeps the markers and the camera it is given and
// hands taps on a marker, and on its info window, to the listeners; MapCanvasView draws it.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap implements Marker.Host {

    public interface OnMarkerClickListener {
        /** Returns true when it has handled the tap, so the map does not centre on the marker. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(0, 0)).zoom(2).build();
    private Marker infoWindowMarker;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private View view;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + markers.size(), options, this);
        markers.add(marker);
        redraw();
        return marker;
    }

    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.position;
        redraw();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    @Override
    public void showInfoWindow(Marker marker) {
        infoWindowMarker = marker;
        redraw();
    }

    List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** Moves the camera centre without changing zoom, tilt or bearing (a pan of the view). */
    void moveTarget(LatLng target) {
        cameraPosition = new CameraPosition.Builder().target(target).zoom(cameraPosition.zoom)
                .tilt(cameraPosition.tilt).bearing(cameraPosition.bearing).build();
        redraw();
    }

    /** A tap on a marker: the listener's, or by default centre on it and open its info window. */
    void markerTapped(Marker marker) {
        if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
            moveTarget(marker.getPosition());
            marker.showInfoWindow();
        }
    }

    void infoWindowTapped(Marker marker) {
        if (onInfoWindowClickListener != null) {
            onInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /** A tap on the bare map closes the info window. */
    void mapTapped() {
        infoWindowMarker = null;
        redraw();
    }

    void attach(View view) {
        this.view = view;
    }

    private void redraw() {
        if (view != null) {
            view.postInvalidate();
        }
    }
}
