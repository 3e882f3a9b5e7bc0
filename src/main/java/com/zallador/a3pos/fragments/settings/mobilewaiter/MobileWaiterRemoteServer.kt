/*
 * Holds whether the mobile waiter remote server is enabled, with an IP address that defaults to
 * null.
 */
package com.zallador.a3pos.fragments.settings.mobilewaiter

data class MobileWaiterRemoteServer(
    val isEnabled: Boolean,
    val ipAddress: String? = null
)
