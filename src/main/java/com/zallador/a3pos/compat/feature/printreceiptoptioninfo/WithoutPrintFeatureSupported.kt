package com.zallador.a3pos.compat.feature.printreceiptoptioninfo

import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

/**
 * Sends the print option of the document: 0 prints it, 1 leaves the paper out (no print, or
 * e-mail only).
 */
internal object WithoutPrintFeatureSupported : WithoutPrintFeature {

    override fun isWithoutPrintFeatureSupported(): Boolean = true

    override fun appendWithoutPrintCommands(
        commands: MutableList<String>,
        printDocumentOption: RemoteSettingKey.PrintDocumentOptions.Option
    ) {
        val withoutPrint = printDocumentOption == RemoteSettingKey.PrintDocumentOptions.Option.NO_PRINT ||
            printDocumentOption == RemoteSettingKey.PrintDocumentOptions.Option.EMAIL
        commands.add("FTPRNOPT" + if (withoutPrint) 1 else 0)
    }
}
