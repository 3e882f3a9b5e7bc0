/*
 * Keeps the serial number in local settings under one key. Reads are a flow of the stored string
 * or null, and writes run on the injected IO dispatcher.
 */
package sk.aldatra.kit.provider.platform.serialnumber.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository

/**
 * The read flow and setSerialNumber both use this key, so they address the same entry.
 */
private const val SERIAL_NUMBER_KEY = "serial_number"

class SerialNumberSettingsDataSource(
    private val localSettingsRepository: LocalSettingsRepository,
    private val ioCoroutineDispatcher: CoroutineDispatcher
) {

    val serialNumber: Flow<String?> =
        localSettingsRepository.getStringFlow(SERIAL_NUMBER_KEY)

    suspend fun setSerialNumber(serialNumber: String?) {
        withContext(ioCoroutineDispatcher) {
            localSettingsRepository.putOrRemove(SERIAL_NUMBER_KEY, serialNumber)
        }
    }
}
