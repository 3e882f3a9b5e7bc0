/*
 * Starts device activation by forwarding the caller's details to ActivationsRepository. It takes
 * deviceType from ProjectConfig, so callers never pass it.
 */
package sk.aldatra.kit.provider.activations.domain.usecases

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.activations.data.model.InitActivationStatus
import sk.aldatra.kit.provider.activations.domain.ActivationsRepository
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

class InitActivationUseCase(
    private val activationsRepository: ActivationsRepository,
    private val projectConfig: ProjectConfig
) {

    /**
     * modelNumber has a default but precedes required parameters, so a caller can omit it only by
     * naming the following arguments, for example invoke(serialNumber = s, companyId = c, ...).
     * The repository then receives an empty string for it.
     */
    operator fun invoke(
        serialNumber: String,
        modelNumber: String = "",
        companyId: String,
        companyCountryCode: String,
        businessCountryCode: String,
        phoneNumber: String
    ): Flow<Resource<InitActivationStatus, FailureType.Network>> {
        return activationsRepository.initActivation(
            deviceType = projectConfig.deviceType,
            serialNumber = serialNumber,
            modelNumber = modelNumber,
            companyId = companyId,
            companyCountryCode = companyCountryCode,
            businessCountryCode = businessCountryCode,
            phoneNumber = phoneNumber
        )
    }

}
