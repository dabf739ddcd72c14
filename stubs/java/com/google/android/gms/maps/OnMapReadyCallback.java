// Stand-in for the Google Maps SDK (written from the app's callers): told when the map can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
