/*
 * Called as a plain function with a failure type, it writes a verbose info event through the
 * repository's log, and the message names that failure.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.logging.Event

internal class SynchronizeFailureLogger(
    private val impl: ArticlesRepositoryImpl,
) : (FailureType) -> Unit {
    override operator fun invoke(type: FailureType) {
        impl.log { Event.Info.Verbose("VAT groups synchronization failed: $type") }
    }
}
