@file:JvmName("AnalyticsSolverKt")

package sk.aldatra.kit.tool.logging.analytics

import android.os.Bundle
import sk.aldatra.kit.tool.common.mapFirst

/**
 * Converts pairs of [EventParamKey]s and their values to an Android [Bundle]
 *
 * @param pairs common Kotlin pairs
 *
 * @return bundle with the given data - if [pairs] are empty, an empty bundle is returned
 */
fun bundleOf(vararg pairs: Pair<EventParamKey, Any>): Bundle {
    // Each EventParamKey is replaced by its string key, so the bundle is keyed by strings.
    val bundlePairs = pairs.mapFirst { it.key }
    // Fully qualified so the call reaches the androidx function, not this same-named one.
    return androidx.core.os.bundleOf(*bundlePairs)
}
