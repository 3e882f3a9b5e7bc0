/*
 * Compares two sets of index-and-rate pairs and returns true when they differ, logging both sets
 * at verbose level if so.
 */
package sk.aldatra.kit.provider.codelists.vatgroups.domain

import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

object AreExistingValidVatGroupsDifferentUseCase {

    /**
     * Created on first use, not when the object loads.
     */
    private val log by lazy { Logging("AreExistingValidVatGroupsDifferentUseCase") }

    operator fun invoke(
        existingIndexes: Set<IndexAndRate>,
        newIndexes: Set<IndexAndRate>,
    ): Boolean {
        // Set equality ignores order and uses data-class equals on both fields, so {(1, 20.0)} and
        // {(1, 20.5)} count as different.
        val areDifferent = existingIndexes != newIndexes

        if (areDifferent) {
            log { Event.Info.Verbose("VAT groups are different:") }
            log { Event.Info.Verbose("ORIGINAL: $existingIndexes") }
            log { Event.Info.Verbose("NEW     : $newIndexes") }
        } else {
            log { Event.Info.Verbose("VAT groups are the same.") }
        }

        return areDifferent
    }

    data class IndexAndRate(
        val index: Int,
        val value: Double,
    )
}
