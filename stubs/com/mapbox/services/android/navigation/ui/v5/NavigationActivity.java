// Stand-in for Mapbox Navigation's navigation screen: shows the route's distance and duration.
package com.mapbox.services.android.navigation.ui.v5;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.mapbox.api.directions.v5.models.DirectionsRoute;

import java.util.Locale;

public class NavigationActivity extends Activity {
    public static final String EXTRA_ROUTE = "navigation_route_json";
    public static final String EXTRA_SIMULATE = "navigation_simulate_route";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows only a text summary, where the SDK's navigation screen runs turn-by-turn guidance
        // on a map.
        DirectionsRoute route = DirectionsRoute.fromJson(getIntent().getStringExtra(EXTRA_ROUTE));
        long minutes = Math.round(route.duration() / 60);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText(String.format(Locale.US, "Navigation%s\nDistance: %.1f km\nDuration: %d hr %d min",
                getIntent().getBooleanExtra(EXTRA_SIMULATE, false) ? " (simulated)" : "",
                route.distance() / 1000, minutes / 60, minutes % 60));
        setContentView(text);
    }
}
