/*
 * Lets code outside Hilt injection, including Java callers through the static getInstance, fetch
 * DocumentStatusRepository from the application's singleton graph.
 */
package sk.aldatra.database.documentstatus.di

import android.content.Context
import dagger.hilt.android.EntryPointAccessors
import sk.aldatra.database.documentstatus.domain.DocumentStatusRepository

object DocumentStatusRepositoryProvider {
    @JvmStatic
    fun getInstance(context: Context): DocumentStatusRepository {
        // fromApplication resolves the application context itself, so any Context can be passed.
        val hiltEntryPoint = EntryPointAccessors.fromApplication(context, DocumentStatusRepositoryProviderEntryPoint::class.java)
        return hiltEntryPoint.documentStatusRepository
    }
}
