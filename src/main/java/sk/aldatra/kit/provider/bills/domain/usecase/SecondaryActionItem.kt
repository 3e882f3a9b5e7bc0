/*
 * Enumerates the three secondary actions that can be offered for a bill.
 */
package sk.aldatra.kit.provider.bills.domain.usecase

enum class SecondaryActionItem {
    UPDATE_NOTES,
    UPDATE_VAT,
    SELECT_SECONDARY_VAT,
}
