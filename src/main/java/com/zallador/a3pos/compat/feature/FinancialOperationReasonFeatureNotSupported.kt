/*
 * Fallback that reports no support and returns without changing the command list, so the reason is
 * dropped.
 */
package com.zallador.a3pos.compat.feature

internal object FinancialOperationReasonFeatureNotSupported : FinancialOperationReasonFeature {

    override fun isFinancialOperationReasonFeatureSupported(): Boolean = false

    override fun appendFinancialOperationReasonCommands(
        commands: MutableList<String>, reason: String
    ) = Unit
}
