// Stand-in for com.google.android.gms.maps.OnMapReadyCallback of the Google Maps SDK (Play
// services, not to be had beside the support library here): told when the map can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
