package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event

/**
 * Supplies an error-level verbose logging event with no exception attached, stating that the VAT
 * download cannot proceed without a paired device serial number.
 */
internal object VatsMissingSerialEvent : () -> Event {

    override fun invoke(): Event {
        return Event.Error.Verbose(
            "startDownloadVatsAsyncTask(): Failure: Paired device serial number is null or not available."
        )
    }
}
