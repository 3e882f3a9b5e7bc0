/*
 * Builds an info log event noting that newly downloaded documents meet existing external
 * documents.
 */
package sk.aldatra.update.viewmodel

import sk.aldatra.kit.tool.logging.Event

internal object MergeOrReplaceEvent : () -> Event {

    override fun invoke(): Event =
        Event.Info.All(
            "ParkedDocumentResponse: new downloaded documents and existing ext. documents, asking for merge or replace"
        )
}
