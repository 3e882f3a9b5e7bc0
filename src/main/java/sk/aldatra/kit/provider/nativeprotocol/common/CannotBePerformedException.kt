package sk.aldatra.kit.provider.nativeprotocol.common

/**
 * Fiscal printer is in such mode that the requested action cannot be performed.
 * For example: ftOpenCash transaction cannot be performed when Retail&Service is printing.
 *
 * @param printingWillContinue Flag indicating whether the printing in fiscal printer will continue.
 */
class CannotBePerformedException(
    override val printingWillContinue: Boolean
) : PrintingInProgressException()
