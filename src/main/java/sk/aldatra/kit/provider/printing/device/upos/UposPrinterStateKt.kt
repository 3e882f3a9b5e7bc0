/*
 * Combines several UposPrinterState flags into two derived checks using logical OR.
 */
package sk.aldatra.kit.provider.printing.device.upos

internal val UposPrinterState.isPaperOut
    get() = isPaperEnd || isLidOpened

internal val UposPrinterState.isDocumentOpened
    get() = isFiscalDocumentOpened || isNonFiscalDocumentOpened || isInvoiceOpened
