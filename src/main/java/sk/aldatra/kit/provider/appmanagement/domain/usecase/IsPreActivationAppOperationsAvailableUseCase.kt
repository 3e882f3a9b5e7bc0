/*
 * Reports whether any pre-activation app operations exist for the given country.
 */
package sk.aldatra.kit.provider.appmanagement.domain.usecase

import sk.aldatra.kit.tool.common.successOrNull

class IsPreActivationAppOperationsAvailableUseCase(
    private val getPreActivationAppOperationsUseCase: GetPreActivationAppOperationsUseCase
) {
    suspend operator fun invoke(countryCode: String?): Boolean {
        // A null country code skips the lookup entirely. A null result from successOrNull gives
        // false, and so does an empty list.
        val operations = countryCode?.let { getPreActivationAppOperationsUseCase(it) }
            ?.successOrNull()
        return operations?.isNotEmpty() == true
    }
}
