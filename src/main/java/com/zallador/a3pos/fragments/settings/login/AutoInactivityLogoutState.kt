/*
 * Inactivity auto-logout is either off, or on with a timeout in minutes.
 */
package com.zallador.a3pos.fragments.settings.login

sealed interface AutoInactivityLogoutState {
    object Disabled : AutoInactivityLogoutState
    data class Enabled(val timeoutInMinutes: Int) : AutoInactivityLogoutState
}
