/*
 * Customer-account capability whose implementation is picked by getInstance from a version string
 * through isVersionSupport; callers then ask about support, get status or verification command
 * arrays for a customer number, or have account commands appended to a list they own.
 */
package com.zallador.a3pos.compat.feature

import com.zallador.a3pos.compat.isVersionSupport
import com.zallador.a3pos.fragments.customerAccountPanel.CustomerAccountPacket

interface CustomerAccountFeature {

    fun isCustomerAccountFeatureSupported(): Boolean
    fun createCustomerAccountStatusCommands(customerNumber: Int): Array<String>
    fun createCustomerAccountVerificationCodeCommands(customerNumber: Int): Array<String>
    fun appendCustomerAccountCommands(
        commands: MutableList<String>,
        customerAccountPacket: CustomerAccountPacket
    )

    companion object {

        fun getInstance(version: String?): CustomerAccountFeature {
            return if (
                version.isVersionSupport(
                    minMajor = 2003005
                )
            ) CustomerAccountFeatureSupported
            else CustomerAccountFeatureNotSupported
        }

    }
}
