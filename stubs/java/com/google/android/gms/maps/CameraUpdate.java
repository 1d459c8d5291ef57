// Stand-in for com.google.android.gms.maps.CameraUpdate of the Google Maps SDK (Play services, not
// to be had beside the support library here): a camera move, given as the position to move to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
