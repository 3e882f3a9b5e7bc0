/*
 * Reports support and appends one command: the FTREASON prefix followed directly by the reason
 * text.
 */
package com.zallador.a3pos.compat.feature

internal object FinancialOperationReasonFeatureSupported : FinancialOperationReasonFeature {

    override fun isFinancialOperationReasonFeatureSupported(): Boolean = true

    override fun appendFinancialOperationReasonCommands(
        commands: MutableList<String>, reason: String
    ) {
        commands += "FTREASON$reason"
    }
}
