// Stand-in for com.google.android.gms.maps.model.Marker of the Google Maps SDK (Play services, not
// to be had beside the support library here): a marker placed on the map, with its own id.
package com.google.android.gms.maps.model;

public class Marker {
    /** The map side of a marker: shows its info window. */
    public interface Host {
        void showInfoWindow(Marker marker);
    }

    private final String id;
    private final MarkerOptions options;
    private final Host host;

    public Marker(String id, MarkerOptions options, Host host) {
        this.id = id;
        this.options = options;
        this.host = host;
    }

    public String getId() {
        return id;
    }

    /** Opens the box with the marker's title and snippet; it closes the one of any other marker. */
    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }
}
