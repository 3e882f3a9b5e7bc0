/*
 * No-op variant returned when the version check fails: it reports no support, returns empty
 * command arrays and leaves the caller's list untouched, so every method can be called without
 * checking support first.
 */
package com.zallador.a3pos.compat.feature

import com.zallador.a3pos.fragments.customerAccountPanel.CustomerAccountPacket

internal object CustomerAccountFeatureNotSupported : CustomerAccountFeature {
    override fun isCustomerAccountFeatureSupported(): Boolean = false
    override fun createCustomerAccountStatusCommands(customerNumber: Int): Array<String> = emptyArray()
    override fun createCustomerAccountVerificationCodeCommands(customerNumber: Int): Array<String> =
        emptyArray()

    override fun appendCustomerAccountCommands(
        commands: MutableList<String>,
        customerAccountPacket: CustomerAccountPacket
    ) {
    }

}
