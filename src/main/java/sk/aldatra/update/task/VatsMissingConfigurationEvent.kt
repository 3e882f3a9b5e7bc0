package sk.aldatra.update.task

import sk.aldatra.kit.tool.logging.Event

/**
 * Supplies an error-level verbose logging event with no exception attached, stating that the VAT
 * download cannot proceed because configuration is missing.
 */
internal object VatsMissingConfigurationEvent : () -> Event {

    override fun invoke(): Event {
        return Event.Error.Verbose(
            "startDownloadVatsAsyncTask(): Failure: Native protocol is not communicable (missing configuration)."
        )
    }
}
