/*
 * Callback that receives the start and the GPS result of a location acquisition.
 */
package sk.aldatra.utils

import sk.aldatra.kit.provider.location.data.model.Location

interface OnLocationAcquiredCallback {
    fun onStart()
    fun onFinished(result: Location.Gps)
}
