/*
 * Runs a database block on the given dispatcher, then returns the row id that the utility query
 * reports once that block has finished.
 */
package sk.aldatra.kit.provider.codelists.common.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import sk.aldatra.kit.provider.codelists.CodeListsDatabase

suspend fun CodeListsDatabase.runAndGetLastInsertRowId(
    coroutineDispatcher: CoroutineDispatcher,
    block: suspend CodeListsDatabase.() -> Unit,
): Long = withContext(coroutineDispatcher) {
    block()
    // This runs after block completes and inside the same withContext call; executeAsOne expects
    // exactly one result row.
    utilQueries.lastInsertRowid().executeAsOne()
}
