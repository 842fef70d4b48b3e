package com.dradaza.routemaps.gps.directionfinder.free;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

// Old helper, written from its callers: the device's newest last known fix (0, 0 when there is none).
public class GPSTracker {
    private Location location;

    public GPSTracker(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return;
        try {
            for (String provider : manager.getProviders(true)) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (location == null || fix.getTime() > location.getTime())) location = fix;
            }
        } catch (SecurityException e) {
            // No location permission: no fix.
        }
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }
}
