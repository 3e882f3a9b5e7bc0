/*
 * Supported variant that builds each text command by putting the customer number or code directly
 * after a fixed prefix, with no separator.
 */
package com.zallador.a3pos.compat.feature

import com.zallador.a3pos.fragments.customerAccountPanel.CustomerAccountPacket

internal object CustomerAccountFeatureSupported : CustomerAccountFeature {
    override fun isCustomerAccountFeatureSupported(): Boolean = true

    override fun createCustomerAccountStatusCommands(customerNumber: Int): Array<String> =
        arrayOf("FTCUSTSTATUS$customerNumber")

    override fun createCustomerAccountVerificationCodeCommands(customerNumber: Int): Array<String> =
        arrayOf("FTCUSTVERIFY$customerNumber")

    override fun appendCustomerAccountCommands(
        commands: MutableList<String>,
        customerAccountPacket: CustomerAccountPacket
    ): Unit = with(customerAccountPacket) {
        // The customer command is always added first, and the verification-code command is added
        // only when the packet's code is non-null; for example, customer 42 with code 7 adds
        // FTCUSTOMER42 and then FTCUSTVERIFICATIONCODE7.
        commands += "FTCUSTOMER${customerNumber}"
        verificationCode?.let { commands += "FTCUSTVERIFICATIONCODE${it}" }
    }
}
