/*
 * Exposes a repository's saleRequireLocationUpdate as a KMutableProperty0<Boolean>, forwarding
 * every get and set to that bound property.
 */
package com.zallador.a3pos.utils

import kotlin.reflect.KMutableProperty0
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

private class SaleRequireLocationUpdateProperty(
    private val currentInstance: RemoteSettingsRepository,
) : KMutableProperty0<Boolean> by (currentInstance::saleRequireLocationUpdate)
