/*
 * Wraps a RemoteSettingsRepository's distributionAutoCorrDocEnabled flag in a property object, so
 * generic code can read and write it through get and set.
 */
package com.zallador.a3pos.utils

import kotlin.jvm.internal.MutablePropertyReference0Impl
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

// Bound reference to RemoteSettingsRepository.distributionAutoCorrDocEnabled.
internal class DistributionAutoCorrDocEnabledProperty(
    receiver: Any?
) : MutablePropertyReference0Impl(
    receiver,
    RemoteSettingsRepository::class.java,
    "distributionAutoCorrDocEnabled",
    "getDistributionAutoCorrDocEnabled()Z",
    0
) {
    /**
     * The receiver must be a RemoteSettingsRepository, or the cast throws ClassCastException.
     */
    override fun get(): Any? = (receiver as RemoteSettingsRepository).distributionAutoCorrDocEnabled

    override fun set(value: Any?) {
        (receiver as RemoteSettingsRepository).distributionAutoCorrDocEnabled = value as Boolean
    }
}
