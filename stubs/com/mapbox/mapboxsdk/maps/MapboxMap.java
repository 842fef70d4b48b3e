// Stand-in for the Mapbox Maps SDK's MapboxMap: keeps style, camera, markers and click listeners,
// and projects between LatLng and view pixels (Web Mercator, 512-px tiles, view centre = camera target).
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationComponent;

import java.util.ArrayList;
import java.util.List;

public final class MapboxMap {
    private static final double MAX_ZOOM = 22;
    private final MapView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final LocationComponent locationComponent = new LocationComponent(this);
    private final List<Marker> markers = new ArrayList<>();
    private final List<OnMapClickListener> clickListeners = new ArrayList<>();
    private CameraPosition camera = new CameraPosition.Builder().build();
    private Style style;
    private Style loadingStyle;

    MapboxMap(MapView view) {
        this.view = view;
    }

    public void setStyle(String uri) {
        setStyle(new Style.Builder().fromUri(uri), null);
    }

    public void setStyle(String uri, Style.OnStyleLoaded callback) {
        setStyle(new Style.Builder().fromUri(uri), callback);
    }

    // The style loads on the main looper; until then getStyle() is null. A newer setStyle wins.
    public void setStyle(Style.Builder builder, Style.OnStyleLoaded callback) {
        Style next = new Style(builder);
        style = null;
        loadingStyle = next;
        // Any URI, null or unknown included, counts as loaded on the next main-looper turn,
        // whereas the SDK fetches the style and can fail to load it.
        mainHandler.post(() -> {
            if (loadingStyle != next) return;
            next.fullyLoaded = true;
            style = next;
            invalidate();
            if (callback != null) callback.onStyleLoaded(next);
        });
    }

    public Style getStyle() {
        return style;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = options.getMarker();
        markers.add(marker);
        invalidate();
        return marker;
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    // Removes the markers; style sources and layers stay.
    public void clear() {
        markers.clear();
        invalidate();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
        invalidate();
    }

    // No animation frames: the camera is at its end position at once.
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * durationMs is ignored; the SDK's animateCamera spreads the move over that many milliseconds.
     */
    public void animateCamera(CameraUpdate update, int durationMs) {
        moveCamera(update);
    }

    // The camera that shows the bounds inside the view less the padding (left, top, right, bottom).
    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] padding) {
        double west = mercatorX(bounds.getLonWest()), east = mercatorX(bounds.getLonEast());
        double north = mercatorY(bounds.getLatNorth()), south = mercatorY(bounds.getLatSouth());
        double width = view.getWidth() - padding[0] - padding[2];
        double height = view.getHeight() - padding[1] - padding[3];
        double zoom = Math.min(log2(width / (512 * (east - west))), log2(height / (512 * (south - north))));
        if (!(zoom >= 0)) zoom = 0;
        zoom = Math.min(zoom, MAX_ZOOM);
        // Shift the centre so the bounds sit in the middle of the padded area.
        double worldSize = 512 * Math.pow(2, zoom);
        double x = (west + east) / 2 - (padding[0] - padding[2]) / 2.0 / worldSize;
        double y = (north + south) / 2 - (padding[1] - padding[3]) / 2.0 / worldSize;
        return new CameraPosition.Builder().target(fromMercator(x, y)).zoom(zoom).build();
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        clickListeners.add(listener);
    }

    public void removeOnMapClickListener(OnMapClickListener listener) {
        clickListeners.remove(listener);
    }

    // Listeners are asked in order until one consumes the click.
    void onMapClick(LatLng point) {
        for (OnMapClickListener listener : new ArrayList<>(clickListeners)) {
            if (listener.onMapClick(point)) return;
        }
    }

    public void invalidate() {
        view.invalidate();
    }

    /**
     * The projection lives on the map itself and ignores bearing and tilt, which the SDK's
     * Projection from getProjection() takes into account.
     */
    PointF toScreenLocation(LatLng latLng) {
        double worldSize = 512 * Math.pow(2, camera.zoom);
        double x = (mercatorX(latLng.getLongitude()) - mercatorX(camera.target.getLongitude())) * worldSize;
        double y = (mercatorY(latLng.getLatitude()) - mercatorY(camera.target.getLatitude())) * worldSize;
        return new PointF((float) (x + view.getWidth() / 2.0), (float) (y + view.getHeight() / 2.0));
    }

    LatLng fromScreenLocation(float px, float py) {
        double worldSize = 512 * Math.pow(2, camera.zoom);
        double x = mercatorX(camera.target.getLongitude()) + (px - view.getWidth() / 2.0) / worldSize;
        double y = mercatorY(camera.target.getLatitude()) + (py - view.getHeight() / 2.0) / worldSize;
        return fromMercator(x, y);
    }

    // Mercator world coordinates in 0..1, x eastwards from -180, y southwards from the top.
    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static LatLng fromMercator(double x, double y) {
        double longitude = ((x * 360 - 180) % 360 + 540) % 360 - 180;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), longitude);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }
}
