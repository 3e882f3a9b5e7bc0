/*
 * Runtime permission helpers. requiredPermissions is fixed once, when the object initializes, for
 * the running platform. checkPermissions splits any list into granted and not-granted arrays, and
 * getPermanentlyDeniedPermissions narrows a denied list. Both permission checks skip the platform
 * query when isAtLeastMarshmallow() is false.
 */
package sk.aldatra.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import android.util.Pair

import androidx.appcompat.app.AppCompatActivity

import kotlin.jvm.JvmStatic

import sk.aldatra.kit.tool.common.isAtLeastMarshmallow
import sk.aldatra.kit.tool.common.isAtLeastR
import sk.aldatra.kit.tool.common.isAtLeastTiramisu

object PermissionUtils {

    /**
     * Base set shared by every branch of requiredPermissions.
     */
    private val commonPermissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    @JvmStatic
    val requiredPermissions: Array<String> = if (isAtLeastTiramisu()) {
        commonPermissions + Manifest.permission.POST_NOTIFICATIONS
    } else {
        if (isAtLeastR()) {
            commonPermissions
        } else {
            // Storage read and write are requested only when isAtLeastR() is false.
            commonPermissions + arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * Returns an android.util.Pair, read through its first and second fields. With [CAMERA,
     * READ_PHONE_STATE] and only CAMERA granted, the result is ([CAMERA], [READ_PHONE_STATE]), and
     * each array keeps the input order.
     */
    @JvmStatic
    fun checkPermissions(permissions: Array<String>, context: Context): Pair<Array<String>, Array<String>> =
        if (isAtLeastMarshmallow()) {
            permissions
                .partition { permission ->
                    context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
                }
                .let { (grantedOrNot, notGrantedOrNot) ->
                    Pair(grantedOrNot.toTypedArray(), notGrantedOrNot.toTypedArray())
                }
        } else {
            // Every permission is reported as granted, and the second array is empty.
            Pair(permissions, arrayOf())
        }

    @JvmStatic
    fun getPermanentlyDeniedPermissions(permissions: Array<String>, activity: AppCompatActivity): Array<String> {
        return if (isAtLeastMarshmallow()) {
            permissions.filterNot { permission ->
                activity.shouldShowRequestPermissionRationale(permission)
            }.toTypedArray()
        } else {
            emptyArray()
        }
    }

    /**
     * Recomputed on each read, so it follows the user's setting. The && short-circuits, so
     * isExternalStorageManager is called only when isAtLeastR() holds.
     */
    @JvmStatic
    val isExternalStorageAccessPermissionRequired: Boolean
        get() = isAtLeastR() && !Environment.isExternalStorageManager()
}
