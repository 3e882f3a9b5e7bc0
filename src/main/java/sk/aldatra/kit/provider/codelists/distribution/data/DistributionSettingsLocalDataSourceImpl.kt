/*
 * Persists the selected designation in local settings under one key: reads come back as a flow
 * from the settings repository, and writes run on the injected IO dispatcher.
 */
package sk.aldatra.kit.provider.codelists.distribution.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import sk.aldatra.kit.provider.codelists.distribution.domain.DistributionSettingsLocalDataSource
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository
import kotlinx.coroutines.flow.Flow

private const val DESIGNATION_KEY = "selected_designation"


internal class DistributionSettingsLocalDataSourceImpl(
    private val localSettingsRepository: LocalSettingsRepository,
    private val ioCoroutineDispatcher: CoroutineDispatcher,
) : DistributionSettingsLocalDataSource {


    /**
     * Created once at construction, so each getDesignation call returns this same flow instance.
     */
    private val designation: Flow<String?> =
        localSettingsRepository.getStringFlow(DESIGNATION_KEY)


    override fun getDesignation(): Flow<String?> = designation


    /**
     * The write switches to the IO dispatcher before touching the repository.
     */
    override suspend fun setDesignation(designation: String) = withContext(ioCoroutineDispatcher) {
        localSettingsRepository.putOrRemove(DESIGNATION_KEY, designation)
    }
}
