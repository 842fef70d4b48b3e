/*
 * Shows a Mapbox map centred on coordinates held in the fragment's arguments, with a default
 * marker on that point. newInstance and withPlace store latitude and longitude in a Bundle.
 * onCreateView inflates the MapView and requests the map asynchronously, and onMapReady reads the
 * arguments back to set the style, camera and marker. Subclasses change the look by overriding
 * layout, styleUri and zoom. The lifecycle overrides pass each fragment event on to the MapView.
 */
package com.dradaza.routemaps.gps.directionfinder.free.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dradaza.routemaps.gps.directionfinder.free.R;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;

/**
 * A street map centred on the place given to newInstance, with a marker on it.
 */
public class MapFragment extends Fragment implements OnMapReadyCallback {
    private MapView mapView;

    public static MapFragment newInstance(double latitude, double longitude) {
        return withPlace(new MapFragment(), latitude, longitude);
    }

    /**
     * The type parameter lets a subclass's newInstance get its own type back. Keeping the place in
     * the arguments lets it survive the fragment being recreated.
     */
    static <T extends MapFragment> T withPlace(T fragment, double latitude, double longitude) {
        Bundle args = new Bundle();
        args.putDouble("latitude", latitude);
        args.putDouble("longitude", longitude);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Whatever layout is returned must have a MapView as its root, because onCreateView casts the
     * inflated view.
     */
    int layout() {
        return R.layout.fragment_map;
    }

    String styleUri() {
        return Style.MAPBOX_STREETS;
    }

    double zoom() {
        return 11;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = (MapView) inflater.inflate(layout(), container, false);
        // The MapView's onCreate must run before getMapAsync, and receives the saved state so the
        // map can restore itself.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        return mapView;
    }

    @Override
    public void onMapReady(MapboxMap map) {
        // requireArguments throws when the fragment was made without withPlace. A Bundle missing
        // either key yields 0.0 for that coordinate.
        LatLng place = new LatLng(requireArguments().getDouble("latitude"), requireArguments().getDouble("longitude"));
        map.setStyle(styleUri());
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(place, zoom()));
        map.addMarker(new MarkerOptions().position(place)
                .icon(IconFactory.getInstance(requireContext()).fromResource(R.drawable.mapbox_marker_icon_default)));
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        // Pause and stop reach the MapView before the fragment's super call; start and resume
        // reach it after.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // mapView is still null if state is saved before onCreateView has run.
        if (mapView != null) mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // The MapView is created in each onCreateView, so it is destroyed with the view; a
        // fragment coming back from the back stack inflates a new one.
        mapView.onDestroy();
        super.onDestroyView();
    }
}
