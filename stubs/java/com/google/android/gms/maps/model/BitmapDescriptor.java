// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor of the Google Maps SDK (Play
// services, not to be had beside the support library here): the image of a marker, as a drawable
// resource id.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
