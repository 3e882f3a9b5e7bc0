/*
 * Feeds the reference code provider with the shop number, the POS number and the last withdrawal
 * reference, each read from SPManager at the time of the call.
 */
package com.zallador.a3pos.financial.operations

import com.zallador.a3pos.utils.SPManager
import sk.aldatra.kit.provider.referencecode.domain.ReferenceCodeConfigProvider

class ReferenceCodeConfigProviderImpl(private val spManager: SPManager) :
    ReferenceCodeConfigProvider {

    /**
     * If tillInfo or the number is null, toString on the null gives the text "null".
     */
    override suspend fun getShopNumber() = spManager.tillInfo?.shopNumber.toString()

    override suspend fun getPosNumber() = spManager.tillInfo?.posNumber.toString()

    override suspend fun getLastWithdrawalDocumentReference() = spManager.financialOperationLastWithdrawalDocumentReference
}
