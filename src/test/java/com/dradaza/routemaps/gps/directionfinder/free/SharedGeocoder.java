package com.dradaza.routemaps.gps.directionfinder.free;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * Robolectric's ShadowGeocoder is final and keeps its answers per instance, out of reach of the
 * Geocoders the app makes; this one gives every Geocoder the same places: a name finds the place
 * whose line starts with it, a position the nearest place.
 */
@Implements(Geocoder.class)
public class SharedGeocoder {
    public static final List<Address> ADDRESSES = new ArrayList<>();

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> nearest = new ArrayList<>(ADDRESSES);
        nearest.sort(Comparator.comparingDouble(a -> Math.hypot(a.getLatitude() - latitude, a.getLongitude() - longitude)));
        return nearest.subList(0, Math.min(1, nearest.size()));
    }

    @Implementation
    protected void getFromLocationName(String name, int maxResults, Geocoder.GeocodeListener listener) {
        List<Address> found = new ArrayList<>();
        for (Address address : ADDRESSES) {
            if (found.isEmpty() && address.getAddressLine(0).toLowerCase(Locale.US).startsWith(name.trim().toLowerCase(Locale.US))) {
                found.add(address);
            }
        }
        listener.onGeocode(found);
    }

    public static Address answer(String line, double latitude, double longitude) {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, line);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        ADDRESSES.add(address);
        return address;
    }

    /** Geocoding answers from a thread: idle the main looper until the answer is handled (max 3 s). */
    public static void waitFor(BooleanSupplier handled) throws InterruptedException {
        for (int i = 0; i < 300 && !handled.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(handled.getAsBoolean());
    }
}
