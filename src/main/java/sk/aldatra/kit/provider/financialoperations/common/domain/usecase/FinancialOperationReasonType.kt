/*
 * The two cash-operation kinds that have selectable reason lists.
 */
package sk.aldatra.kit.provider.financialoperations.common.domain.usecase

enum class FinancialOperationReasonType {
    DEPOSIT,
    WITHDRAW,
}
