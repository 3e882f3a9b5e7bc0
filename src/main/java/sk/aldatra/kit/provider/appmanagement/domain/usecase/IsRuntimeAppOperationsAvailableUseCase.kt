/*
 * Reports whether at least one runtime app operation is available. A null result from
 * successOrNull gives false, and so does an empty list.
 */
package sk.aldatra.kit.provider.appmanagement.domain.usecase

import sk.aldatra.kit.tool.common.successOrNull

class IsRuntimeAppOperationsAvailableUseCase(
    private val getRuntimeAppOperationsUseCase: GetRuntimeAppOperationsUseCase
) {
    suspend operator fun invoke(): Boolean {
        val operations = getRuntimeAppOperationsUseCase().successOrNull()
        return operations?.isNotEmpty() == true
    }
}
