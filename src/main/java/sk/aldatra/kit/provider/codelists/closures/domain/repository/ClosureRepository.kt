package sk.aldatra.kit.provider.codelists.closures.domain.repository

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.codelists.closures.domain.model.Closure

/**
 * Contract for storing closures. Opening a closure with a number yields the Closure.Id used by
 * closeClosure, getById and setAsSent. lastClosureOrNull may return a still-open closure, while
 * lastClosedClosureOrNull returns only a closed one. Both give null when none exists.
 */
interface ClosureRepository {

    /**
     * Returns paged [Flow] of [Closure].
     */
    fun getPagedClosuresFlow(
        pageSize: Int
    ): Flow<PagingData<Closure>>

    /**
     * Receives the last closure even if it was not closed.
     */
    suspend fun lastClosureOrNull(): Closure?

    /**
     * Receives the last closed closure.
     */
    suspend fun lastClosedClosureOrNull(): Closure?

    /**
     * Opens a closure with the given number and returns opened [Closure.Id].
     */
    suspend fun openClosure(
        number: Long
    ): Closure.Id

    /**
     * Closes the closure.
     */
    suspend fun closeClosure(
        id: Closure.Id,
        protocolPairingNumber: Long?
    )

    /**
     * Tells if there are unsent closures.
     */
    suspend fun existsUnsentClosures(): Flow<Boolean>

    /**
     * Returns unsent closures.
     */
    suspend fun getUnsentClosures(): List<Closure>

    /**
     * Returns closure by [Closure.Id].
     */
    suspend fun getById(id: Closure.Id): Closure?

    /**
     * Mark closure as sent
     */
    suspend fun setAsSent(id: Closure.Id)

    /**
     * Returns if closure should be build using old VAT rates.
     */
    suspend fun getForceOldVatRatesDailyClosure(): Boolean

    /**
     * Sets the flag read by [getForceOldVatRatesDailyClosure].
     */
    suspend fun setForceOldVatRatesDailyClosure()
}
