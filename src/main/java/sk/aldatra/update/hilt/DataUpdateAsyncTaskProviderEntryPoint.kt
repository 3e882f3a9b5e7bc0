/*
 * Declares a Hilt entry point installed in SingletonComponent, exposing the DataUpdateAsyncTasks
 * binding to non-injected callers.
 */
package sk.aldatra.update.hilt

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import sk.aldatra.update.task.DataUpdateAsyncTasks

@EntryPoint
@InstallIn(SingletonComponent::class)
interface DataUpdateAsyncTaskProviderEntryPoint {
    fun getDataUpdateAsyncTasks(): DataUpdateAsyncTasks
}
