// Stand-in for Mapbox Navigation's NavigationMapRoute: puts the route's line on the map's style
// as a GeoJSON source with a line layer, which the MapView draws.
package com.mapbox.services.android.navigation.ui.v5.route;

import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

public class NavigationMapRoute {
    public static final String ROUTE_SOURCE_ID = "mapbox-navigation-route-source";
    public static final String ROUTE_LAYER_ID = "mapbox-navigation-route-layer";
    private final MapView mapView;
    private final MapboxMap map;

    // navigation (a running navigation session) is not used here; styleRes is the route line style.
    public NavigationMapRoute(Object navigation, MapView mapView, MapboxMap map, int styleRes) {
        this.mapView = mapView;
        this.map = map;
    }

    // Replaces the drawn route; nothing is drawn while the style is still loading.
    public void addRoute(DirectionsRoute route) {
        removeRoute();
        Style style = map.getStyle();
        if (style == null) return;
        LineString line = LineString.fromPolyline(route.geometry(), 6);
        style.addSource(new GeoJsonSource(ROUTE_SOURCE_ID, FeatureCollection.fromFeature(Feature.fromGeometry(line))));
        style.addLayer(new LineLayer(ROUTE_LAYER_ID, ROUTE_SOURCE_ID));
        mapView.invalidate();
    }

    public void removeRoute() {
        Style style = map.getStyle();
        if (style != null) {
            style.removeLayer(ROUTE_LAYER_ID);
            style.removeSource(ROUTE_SOURCE_ID);
        }
        mapView.invalidate();
    }
}
