/*
 * Reads and writes one nullable boolean in local settings under the shared key. Reads come back as
 * a flow, and writes suspend on the IO dispatcher.
 */
package sk.aldatra.kit.provider.codelists.closures.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.codelists.closures.domain.ClosuresSettingsLocalDataSource
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository

internal class ClosuresSettingsLocalDataSourceImpl(
    private val localSettingsRepository: LocalSettingsRepository,
    private val ioCoroutineDispatcher: CoroutineDispatcher
) : ClosuresSettingsLocalDataSource {

    /**
     * Created once at construction, so every getter call returns this same flow instance.
     */
    private val forceOldVatRatesDailyClosure = localSettingsRepository.getBooleanFlow(
        key = FORCE_OLD_VAT_RATES_DAILY_CLOSURE_KEY
    )

    override fun getForceOldVatRatesDailyClosure(): Flow<Boolean?> = forceOldVatRatesDailyClosure

    override suspend fun setForceOldVatRatesDailyClosure(forceDailyClosure: Boolean?) {
        // Runs the write on the injected dispatcher, and the caller suspends until it completes.
        withContext(ioCoroutineDispatcher) {
            localSettingsRepository.putOrRemove(
                key = FORCE_OLD_VAT_RATES_DAILY_CLOSURE_KEY,
                value = forceDailyClosure
            )
        }
    }
}
