package com.zallador.a3pos.fragments.receipts

import com.zallador.a3pos.models.PrintReceiptOptionInfo
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

/**
 * Receives the way the user chose to deliver a document ([PrintReceiptExecutor]); without an
 * argument the document is printed.
 */
fun interface PrintReceiptOptionsHandler {
    fun print(printReceiptOptionInfo: PrintReceiptOptionInfo)

    fun print() = print(PrintReceiptOptionInfo(RemoteSettingKey.PrintDocumentOptions.Option.PRINT))
}
