/*
 * Lets blocking callers, including Java through JvmStatic, get a reference code from the
 * provider's suspending lookup.
 */
package com.zallador.a3pos.financial.operations

import kotlinx.coroutines.runBlocking
import sk.aldatra.kit.provider.referencecode.domain.ReferenceCodeProvider

object FinancialOperationUtils {

    @JvmStatic
    fun generateReferenceCode(referenceCodeProvider: ReferenceCodeProvider): String =
        runBlocking {
            referenceCodeProvider.referenceString()
        }
}
