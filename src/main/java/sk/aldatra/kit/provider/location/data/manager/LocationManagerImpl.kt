/*
 * Base for LocationManager implementations that answers the GPS-enabled check from the system
 * service; subclasses provide the location reads.
 */
package sk.aldatra.kit.provider.location.data.manager

import android.content.Context
import sk.aldatra.kit.provider.location.domain.LocationManager
import sk.aldatra.kit.tool.common.extension.locationManager
import sk.aldatra.kit.tool.common.extension.isGpsEnabled

abstract class LocationManagerImpl(
    private val applicationContext: Context,
) : LocationManager {

    /**
     * Reports false when the service is unavailable.
     */
    override fun isGpsEnabled(): Boolean = applicationContext.locationManager?.isGpsEnabled() ?: false
}
