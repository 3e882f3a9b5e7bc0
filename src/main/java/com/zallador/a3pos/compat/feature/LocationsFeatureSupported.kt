/*
 * Returned by LocationsFeature.getInstance when the version check passes; it always reports
 * support.
 */
package com.zallador.a3pos.compat.feature

internal object LocationsFeatureSupported : LocationsFeature {
    override fun areLocationsSupported(): Boolean = true
}
