package com.dradaza.routemaps.gps.directionfinder.free.ui;

import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * Robolectric's ShadowGeocoder is final and keeps its answers per instance, out of reach of the
 * Geocoders the app makes; this one gives every Geocoder the same answers.
 */
@Implements(Geocoder.class)
public class SharedGeocoder {
    static final List<Address> ADDRESSES = new ArrayList<>();

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return new ArrayList<>(ADDRESSES.subList(0, Math.min(maxResults, ADDRESSES.size())));
    }

    @Implementation
    protected void getFromLocationName(String name, int maxResults, Geocoder.GeocodeListener listener) {
        listener.onGeocode(getFromLocation(0, 0, maxResults));
    }

    static void answer(String line, double latitude, double longitude) {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, line);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        ADDRESSES.add(address);
    }

    /** Geocoding answers from a thread: idle the main looper until the answer is handled (max 3 s). */
    static void waitFor(BooleanSupplier handled) throws InterruptedException {
        for (int i = 0; i < 300 && !handled.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
