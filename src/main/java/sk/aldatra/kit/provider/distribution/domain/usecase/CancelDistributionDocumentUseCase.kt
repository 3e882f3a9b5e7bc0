/*
 * Cancels one distribution document by first reporting the CANCELED status through the repository
 * and then deleting the document, but only after that update succeeds.
 */
package sk.aldatra.kit.provider.distribution.domain.usecase

import sk.aldatra.kit.provider.distribution.domain.model.DistributionDocument
import sk.aldatra.kit.provider.distribution.domain.model.UpdateStatus
import sk.aldatra.kit.provider.distribution.domain.repository.DistributionRepository
import sk.aldatra.kit.tool.common.successOrNull

class CancelDistributionDocumentUseCase(
    private val distributionRepository: DistributionRepository,
) {

    suspend operator fun invoke(id: DistributionDocument.Id): Boolean {
        val result = distributionRepository.updateDistributionStatus(listOf(id to UpdateStatus.CANCELED))
        // On failure successOrNull gives null, so the delete is skipped, the document is kept, and
        // false is returned.
        return result.successOrNull()?.let {
            distributionRepository.deleteDocument(id)
            true
        } ?: false
    }

}
