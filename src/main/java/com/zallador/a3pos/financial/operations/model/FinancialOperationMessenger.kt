/*
 * Carries a financial operation's amount as text, plus an optional reference code, drawer status
 * and reason.
 */
package com.zallador.a3pos.financial.operations.model

import java.math.BigDecimal

/**
 * JvmOverloads lets Java callers leave out trailing optional arguments.
 */
data class FinancialOperationMessenger @JvmOverloads constructor(
    val amount: String,
    val referenceCode: String? = null,
    val cashDrawerStatus: BigDecimal? = null,
    val reason: String? = null,
)
