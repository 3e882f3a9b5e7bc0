/*
 * Keeps remote settings in a local database. Reads come back as a flow of query results mapped to
 * domain objects. A bulk replace clears the table and refills it inside one transaction, and all
 * database work runs on the injected IO dispatcher.
 */
package sk.aldatra.kit.provider.settings.remote.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.remote.RemoteSettingsDatabase
import sk.aldatra.kit.provider.settings.remote.RemoteSettingQueries
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsManager
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSetting
import sk.aldatra.kit.tool.database.asListFlow

internal class RemoteSettingsManagerImpl(
    private val database: RemoteSettingsDatabase,
    private val ioCoroutineDispatcher: CoroutineDispatcher,
) : RemoteSettingsManager {
    /**
     * Reads the queries object from the database on each access instead of keeping its own copy.
     */
    private val queries: RemoteSettingQueries
        get() = database.remoteSettingQueries

    override fun getLocallyChangedRemoteSettings(fromDate: Instant): Flow<List<RemoteSetting>> {
        // Each list of rows emitted for the date filter is mapped one by one to RemoteSetting.
        return queries.selectLocalChangedSettings(fromDate).asListFlow(ioCoroutineDispatcher).map { entities ->
            entities.map { it.toRemoteSetting() }
        }
    }

    override suspend fun clearAndInsert(remoteSettings: List<RemoteSetting>) {
        withContext(ioCoroutineDispatcher) {
            // Delete and inserts commit together: if a mapping or insert throws, the deletion is
            // rolled back too.
            queries.transaction {
                queries.deleteAll()
                val entities = remoteSettings.map { it.toSetting() }
                entities.forEach { queries.insertOrReplaceSetting(it) }
            }
        }
    }
}
