/*
 * Adapts the local closure store and the closure settings store to the ClosureRepository contract,
 * turning ClosureEntity rows into Closure domain objects through the private mappers at the end of
 * the file. Opening or closing a closure clears the force-old-VAT-rates daily closure flag in
 * settings. setForceOldVatRatesDailyClosure sets that flag only when the selected business country
 * is Slovakia and the latest closure is open. Reading the flag yields false when settings emit
 * nothing. Paged listing wraps the data source's descending query in a Pager and maps each item.
 */
package sk.aldatra.kit.provider.codelists.closures.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Clock
import sk.aldatra.kit.provider.codelists.closures.data.ClosuresLocalDataSource
import sk.aldatra.kit.provider.codelists.closures.domain.ClosuresSettingsLocalDataSource
import sk.aldatra.kit.provider.codelists.closures.domain.model.Closure
import sk.aldatra.kit.provider.codelists.closures.domain.repository.ClosureRepository
import sk.aldatra.kit.provider.country.data.model.Country
import sk.aldatra.kit.provider.country.domain.CountryRepository
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.kit.provider.codelists.ClosureEntity
import sk.aldatra.kit.provider.codelists.closures.data.model.ClosureEntityStatus

class ClosureRepositoryImpl(
    private val closuresLocalDataSource: ClosuresLocalDataSource,
    private val closuresSettingsLocalDataSource: ClosuresSettingsLocalDataSource,
    private val countryRepository: CountryRepository,
) : ClosureRepository {

    /**
     * The logger is created on the first log call, not at construction.
     */
    private val log by lazy { Logging.invoke("ClosureRepositoryImpl") }

    override suspend fun lastClosureOrNull(): Closure? =
        closuresLocalDataSource.lastClosure()?.toClosure()

    override suspend fun lastClosedClosureOrNull(): Closure? =
        closuresLocalDataSource.lastClosedClosure()?.toClosure()

    override suspend fun openClosure(number: Long): Closure.Id {
        // The flag is cleared before the open row is inserted, and the returned id comes straight
        // from insertOpenClosure.
        closuresSettingsLocalDataSource.setForceOldVatRatesDailyClosure(false)
        return Closure.Id(closuresLocalDataSource.insertOpenClosure(number))
    }

    override suspend fun closeClosure(id: Closure.Id, protocolPairingNumber: Long?) {
        // The closing time is read from the system clock when this runs, and a null pairing number
        // is passed through unchanged.
        closuresLocalDataSource.closeClosure(
            id = id.value,
            closedAtUtc = Clock.System.now(),
            protocolPairingNumber = protocolPairingNumber
        )
        closuresSettingsLocalDataSource.setForceOldVatRatesDailyClosure(false)
    }

    override suspend fun setForceOldVatRatesDailyClosure() {
        // Only the first emitted country is taken, so an empty flow gives null, which the check
        // below treats as not Slovakia.
        val country = countryRepository.getSelectedBusinessCountry().firstOrNull()
        val closure = lastClosureOrNull()

        // With no stored closure this is false rather than an error.
        val isClosureOpened = closure?.status == Closure.Status.OPEN

        log { Event.Info.Verbose("setForceOldVatRatesDailyClosure [country: ${country}, isClosureOpened: ${isClosureOpened}.]") }

        // Example: Slovakia with the last closure CLOSED returns here without writing, so any
        // earlier flag value stays as it was.
        if (country != Country.Slovakia || !isClosureOpened) {
            log { Event.Info.Verbose("[forceOldVatRatesDailyClosure] flag is not required.") }
            return
        }

        log { Event.Info.Verbose("Setting [forceOldVatRatesDailyClosure=true] flag.") }
        closuresSettingsLocalDataSource.setForceOldVatRatesDailyClosure(true)
    }

    override suspend fun getForceOldVatRatesDailyClosure(): Boolean {
        // Both an empty flow and a null value become false.
        return closuresSettingsLocalDataSource.getForceOldVatRatesDailyClosure().firstOrNull() ?: false
    }

    override suspend fun getById(id: Closure.Id): Closure? =
        closuresLocalDataSource.selectById(id.value)?.toClosure()

    override suspend fun existsUnsentClosures(): Flow<Boolean> =
        closuresLocalDataSource.existsUnsentClosedClosures()

    override suspend fun getUnsentClosures(): List<Closure> =
        closuresLocalDataSource.selectUnsentClosedClosures().map { it.toClosure() }

    override suspend fun setAsSent(id: Closure.Id) {
        closuresLocalDataSource.setAsSent(id.value)
    }

    override fun getPagedClosuresFlow(pageSize: Int): Flow<PagingData<Closure>> {
        return Pager(
            config = PagingConfig(pageSize = pageSize),
            pagingSourceFactory = { closuresLocalDataSource.selectClosuresDesc() }
        ).flow.map { pagedList -> pagedList.map { it.toClosure() } }
    }

}

private fun ClosureEntity.toClosure() = Closure(
    id = Closure.Id(id),
    number = number,
    status = status.toClosureStatus(),
    dateClosedAtUtc = closed_at_utc,
    sentToPortalAtUtc = sent_to_portal_at_utc,
    protocolPairingNumber = protocol_pairing_number
)

/**
 * This when is exhaustive over the two entity statuses, so adding a new status stops this from
 * compiling until it is mapped.
 */
private fun ClosureEntityStatus.toClosureStatus() = when (this) {
    ClosureEntityStatus.OPEN -> Closure.Status.OPEN
    ClosureEntityStatus.CLOSED -> Closure.Status.CLOSED
}
