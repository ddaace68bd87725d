/*
 * Resolves one position per call and hands it to a LocationCallback. A cached last known fix is
 * preferred because it arrives at once. Only when there is none is a single fresh update
 * requested, and that callback runs on the main thread. Nothing is kept between calls, so each
 * call repeats the permission check and the provider lookup.
 */
package com.bellerio.map.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.content.ContextCompat
import com.bellerio.common.utils.helper.ContextHelper
import com.bellerio.map.model.MapModel

/**
 * Finds the device's position with Android's location service.
 */
class LocationUtil private constructor() {

    abstract class LocationCallback {
        abstract fun onLocation(model: MapModel)
    }

    /**
     * Delivers the newest last known position of the enabled providers at once; without one, asks GPS
     * (or the network provider) for a single update and delivers it on the main thread. Nothing is
     * delivered without a location permission or an enabled provider.
     */
    @SuppressLint("MissingPermission")
    fun startLocation(callback: LocationCallback) {
        val context = ContextHelper.application
        // Either permission is enough: the method returns early only when both fine and coarse
        // location are denied.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The true argument limits the list to enabled providers.
        val providers = manager.getProviders(true)
        // Picks the newest fix by time. Example: a GPS fix from an hour ago and a network fix from
        // a minute ago give the network one.
        val last = providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (last != null) {
            callback.onLocation(toMapModel(last))
            return
        }
        // GPS wins when both are enabled; the else branch returns from startLocation, so with
        // neither enabled no callback ever comes.
        val provider = when {
            LocationManager.GPS_PROVIDER in providers -> LocationManager.GPS_PROVIDER
            LocationManager.NETWORK_PROVIDER in providers -> LocationManager.NETWORK_PROVIDER
            else -> return
        }
        manager.requestSingleUpdate(provider, object : LocationListener {
            override fun onLocationChanged(location: Location) {
                callback.onLocation(toMapModel(location))
            }

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            }

            override fun onProviderEnabled(provider: String) {
            }

            override fun onProviderDisabled(provider: String) {
            }
        }, Looper.getMainLooper())
    }

    private fun toMapModel(location: Location) =
        MapModel(location.latitude, location.longitude, location.accuracy, location.provider)

    companion object {
        // Created on the first getInstance; the private constructor keeps this the only instance.
        private val INSTANCE by lazy { LocationUtil() }

        @JvmStatic
        fun getInstance(): LocationUtil = INSTANCE
    }
}
