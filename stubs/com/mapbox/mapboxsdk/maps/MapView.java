// Stand-in for the Mapbox Maps SDK's MapView: a plain View that owns one MapboxMap, draws its
// markers, source features and location as shapes, and turns taps into map clicks.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

public class MapView extends View {
    private static final String KEY_TARGET = "mapbox_camera_target";
    private static final String KEY_ZOOM = "mapbox_camera_zoom";
    private final MapboxMap map = new MapboxMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_TARGET)) {
            LatLng target = savedInstanceState.getParcelable(KEY_TARGET);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, savedInstanceState.getDouble(KEY_ZOOM)));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_TARGET, map.getCameraPosition().target);
        outState.putDouble(KEY_ZOOM, map.getCameraPosition().zoom);
    }

    // No render thread or sensors to start or stop here.
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    /**
     * Always posts to the main looper and drops the call after onDestroy, where the SDK's MapView
     * calls back at once if its map is already ready.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) callback.onMapReady(map);
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that ends counts as a tap; there is no panning or pinch zoom as in the SDK.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            map.onMapClick(map.fromScreenLocation(event.getX(), event.getY()));
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Style style = map.getStyle();
        boolean satellite = style != null && style.getUri() != null && style.getUri().contains("satellite");
        // A flat colour fills the view in place of the style's tiles, and every layer draws its
        // source the same way, ignoring layer type and properties such as icon-image.
        canvas.drawColor(satellite ? Color.rgb(46, 74, 46) : Color.rgb(237, 233, 224));
        if (style != null) {
            for (Layer layer : style.getLayers()) {
                GeoJsonSource source = style.getSource(layer.getSourceId());
                if (source == null || source.getFeatureCollection().features() == null) continue;
                for (Feature feature : source.getFeatureCollection().features()) {
                    drawGeometry(canvas, feature.geometry());
                }
            }
        }
        paint.setColor(Color.RED);
        for (Marker marker : map.getMarkers()) {
            drawDot(canvas, marker.getPosition(), 12);
        }
        Location location = map.getLocationComponent().getLastKnownLocation();
        if (location != null && map.getLocationComponent().isLocationComponentEnabled()) {
            paint.setColor(Color.rgb(30, 136, 229));
            drawDot(canvas, new LatLng(location.getLatitude(), location.getLongitude()), 10);
        }
    }

    private void drawGeometry(Canvas canvas, Geometry geometry) {
        if (geometry instanceof Point) {
            paint.setColor(Color.rgb(200, 30, 30));
            drawDot(canvas, new LatLng(((Point) geometry).latitude(), ((Point) geometry).longitude()), 12);
        } else if (geometry instanceof LineString) {
            Path path = new Path();
            boolean first = true;
            for (Point point : ((LineString) geometry).coordinates()) {
                PointF p = map.toScreenLocation(new LatLng(point.latitude(), point.longitude()));
                if (first) path.moveTo(p.x, p.y);
                else path.lineTo(p.x, p.y);
                first = false;
            }
            paint.setColor(Color.rgb(56, 135, 190));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(8);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    private void drawDot(Canvas canvas, LatLng latLng, float radius) {
        PointF p = map.toScreenLocation(latLng);
        canvas.drawCircle(p.x, p.y, radius, paint);
    }
}
