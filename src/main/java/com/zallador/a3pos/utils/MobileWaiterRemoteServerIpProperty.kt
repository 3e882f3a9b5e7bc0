/*
 * Wraps a RemoteSettingsRepository's mobileWaiterRemoteServerIp text in a property object; the
 * descriptor names a getter returning java.lang.String.
 */
package com.zallador.a3pos.utils

import kotlin.jvm.internal.MutablePropertyReference0Impl
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

// Bound reference to RemoteSettingsRepository.mobileWaiterRemoteServerIp.
internal class MobileWaiterRemoteServerIpProperty(
    receiver: Any?
) : MutablePropertyReference0Impl(
    receiver,
    RemoteSettingsRepository::class.java,
    "mobileWaiterRemoteServerIp",
    "getMobileWaiterRemoteServerIp()Ljava/lang/String;",
    0
) {
    override fun get(): Any? = (receiver as RemoteSettingsRepository).mobileWaiterRemoteServerIp

    /**
     * The value must be a non-null String; null or any other type throws at the cast, and no
     * format check is made.
     */
    override fun set(value: Any?) {
        (receiver as RemoteSettingsRepository).mobileWaiterRemoteServerIp = value as String
    }
}
