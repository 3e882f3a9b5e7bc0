/*
 * Pairs a number, held as a String, with an Instant.
 */
package sk.aldatra.kit.provider.codelists.bills.domain.repository

import kotlinx.datetime.Instant

data class UniqueNumberData(
    val number: String,
    val instant: Instant
)
