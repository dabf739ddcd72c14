// Stand-in for the Google Maps SDK's map (written from the app's callers). Drawn plainly in its
// fragment's view: one row per marker (its icon and title); tapping a row shows the marker's info
// window (from the InfoWindowAdapter) under the rows, and tapping that calls the click listener.
package com.google.android.gms.maps;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final LinearLayout view;
    private final List<Marker> markers = new ArrayList<>();
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private Marker shownMarker;
    private View infoWindow;
    private LatLng cameraTarget;
    private float cameraZoom;

    GoogleMap(LinearLayout view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        LinearLayout row = new LinearLayout(view.getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = new ImageView(view.getContext());
        if (options.getIcon() != null) icon.setImageResource(options.getIcon().resourceId);
        TextView title = new TextView(view.getContext());
        title.setText(options.getTitle());
        row.addView(icon);
        row.addView(title);
        row.setOnClickListener(v -> marker.showInfoWindow());
        view.addView(row, markers.size() - 1);
        return marker;
    }

    public void clear() {
        markers.clear();
        shownMarker = null;
        infoWindow = null;
        view.removeAllViews();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /**
     * Only records target and zoom, and nothing on screen moves, whereas the Maps SDK animates the
     * camera.
     */
    public void animateCamera(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
    }

    /** Called by Marker.showInfoWindow: replaces the info window shown. */
    public void showInfoWindow(Marker marker) {
        if (infoWindow != null) view.removeView(infoWindow);
        View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (window == null && infoWindowAdapter != null) window = infoWindowAdapter.getInfoContents(marker);
        // With no adapter view this shows the title alone, whereas the Maps SDK's default window
        // shows title and snippet.
        if (window == null) {
            TextView text = new TextView(view.getContext());
            text.setText(marker.getTitle());
            window = text;
        }
        if (window.getParent() != null) ((android.view.ViewGroup) window.getParent()).removeView(window);
        window.setOnClickListener(v -> {
            if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
        });
        shownMarker = marker;
        infoWindow = window;
        // Added as a live view, whereas the Maps SDK draws the info window as an image of the
        // view.
        view.addView(window);
    }

    public boolean isInfoWindowShown(Marker marker) {
        return marker == shownMarker;
    }
}
