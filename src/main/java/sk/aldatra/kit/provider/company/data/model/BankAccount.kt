/*
 * Holds one bank account as callers receive it, copied field by field from a database row.
 */
package sk.aldatra.kit.provider.company.data.model

data class BankAccount(
    val iban: String,
    val name: String,
    val swift: String,
    val active: Boolean,
)
