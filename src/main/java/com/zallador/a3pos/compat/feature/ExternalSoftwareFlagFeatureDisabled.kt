/*
 * Variant used when the version check fails; it always reports the default as off.
 */
package com.zallador.a3pos.compat.feature

internal object ExternalSoftwareFlagFeatureDisabled : ExternalSoftwareFlagFeature {
    override fun isDefaultUseExternalSoftwareEnabled(): Boolean = false
}
