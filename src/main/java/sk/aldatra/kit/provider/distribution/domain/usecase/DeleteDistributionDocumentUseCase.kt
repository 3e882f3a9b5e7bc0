/*
 * Deletes one distribution document by id, passing straight to the repository with no status
 * update, unlike the cancel use case.
 */
package sk.aldatra.kit.provider.distribution.domain.usecase

import sk.aldatra.kit.provider.distribution.domain.model.DistributionDocument
import sk.aldatra.kit.provider.distribution.domain.repository.DistributionRepository

class DeleteDistributionDocumentUseCase(
    private val distributionRepository: DistributionRepository,
) {

    suspend operator fun invoke(id: DistributionDocument.Id) {
        distributionRepository.deleteDocument(id)
    }

}
