package com.gps.maps.navigation.route.directions.util

import android.content.Context
import android.location.Geocoder
import android.os.Handler
import java.io.IOException
import java.util.Locale

/**
 * Reverse geocoding and address lookups: sends the caller's handler message [code] with "address"
 * and "latlng", or message 0 when nothing is found.
 */
object GeocoderAddress {

    fun getAddressFromLatLng(context: Context, latitude: Double, longitude: Double, code: Int, handler: Handler) {
        Thread {
            val address = try {
                @Suppress("DEPRECATION")
                Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1)?.firstOrNull()
            } catch (e: IOException) {
                null
            }
            GeocoderLatLng.send(handler, code, address)
        }.start()
    }

    fun getAddressFromLocation(context: Context, locationName: String, code: Int, handler: Handler) {
        GeocoderLatLng.getLatLngFromAddress(context, locationName, code, handler)
    }
}
