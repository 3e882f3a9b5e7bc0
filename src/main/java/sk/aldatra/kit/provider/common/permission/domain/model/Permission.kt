/*
 * Holds the Android manifest names of the two location permissions, plus an array of both in
 * coarse-then-fine order.
 */
package sk.aldatra.kit.provider.common.permission.domain.model

import android.Manifest

object Permission {

    const val COARSE_LOCATION: String = Manifest.permission.ACCESS_COARSE_LOCATION
    const val FINE_LOCATION: String = Manifest.permission.ACCESS_FINE_LOCATION

    val locationPermissions: Array<String> = arrayOf(COARSE_LOCATION, FINE_LOCATION)

}
