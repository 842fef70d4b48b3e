package com.gps.maps.navigation.route.directions.util

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import com.mapbox.mapboxsdk.geometry.LatLng
import java.io.IOException
import java.util.Locale

/**
 * Forward geocoding: finds the coordinates of a place name and sends them to the caller's handler
 * as message [code] with "address" and "latlng", or as message 0 when nothing is found.
 */
object GeocoderLatLng {

    fun getLatLngFromAddress(context: Context, locationName: String, code: Int, handler: Handler) {
        findByName(context, locationName) { address -> send(handler, code, address) }
    }

    /** Looks the name up off the main thread; the listener form on Android 13+. */
    fun findByName(context: Context, locationName: String, result: (Address?) -> Unit) {
        val geocoder = Geocoder(context, Locale.getDefault())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(locationName, 1, object : Geocoder.GeocodeListener {
                override fun onGeocode(addresses: MutableList<Address>) = result(addresses.firstOrNull())
                override fun onError(errorMessage: String?) = result(null)
            })
        } else {
            Thread {
                result(try {
                    @Suppress("DEPRECATION")
                    geocoder.getFromLocationName(locationName, 1)?.firstOrNull()
                } catch (e: IOException) {
                    null
                })
            }.start()
        }
    }

    fun send(handler: Handler, code: Int, address: Address?) {
        if (address == null) {
            handler.sendEmptyMessage(0)
            return
        }
        val message = handler.obtainMessage(code)
        message.data = Bundle().apply {
            putString("address", (0..address.maxAddressLineIndex).joinToString(", ") { address.getAddressLine(it) })
            putParcelable("latlng", LatLng(address.latitude, address.longitude))
        }
        message.sendToTarget()
    }
}
