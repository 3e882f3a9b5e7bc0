/*
 * Default search start used by SearchExternalDocumentsUseCase: 1 January 2013, 06:00, in the
 * system time zone read when first initialized.
 */
package sk.aldatra.kit.provider.documents.domain.usecase

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.toInstant

internal val defaultDateFrom: Instant = LocalDate(2013, 1, 1).atTime(LocalTime(6, 0, 0)).toInstant(TimeZone.currentSystemDefault())
