package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Services' GoogleMap: keeps its markers and camera in memory, draws nothing.
 * a(boolean) = setMyLocationEnabled, a(CameraUpdate) = moveCamera, a(MarkerOptions) = addMarker,
 * b() = clear.
 */
public class GoogleMap {
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraUpdate camera;

    public void a(boolean myLocationEnabled) {
    }

    public void a(CameraUpdate update) {
        camera = update;
    }

    public Marker a(MarkerOptions options) {
        markers.add(options);
        return new Marker();
    }

    public void b() {
        markers.clear();
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    public CameraUpdate getCamera() {
        return camera;
    }
}
