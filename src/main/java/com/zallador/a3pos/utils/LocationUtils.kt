/*
 * Decides when a portable SK device must report its location and prompts the user to do so;
 * answering No stamps the current date in SPManager, so the check stays quiet for the rest of that
 * day.
 */
package com.zallador.a3pos.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentManager
import com.zallador.a3pos.R
import com.zallador.a3pos.fragments.SendLocationFragment
import java.util.Date
import sk.aldatra.a3fiserver.utilities.DateTimeTools

object LocationUtils {

    /**
     * Returns true only when both the device flag and the caller's request hold and no update has
     * been recorded today. For example, a last update yesterday or never gives true, while one
     * earlier today gives false.
     */
    @JvmStatic
    fun isLocationUpdateRequired(context: Context, isRequireLocationUpdate: Boolean): Boolean {
        val spManager = SPManager(context)
        if (spManager.isSkAndPortable && isRequireLocationUpdate) {
            val lastLocationUpdateDate = spManager.lastLocationUpdateDate
            if (lastLocationUpdateDate == null || !DateTimeTools.isToday(lastLocationUpdateDate)) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun showLocationUpdateRequiredDialog(context: Context, fragmentManager: FragmentManager) {
        val spManager = SPManager(context)
        // The message fills the string's placeholder with the last known position, or with an
        // empty string if none is stored. Yes opens SendLocationFragment under its TAG on the back
        // stack.
        AlertDialog.Builder(ContextThemeWrapper(context, R.style.MyAlertDialogStyle))
            .setTitle(R.string.global_alert)
            .setMessage(context.getString(R.string.location_required).format(spManager.lastKnownPosition?.toSimpleString().orEmpty()))
            .setPositiveButton(R.string.common_yes) { _, _ ->
                fragmentManager.beginTransaction()
                    .add(R.id.container, SendLocationFragment.newInstance(), SendLocationFragment.TAG)
                    .addToBackStack(null)
                    .commit()
            }
            .setNegativeButton(R.string.common_no) { _, _ ->
                spManager.lastLocationUpdateDate = Date()
            }
            .create()
            .show()
    }
}
