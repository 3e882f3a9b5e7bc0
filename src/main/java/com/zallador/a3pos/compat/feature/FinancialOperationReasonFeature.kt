/*
 * getInstance decides from a version string, through isVersionSupport with major and minor
 * minimums, whether a reason can go with financial operations; the object it returns both reports
 * support and appends the reason command to the caller's list.
 */
package com.zallador.a3pos.compat.feature

import com.zallador.a3pos.compat.isVersionSupport

interface FinancialOperationReasonFeature {

    fun isFinancialOperationReasonFeatureSupported(): Boolean
    fun appendFinancialOperationReasonCommands(commands: MutableList<String>, reason: String)

    companion object {

        fun getInstance(version: String?): FinancialOperationReasonFeature {
            return if (
                version.isVersionSupport(
                    minMajor = 2004002,
                    minMinor = 72171
                )
            ) FinancialOperationReasonFeatureSupported
            else FinancialOperationReasonFeatureNotSupported
        }

    }
}
