/*
 * Wraps one repository lookup as a callable use case that returns the repository's flow for the
 * distribution document with the given id.
 */
package sk.aldatra.kit.provider.distribution.domain.usecase

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.distribution.domain.model.DistributionDocument
import sk.aldatra.kit.provider.distribution.domain.repository.DistributionRepository

class GetDistributionDocumentUseCase(
    private val distributionRepository: DistributionRepository
) {

    /**
     * Passes the repository flow through unchanged, so its emissions and timing follow the
     * repository.
     */
    operator fun invoke(id: DistributionDocument.Id): Flow<DistributionDocument?> =
        distributionRepository.getDocument(id)
}
