/*
 * Returned by LocationsFeature.getInstance when the version check fails; it always reports no
 * support.
 */
package com.zallador.a3pos.compat.feature

internal object LocationsFeatureNotSupported : LocationsFeature {
    override fun areLocationsSupported(): Boolean = false
}
