/*
 * Contract for checking one named permission, or both location permissions together.
 */
package sk.aldatra.kit.provider.common.permission.domain

interface PermissionManager {

    fun checkPermission(permission: String): Boolean

    fun checkLocationsPermission(): Boolean

}
