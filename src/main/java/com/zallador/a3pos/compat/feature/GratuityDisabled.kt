/*
 * Returned by GratuityFeature.getInstance when the version check fails; it always reports gratuity
 * as disabled.
 */
package com.zallador.a3pos.compat.feature

internal object GratuityDisabled : GratuityFeature {
    override fun isGratuityEnabled(): Boolean = false
}
