package com.zallador.a3pos.utils

import kotlin.jvm.internal.MutablePropertyReference0Impl
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

// Bound reference to RemoteSettingsRepository.mobileWaiterRemoteServerPort.
internal class MobileWaiterRemoteServerPortProperty(
    receiver: Any?
) : MutablePropertyReference0Impl(
    receiver,
    RemoteSettingsRepository::class.java,
    "mobileWaiterRemoteServerPort",
    "getMobileWaiterRemoteServerPort()I",
    0
) {
    override fun get(): Any? = (receiver as RemoteSettingsRepository).mobileWaiterRemoteServerPort

    /**
     * Any Number is narrowed with toInt and stored with no range check, so the Long 65536 stays
     * 65536 while 1.9 becomes 1.
     */
    override fun set(value: Any?) {
        (receiver as RemoteSettingsRepository).mobileWaiterRemoteServerPort = (value as Number).toInt()
    }
}
