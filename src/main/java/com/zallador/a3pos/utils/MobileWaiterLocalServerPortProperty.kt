package com.zallador.a3pos.utils

import kotlin.jvm.internal.MutablePropertyReference0Impl
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

// Bound reference to RemoteSettingsRepository.mobileWaiterLocalServerPort.
internal class MobileWaiterLocalServerPortProperty(
    receiver: Any?
) : MutablePropertyReference0Impl(
    receiver,
    RemoteSettingsRepository::class.java,
    "mobileWaiterLocalServerPort",
    "getMobileWaiterLocalServerPort()I",
    0
) {
    override fun get(): Any? = (receiver as RemoteSettingsRepository).mobileWaiterLocalServerPort

    /**
     * Any Number is narrowed with toInt and stored unchecked, so 70000 is kept as is and 8080.9
     * becomes 8080.
     */
    override fun set(value: Any?) {
        (receiver as RemoteSettingsRepository).mobileWaiterLocalServerPort = (value as Number).toInt()
    }
}
