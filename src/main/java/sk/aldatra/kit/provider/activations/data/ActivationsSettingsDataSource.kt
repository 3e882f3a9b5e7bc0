/*
 * Persists the pairing id in a named observable settings store. Reads are synchronous, writes run
 * on the injected IO dispatcher, and one flow created at construction observes the same key.
 */
package sk.aldatra.kit.provider.activations.data

import com.russhwolf.settings.ObservableSettings
import com.russhwolf.settings.coroutines.getStringOrNullFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import sk.aldatra.kit.tool.settings.SettingsBuilder
import sk.aldatra.kit.tool.settings.putOrRemove

private const val PAIRING_ID_KEY = "pairingId"

private const val SETTINGS_NAME = "provider_activations"

class ActivationsSettingsDataSource(
    settingsBuilder: SettingsBuilder,
    private val ioCoroutineDispatcher: CoroutineDispatcher,
) {
    private val settings: ObservableSettings = settingsBuilder
        .setName(SETTINGS_NAME)
        .build()

    /**
     * Built once, so every getPairingIdFlow caller shares it; it emits null while no id is stored.
     */
    private val pairingIdFlow: Flow<String?> = settings.getStringOrNullFlow(PAIRING_ID_KEY)

    fun getPairingId(): String? {
        return settings.getStringOrNull(PAIRING_ID_KEY)
    }

    fun getPairingIdFlow(): Flow<String?> {
        return pairingIdFlow
    }

    // A null pairing id removes the stored value.
    suspend fun setPairingId(pairingId: String?) {
        // Runs the store write on the IO dispatcher instead of the caller's context.
        withContext(ioCoroutineDispatcher) {
            settings.putOrRemove(PAIRING_ID_KEY, pairingId)
        }
    }
}
