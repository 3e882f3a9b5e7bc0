/*
 * Pushes the company's bank accounts for this device, identified by device type and serial number.
 * It returns true only when both the serial number lookup and the repository synchronization give
 * a non-null result.
 */
package sk.aldatra.kit.provider.synchronization.company

import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.company.domain.CompanyRepository
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.tool.common.successOrNull

class SynchronizeBankAccountsUseCase(
    private val serialNumberRepository: SerialNumberRepository,
    private val companyRepository: CompanyRepository,
    private val projectConfig: ProjectConfig,
) {

    suspend operator fun invoke(): Boolean {
        val appVersion = projectConfig.deviceType

        val serialNumber = serialNumberRepository.getSerialNumber().successOrNull() ?: return false

        // The returned value is discarded; only a null result matters here, and it turns into
        // false.
        companyRepository.synchronizeBankAccounts(
            deviceType = appVersion,
            serialNumber = serialNumber,
        ).successOrNull() ?: return false

        return true
    }
}
