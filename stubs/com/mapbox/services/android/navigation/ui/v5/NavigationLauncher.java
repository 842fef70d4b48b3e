// Stand-in for Mapbox Navigation's NavigationLauncher: opens the navigation screen with the route as JSON.
package com.mapbox.services.android.navigation.ui.v5;

import android.app.Activity;
import android.content.Intent;

public final class NavigationLauncher {
    private NavigationLauncher() {
    }

    public static void startNavigation(Activity activity, NavigationLauncherOptions options) {
        Intent intent = new Intent(activity, NavigationActivity.class)
                .putExtra(NavigationActivity.EXTRA_ROUTE, options.directionsRoute().toJson())
                .putExtra(NavigationActivity.EXTRA_SIMULATE, options.shouldSimulateRoute());
        activity.startActivity(intent);
    }
}
