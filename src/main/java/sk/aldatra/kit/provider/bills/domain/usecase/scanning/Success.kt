/*
 * The parser sets compactPlu to the PLU digits without leading zeros, never empty.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.scanning

sealed interface Success : Ean13PluDataResult {
    val compactPlu: String
}
