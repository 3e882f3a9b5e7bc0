/*
 * Declares a contract for clearing and inserting remote settings, and for observing, as a stream,
 * the settings changed locally since a given instant.
 */
package sk.aldatra.kit.provider.settings.remote.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSetting

public interface RemoteSettingsManager {

    public suspend fun clearAndInsert(remoteSettings: List<RemoteSetting>)

    public fun getLocallyChangedRemoteSettings(fromDate: Instant): Flow<List<RemoteSetting>>
}
