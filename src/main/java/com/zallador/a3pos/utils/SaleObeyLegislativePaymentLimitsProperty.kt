/*
 * Wraps a RemoteSettingsRepository's saleObeyLegislativePaymentLimits flag in a property object,
 * so generic code can read and write it through get and set.
 */
package com.zallador.a3pos.utils

import kotlin.jvm.internal.MutablePropertyReference0Impl
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

// Bound reference to RemoteSettingsRepository.saleObeyLegislativePaymentLimits.
internal class SaleObeyLegislativePaymentLimitsProperty(
    receiver: Any?
) : MutablePropertyReference0Impl(
    receiver,
    RemoteSettingsRepository::class.java,
    "saleObeyLegislativePaymentLimits",
    "getSaleObeyLegislativePaymentLimits()Z",
    0
) {
    override fun get(): Any? = (receiver as RemoteSettingsRepository).saleObeyLegislativePaymentLimits

    /**
     * Casting to Boolean makes null or any other type throw before the repository is written.
     */
    override fun set(value: Any?) {
        (receiver as RemoteSettingsRepository).saleObeyLegislativePaymentLimits = value as Boolean
    }
}
