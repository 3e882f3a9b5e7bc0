/*
 * Refreshes device state in two steps. It syncs the fiscal provider status, then looks up device
 * info by serial number and stores that info's company as the current company detail. A failure in
 * the second step is logged and ends the run early, and the caller gets no signal of it.
 */
package sk.aldatra.kit.provider.synchronization.device

import sk.aldatra.kit.provider.company.domain.CompanyRepository
import sk.aldatra.kit.provider.device.domain.DeviceRepository
import sk.aldatra.kit.provider.initialization.domain.toCompanyDetail
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.tool.common.successResultOrNull
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

internal class SynchronizeDeviceUseCase(
    private val deviceRepository: DeviceRepository,
    private val serialNumberRepository: SerialNumberRepository,
    private val companyRepository: CompanyRepository,
) {

    private val log: (() -> Event) -> Unit by lazy { Logging("SynchronizeDeviceUseCase") }

    suspend operator fun invoke() {
        // Its result is not checked, so the device info sync runs whether or not this step
        // succeeds.
        deviceRepository.syncFiscalProviderStatus()
        syncDeviceInfoData()
    }

    private suspend fun syncDeviceInfoData() {
        val serialNumber = serialNumberRepository.getSerialNumber().successResultOrNull {
            log {
                Event.Error.Critical("Serial number is not available.")
            }
        } ?: return

        log {
            Event.Info.Verbose("Getting device info for serial number: $serialNumber")
        }

        // On failure the Critical event is logged first. The null then falls into run, which logs
        // a Verbose note and returns, so the current company detail stays unchanged.
        val deviceInfo = deviceRepository.getDeviceInfo(serialNumber).successResultOrNull {
            log {
                Event.Error.Critical("Failed to get device info.")
            }
        } ?: run {
            log {
                Event.Info.Verbose("Device info is not available.")
            }
            return
        }

        log {
            Event.Info.Verbose("Device info: $deviceInfo")
        }

        val currentCompanyDetail = deviceInfo.companyInfo.toCompanyDetail()
        companyRepository.setCurrentCompanyDetail(currentCompanyDetail)
    }
}
