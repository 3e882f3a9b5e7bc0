/*
 * Runs a database block on the given dispatcher and returns the last inserted row id.
 */
package sk.aldatra.kit.provider.appmanagement.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import sk.aldatra.kit.provider.appmanagement.AppManagementDatabase

suspend fun AppManagementDatabase.runAndGetLastInsertRowId(
  coroutineDispatcher: CoroutineDispatcher,
  block: suspend AppManagementDatabase.() -> Unit,
): Long = withContext(coroutineDispatcher) {
  block()
  // Reads the id only after block has finished. executeAsOne requires exactly one result row.
  utilQueries.lastInsertRowid().executeAsOne()
}
