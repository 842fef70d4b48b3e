/*
 * Supplies the contents of Google Maps marker info windows. getInfoWindow returns null, so the map
 * keeps its default frame and asks getInfoContents for the body. That method fills a layout with
 * the marker's latitude, longitude and a reverse-geocoded address. getAddress takes the first
 * geocoder match and returns its first address line plus sub-admin area, or an empty string when
 * nothing is found or the lookup fails.
 */
package com.dradaza.routemaps.gps.directionfinder.free;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private Context context;
    public MarkerInfoWindowAdapter(Context ctx){
        // Keeps the application context, so the adapter does not hold on to the activity that
        // created it.
        context = ctx.getApplicationContext();
    }

    @Override
    public View getInfoWindow(Marker marker) {

        // Null tells the map to draw its default window frame around getInfoContents.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.map_marker_info_window, null);

        LatLng latLng = marker.getPosition();
        TextView tvAddress= view.findViewById(R.id.tv_addres);
        TextView tvlat= view.findViewById(R.id.tv_lat);
        TextView tvlng= view.findViewById(R.id.tv_lng);

        tvlat.setText("Latitude:" + latLng.latitude);
        tvlng.setText("Longitude:" + latLng.longitude);
        // The geocoder lookup runs on the thread drawing the window each time it opens.
        String address = getAddress(latLng.latitude, latLng.longitude);

        tvAddress.setText(address);

        return view;
    }

    public String getAddress(double latitude, double longitude) {
        String address="";
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            // At most one result is requested, since only the first is used.
            List<Address> list = geocoder.getFromLocation(latitude, longitude, 1);
            // The geocoder may find no address for this position
            if (list == null || list.isEmpty()) {
                return address;
            }
            Address fetchedAddress = list.get(0);
            // For example, "1 Main St" and an area yield two lines, and a missing area shows the
            // text null.
            address = fetchedAddress.getAddressLine(0) + "\n" + fetchedAddress.getSubAdminArea();
            Log.v("IGA", "Address" + address);
        } catch (IOException e) {
            // On an IOException, such as a network failure, the empty address is returned.
            e.printStackTrace();

        }

        return address;
    }
}
