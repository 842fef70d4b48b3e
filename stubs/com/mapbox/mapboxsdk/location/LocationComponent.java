// Stand-in for the Mapbox Maps SDK's LocationComponent: shows the last forced location; in
// TRACKING mode the camera follows it.
package com.mapbox.mapboxsdk.location;

import android.location.Location;

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public final class LocationComponent {
    private final MapboxMap map;
    private LocationComponentActivationOptions options;
    private boolean enabled;
    private int cameraMode = CameraMode.NONE;
    private int renderMode = RenderMode.NORMAL;
    private Location lastLocation;

    public LocationComponent(MapboxMap map) {
        this.map = map;
    }

    public void activateLocationComponent(LocationComponentActivationOptions options) {
        this.options = options;
    }

    public boolean isLocationComponentActivated() {
        return options != null;
    }

    public void setLocationComponentEnabled(boolean enabled) {
        // The SDK throws LocationComponentNotInitializedException here instead, and its
        // setCameraMode and setRenderMode make the same activation check, which this stub skips.
        if (options == null) throw new IllegalStateException("activateLocationComponent was not called");
        this.enabled = enabled;
        map.invalidate();
    }

    public boolean isLocationComponentEnabled() {
        return enabled;
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
        followLocation();
    }

    public int getCameraMode() {
        return cameraMode;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void forceLocationUpdate(Location location) {
        lastLocation = location;
        followLocation();
        map.invalidate();
    }

    public Location getLastKnownLocation() {
        return lastLocation;
    }

    private void followLocation() {
        if (enabled && cameraMode == CameraMode.TRACKING && lastLocation != null) {
            map.moveCamera(CameraUpdateFactory.newLatLng(
                    new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude())));
        }
    }
}
