package sk.aldatra.kit.provider.nativeprotocol.common

/**
 * Subclasses must supply printingWillContinue. Catch this base type to handle out-of-paper and
 * cannot-be-performed together.
 */
abstract class PrintingInProgressException : NativeProtocolException() {

    /**
     * Was the printing interrupted or will the printing continue after the issue was fixed?
     *
     * Example of use:
     * if printingWillContinue is true, after paper was loaded, printing will be continued -
     * so the fiscal printer was busy printing longer, so you must wait until it's ready again.
     * If it's false, the printing didn't start (for example start of opening a cash drawer or similar).
     */
    abstract val printingWillContinue: Boolean
}
