package com.dradaza.routemaps.gps.directionfinder.free.ui.fragment;

import com.dradaza.routemaps.gps.directionfinder.free.R;
import com.mapbox.mapboxsdk.maps.Style;

/**
 * A close-up satellite map of the place given to newInstance, with a marker on it.
 */
public class MapZoomFragment extends MapFragment {

    public static MapZoomFragment newInstance(double latitude, double longitude) {
        return withPlace(new MapZoomFragment(), latitude, longitude);
    }

    @Override
    int layout() {
        return R.layout.fragment_map_zoom;
    }

    @Override
    String styleUri() {
        return Style.SATELLITE_STREETS;
    }

    @Override
    double zoom() {
        return 16;
    }
}
