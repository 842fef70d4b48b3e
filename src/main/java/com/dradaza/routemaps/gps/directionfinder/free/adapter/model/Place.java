/*
 * Holds a title, a map position and an int icon value for one place, all public and set by the
 * constructor.
 */
package com.dradaza.routemaps.gps.directionfinder.free.adapter.model;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class Place {

    public String title;
    public int iconPath;
    public LatLng latLng;
    public Place(int iconPath, String title, LatLng latLng) {

        this.iconPath = iconPath;
        this.title = title;
        this.latLng = latLng;

    }
}
