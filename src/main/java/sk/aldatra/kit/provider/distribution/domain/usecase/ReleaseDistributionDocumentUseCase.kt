/*
 * Releases a distribution document by asking the repository to set its status to READY_TO_DOWNLOAD
 * and then deleting it through the same repository.
 */
package sk.aldatra.kit.provider.distribution.domain.usecase

import sk.aldatra.kit.provider.distribution.domain.model.DistributionDocument
import sk.aldatra.kit.provider.distribution.domain.model.UpdateStatus
import sk.aldatra.kit.provider.distribution.domain.repository.DistributionRepository
import sk.aldatra.kit.tool.common.successOrNull

class ReleaseDistributionDocumentUseCase(
    private val distributionRepository: DistributionRepository
) {

    /**
     * Returns true after the status update succeeds and the delete is called, and false if the
     * update fails.
     */
    suspend operator fun invoke(id: DistributionDocument.Id): Boolean {
        val result = distributionRepository.updateDistributionStatus(
            listOf(id to UpdateStatus.READY_TO_DOWNLOAD)
        )
        val successOrNull = result.successOrNull()
        if (successOrNull != null) {
            // Deletion comes after the status update, so a failed update never removes the
            // document.
            distributionRepository.deleteDocument(id)
            return true
        }
        return false
    }
}
