/*
 * Two-way data-binding converter between the inactivity-logout state and the id of the radio
 * button that shows it. toButtonId picks a button from the state's kind only, and @InverseMethod
 * pairs it with toAutoInactivityLogoutState so a checked button flows back into the state.
 */
package com.zallador.a3pos.fragments.settings.login

import androidx.databinding.InverseMethod
import com.zallador.a3pos.R
import kotlin.jvm.JvmStatic
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

object AutoInactivityLogoutStateConverter {
    @InverseMethod("toAutoInactivityLogoutState")
    @JvmStatic
    fun toButtonId(autoInactivityLogoutState: AutoInactivityLogoutState): Int {
        return when (autoInactivityLogoutState) {
            AutoInactivityLogoutState.Disabled -> R.id.inactivityDisabledRB
            is AutoInactivityLogoutState.Enabled -> R.id.inactivityEnabledRB
        }
    }

    @JvmStatic
    fun toAutoInactivityLogoutState(buttonResId: Int): AutoInactivityLogoutState {
        // Any id other than these two buttons throws IllegalArgumentException.
        return when (buttonResId) {
            R.id.inactivityDisabledRB -> AutoInactivityLogoutState.Disabled
            // The button holds no timeout, so choosing it always yields the default from
            // RemoteSettingKey.LogoutTimeoutInMinutes.
            R.id.inactivityEnabledRB -> AutoInactivityLogoutState.Enabled(RemoteSettingKey.LogoutTimeoutInMinutes.default)
            else -> throw IllegalArgumentException("Unknown buttonResId")
        }
    }
}
