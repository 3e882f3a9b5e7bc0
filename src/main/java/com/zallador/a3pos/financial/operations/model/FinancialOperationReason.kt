/*
 * Pairs a reason's text with whether it is LOCAL or REMOTE.
 */
package com.zallador.a3pos.financial.operations.model

data class FinancialOperationReason(
    val type: Type,
    val text: String
) {
    enum class Type {
        LOCAL,
        REMOTE
    }
}
