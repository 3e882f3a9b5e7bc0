/*
 * Wraps a RemoteSettingsRepository's printerTypeInterpreterIp text in a property object; the
 * descriptor names a getter returning java.lang.String.
 */
package com.zallador.a3pos.utils

import kotlin.jvm.internal.MutablePropertyReference0Impl
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

// Bound reference to RemoteSettingsRepository.printerTypeInterpreterIp.
internal class PrinterTypeInterpreterIpProperty(
    receiver: Any?
) : MutablePropertyReference0Impl(
    receiver,
    RemoteSettingsRepository::class.java,
    "printerTypeInterpreterIp",
    "getPrinterTypeInterpreterIp()Ljava/lang/String;",
    0
) {
    override fun get(): Any? = (receiver as RemoteSettingsRepository).printerTypeInterpreterIp

    /**
     * Only a non-null String is accepted, and the text is stored without any format check.
     */
    override fun set(value: Any?) {
        (receiver as RemoteSettingsRepository).printerTypeInterpreterIp = value as String
    }
}
