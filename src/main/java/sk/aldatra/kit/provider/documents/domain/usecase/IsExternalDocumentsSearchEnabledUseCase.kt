/*
 * Decides whether external document search is on: it requires a serial number first, then reads
 * the flag from the device repository, and answers false with a critical log whenever either step
 * gives nothing.
 */
package sk.aldatra.kit.provider.documents.domain.usecase

import kotlinx.coroutines.flow.firstOrNull
import sk.aldatra.kit.provider.device.domain.DeviceRepository
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.tool.common.successOrNull
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class IsExternalDocumentsSearchEnabledUseCase(
    private val serialNumberRepository: SerialNumberRepository,
    private val deviceRepository: DeviceRepository,
) {

    private val log by lazy { Logging("IsExternalDocumentsSearchEnabledUseCase") }

    suspend operator fun invoke(): Boolean {
        // Only the presence of a serial number matters; its value is discarded.
        serialNumberRepository.getSerialNumber().successOrNull() ?: run {
            log { Event.Error.Critical("Failed to check if external documents search is enabled: serial number is null.") }
            return false
        }

        // firstOrNull takes just the first emitted value, so a flow that completes without
        // emitting yields null and the method returns false.
        val externalDocsSearchEnabled = deviceRepository.getExternalDocsSearchEnabled().firstOrNull()

        if (externalDocsSearchEnabled == null) {
            log { Event.Error.Critical("Failed to check if external documents search is enabled.") }
            return false
        }

        log { Event.Info.Verbose("External documents search is enabled: $externalDocsSearchEnabled") }
        return externalDocsSearchEnabled
    }
}
