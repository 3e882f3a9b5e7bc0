/*
 * Reads the first stored articles timestamp and converts it to a local date-time in the system's
 * current time zone, returning null when nothing was stored.
 */
package sk.aldatra.kit.provider.codelists.articles.domain

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import sk.aldatra.kit.provider.codelists.common.data.CodeListsSettingsDataSource

class GetArticlesTimestampUseCase(
    private val codeListsSettingsDataSource: CodeListsSettingsDataSource,
) {

    suspend operator fun invoke(): LocalDateTime? {
        // Instant.parse expects an ISO-8601 instant string and throws on text it cannot parse.
        return codeListsSettingsDataSource.articlesTimestamp.firstOrNull()?.let { timestamp ->
            Instant.parse(timestamp).toLocalDateTime(TimeZone.currentSystemDefault())
        }
    }
}
