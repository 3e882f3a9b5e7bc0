/*
 * Serializable wrapper holding a list of BankAccountDto entries under the bankAccounts key.
 */
package sk.aldatra.kit.provider.server.company.data.model

import kotlinx.serialization.Serializable

@Serializable
data class BankAccountsDto(val bankAccounts: List<BankAccountDto>)
