/*
 * Variant used when the version check passes; it always reports the default as on.
 */
package com.zallador.a3pos.compat.feature

internal object ExternalSoftwareFlagFeatureEnabled : ExternalSoftwareFlagFeature {
    override fun isDefaultUseExternalSoftwareEnabled(): Boolean = true
}
