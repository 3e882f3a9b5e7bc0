/*
 * Answers permission checks by asking the application context through the isPermissionGranted
 * extension. The location check passes only when both coarse and fine location are granted.
 */
package sk.aldatra.kit.provider.common.permission.data

import android.content.Context
import sk.aldatra.kit.provider.common.permission.domain.PermissionManager
import sk.aldatra.kit.provider.common.permission.domain.model.Permission
import sk.aldatra.kit.tool.common.extension.isPermissionGranted

internal class PermissionManagerImpl(private val applicationContext: Context) : PermissionManager {

    override fun checkPermission(permission: String): Boolean {
        return applicationContext.isPermissionGranted(permission)
    }

    override fun checkLocationsPermission(): Boolean {
        // Coarse location granted without fine location still returns false.
        return (checkPermission(Permission.COARSE_LOCATION) &&
                checkPermission(Permission.FINE_LOCATION))
    }

}
