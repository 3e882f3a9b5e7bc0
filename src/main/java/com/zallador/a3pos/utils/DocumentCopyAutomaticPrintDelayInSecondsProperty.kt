package com.zallador.a3pos.utils

import kotlin.jvm.internal.MutablePropertyReference0Impl
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

// Bound reference to RemoteSettingsRepository.documentCopyAutomaticPrintDelayInSeconds.
internal class DocumentCopyAutomaticPrintDelayInSecondsProperty(
    receiver: Any?
) : MutablePropertyReference0Impl(
    receiver,
    RemoteSettingsRepository::class.java,
    "documentCopyAutomaticPrintDelayInSeconds",
    "getDocumentCopyAutomaticPrintDelayInSeconds()I",
    0
) {
    override fun get(): Any? = (receiver as RemoteSettingsRepository).documentCopyAutomaticPrintDelayInSeconds

    /**
     * Any Number is accepted and narrowed with toInt, so 3.7 stores 3 and the Long 4294967297
     * stores 1, because only the low 32 bits remain; there is no range check.
     */
    override fun set(value: Any?) {
        (receiver as RemoteSettingsRepository).documentCopyAutomaticPrintDelayInSeconds = (value as Number).toInt()
    }
}
