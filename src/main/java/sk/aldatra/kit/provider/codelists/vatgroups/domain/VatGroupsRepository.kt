/*
 * Declares the VAT group data source and a fixed fallback group list. Both getters emit lists
 * wrapped in Resource with a FailureType. synchronize emits Unit results, and VatGroupsAutoUpdater
 * treats any Failure it emits as an error to retry.
 */
package sk.aldatra.kit.provider.codelists.vatgroups.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.codelists.vatgroups.data.model.VatGroup
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

interface VatGroupsRepository {

    fun getVatGroups(): Flow<Resource<List<VatGroup>, FailureType>>
    /**
     * Has the same result shape as getVatGroups. GetVatIndexForCancelledBillItemUseCase reads
     * getVatGroups, not this one, so cancelled items can match groups outside this set.
     */
    fun getValidVatGroups(): Flow<Resource<List<VatGroup>, FailureType>>

    /**
     * Returns a cold flow, so each collection can start a new sync run. A retry in a caller
     * collects it again.
     */
    fun synchronize(): Flow<Resource<Unit, FailureType>>
}


/**
 * Five fixed groups valid for all time. Indices 3, 4 and 5 all carry a 0.0 rate. A first-match
 * lookup by rate 0.0 therefore resolves to index 3, never 4 or 5.
 */
fun getLegacy2024VatGroups(): List<VatGroup> = listOf(
    VatGroup(
        id = 1,
        index = VatGroup.Index(1),
        validFrom = Instant.DISTANT_PAST,
        validTo = Instant.DISTANT_FUTURE,
        value = 20.0
    ),
    VatGroup(
        id = 2,
        index = VatGroup.Index(2),
        validFrom = Instant.DISTANT_PAST,
        validTo = Instant.DISTANT_FUTURE,
        value = 10.0
    ),
    VatGroup(
        id = 3,
        index = VatGroup.Index(3),
        validFrom = Instant.DISTANT_PAST,
        validTo = Instant.DISTANT_FUTURE,
        value = 0.0
    ),
    VatGroup(
        id = 4,
        index = VatGroup.Index(4),
        validFrom = Instant.DISTANT_PAST,
        validTo = Instant.DISTANT_FUTURE,
        value = 0.0
    ),
    VatGroup(
        id = 5,
        index = VatGroup.Index(5),
        validFrom = Instant.DISTANT_PAST,
        validTo = Instant.DISTANT_FUTURE,
        value = 0.0
    )
)
