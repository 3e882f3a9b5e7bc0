/*
 * Runs an external document search for a company and maps the repository's Resource flow onto this
 * class's two-case Result, logging failures and empty results.
 */
package sk.aldatra.kit.provider.documents.domain.usecase

import kotlinx.coroutines.flow.lastOrNull
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.documents.domain.model.ExternalDocument
import sk.aldatra.kit.provider.documents.domain.repository.DocumentsRepository
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class SearchExternalDocumentsUseCase(
    private val documentsRepository: DocumentsRepository,
) {

    private val log by lazy { Logging("SearchExternalDocumentsUseCase") }

    sealed interface Result {
        data class Success(val documents: List<ExternalDocument>) : Result
        /**
         * type stays null when the outcome did not come from a Resource.Failure.
         */
        data class Failure(val type: FailureType? = null) : Result
    }

    suspend operator fun invoke(
        companyId: String,
        dateFrom: Instant = defaultDateFrom,
        reference: String? = null,
    ): Result {

        // lastOrNull collects the whole flow and keeps only its final emission, so intermediate
        // states are ignored; an empty flow gives null.
        return when (val latest = documentsRepository.searchExternalDocuments(companyId, dateFrom, reference).lastOrNull()) {

            is Resource.Failure -> {
                log { Event.Error.Critical("Failed to search external documents: ${latest.type}") }
                Result.Failure(latest.type)
            }

            is Resource.Success -> {
                if (latest.data.isEmpty()) {
                    log { Event.Info.Verbose("No external documents found") }
                }
                Result.Success(latest.data)
            }

            else -> {
                // Reached for null and for any Resource state other than Success or Failure,
                // reported as a failure without a type.
                Result.Failure()
            }
        }
    }
}
