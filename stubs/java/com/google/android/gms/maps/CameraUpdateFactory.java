// Stand-in for com.google.android.gms.maps.CameraUpdateFactory of the Google Maps SDK (Play
// services, not to be had beside the support library here): makes camera moves.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(cameraPosition);
    }
}
