/*
 * Immutable row of the bankAccount table, read and written by BankAccountQueries.
 */
package sk.aldatra.kit.provider.company

public data class BankAccount(
  public val iban: String,
  public val name: String,
  public val swift: String,
  public val active: Boolean,
)
