/*
 * Returned by GratuityFeature.getInstance when the version check passes; it always reports
 * gratuity as enabled.
 */
package com.zallador.a3pos.compat.feature

internal object GratuityEnabled : GratuityFeature {
    override fun isGratuityEnabled(): Boolean = true
}
