/*
 * Extends PrintDevice with two abstract boolean checks, one for printer status and one for paper
 * status.
 */
package sk.aldatra.kit.provider.printing.device

abstract class ExternalPrintDevice : PrintDevice() {

    abstract fun checkPrinterStatusGood(): Boolean

    abstract fun checkPaperStatusGood(): Boolean

}
