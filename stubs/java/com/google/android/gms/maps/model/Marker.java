// Stand-in for the Google Maps SDK (written from the app's callers): a marker on a map.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    private final MarkerOptions options;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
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

    public boolean isInfoWindowShown() {
        return map.isInfoWindowShown(this);
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }
}
