/*
 * Decides from the fiscal app version whether the FTEMAIL command may be written, then appends it
 * to a command list. getInstance compares the version with a fixed minimum through
 * isVersionSupport and returns one of two stateless singletons. Callers keep that instance and use
 * it both to ask about support and to append commands. With the unsupported instance, appending
 * adds nothing.
 */
package com.zallador.a3pos.compat.feature.printreceiptoptioninfo

import com.zallador.a3pos.compat.isVersionSupport
import com.zallador.a3pos.models.PrintReceiptOptionInfo
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

/**
 * Newer fiscal apps can send the document to the customer's e-mail (FTEMAIL) instead of, or
 * besides, printing it.
 */
interface SendToEmailFeature {

    fun isSendToEmailFeatureSupported(): Boolean

    fun appendSendToEmailCommands(commands: MutableList<String>, printReceiptOptionInfo: PrintReceiptOptionInfo)

    companion object {

        // The nullable version goes straight to isVersionSupport. WithoutPrintFeature.getInstance
        // passes the same three minimums, so both features switch on for the same versions.
        fun getInstance(version: String?): SendToEmailFeature {
            return if (
                version.isVersionSupport(
                    minMajor = 2003009,
                    minMinor = 72177,
                    minPatch = 64389
                )
            ) SendToEmailFeatureSupported
            else SendToEmailFeatureNotSupported
        }
    }
}

internal object SendToEmailFeatureSupported : SendToEmailFeature {
    override fun isSendToEmailFeatureSupported(): Boolean = true

    override fun appendSendToEmailCommands(commands: MutableList<String>, printReceiptOptionInfo: PrintReceiptOptionInfo) {
        val email = printReceiptOptionInfo.customerEmail
        // A line is added just when both conditions hold. For example, option EMAIL with an
        // address of only spaces adds nothing, and option EMAIL with address A adds the single
        // string FTEMAIL followed by A, with no separator.
        if (printReceiptOptionInfo.printDocumentOption == RemoteSettingKey.PrintDocumentOptions.Option.EMAIL && !email.isNullOrBlank()) {
            commands.add("FTEMAIL" + email)
        }
    }
}

internal object SendToEmailFeatureNotSupported : SendToEmailFeature {
    override fun isSendToEmailFeatureSupported(): Boolean = false

    /**
     * Leaves the list as it was for any option, so an unsupported app gets no FTEMAIL line.
     */
    override fun appendSendToEmailCommands(commands: MutableList<String>, printReceiptOptionInfo: PrintReceiptOptionInfo) = Unit
}
