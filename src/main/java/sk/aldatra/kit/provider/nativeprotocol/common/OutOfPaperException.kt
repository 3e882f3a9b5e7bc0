package sk.aldatra.kit.provider.nativeprotocol.common

/**
 * Out of paper in fiscal printer.
 *
 * @param printingWillContinue Flag indicating will the printing in fiscal printer continue
 * when paper is loaded.
 */
class OutOfPaperException(
    override val printingWillContinue: Boolean
) : PrintingInProgressException()
