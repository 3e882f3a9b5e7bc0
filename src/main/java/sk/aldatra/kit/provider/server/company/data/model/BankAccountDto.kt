/*
 * Serializable bank-account record holding an IBAN, a name, a SWIFT code and an active flag.
 */
package sk.aldatra.kit.provider.server.company.data.model

import kotlinx.serialization.Serializable

@Serializable
data class BankAccountDto(
    val iban: String,
    val name: String,
    val swift: String,
    val active: Boolean
)
