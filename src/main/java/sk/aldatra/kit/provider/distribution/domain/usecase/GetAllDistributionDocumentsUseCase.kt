/*
 * Streams the repository's documents for a search query and re-sorts each emitted list by the
 * field chosen with SortByType, with the largest or latest values first.
 */
package sk.aldatra.kit.provider.distribution.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.distribution.domain.model.DistributionDocument
import sk.aldatra.kit.provider.distribution.domain.repository.DistributionRepository

class GetAllDistributionDocumentsUseCase(
    private val distributionRepository: DistributionRepository,
) {

    /**
     * The sort runs inside map, so every new emission from the repository is sorted again. All
     * four orders are descending: prices 5, 12, 8 come out as 12, 8, 5, and equal keys keep the
     * repository's order because Kotlin's sorting is stable.
     */
    operator fun invoke(
        searchQuery: String,
        sortByType: SortByType = SortByType.DATE,
    ): Flow<List<DistributionDocument>> = distributionRepository.getAllDocuments(searchQuery).map { documents ->
        when (sortByType) {
            SortByType.DATE -> documents.sortedByDescending {
                it.date
            }

            SortByType.NUMBER -> documents.sortedByDescending {
                it.documentNumber
            }

            SortByType.PRICE -> documents.sortedByDescending {
                it.priceTotalInclVat
            }

            SortByType.TYPE -> documents.sortedByDescending {
                it.documentType
            }
        }
    }

}
