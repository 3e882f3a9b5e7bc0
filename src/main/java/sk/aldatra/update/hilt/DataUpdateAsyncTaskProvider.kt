/*
 * Lets code outside Hilt injection, including Java callers through @JvmStatic, obtain
 * DataUpdateAsyncTasks from the application-level Hilt component.
 */
package sk.aldatra.update.hilt

import android.content.Context

import dagger.hilt.android.EntryPointAccessors

import kotlin.jvm.JvmStatic

import sk.aldatra.update.task.DataUpdateAsyncTasks

object DataUpdateAsyncTaskProvider {

    @JvmStatic
    fun getInstance(context: Context): DataUpdateAsyncTasks {
        // fromApplication looks up the application from the given context, so any context in the
        // app yields the same component.
        val entryPoint = EntryPointAccessors.fromApplication(
            context,
            DataUpdateAsyncTaskProviderEntryPoint::class.java
        )
        return entryPoint.getDataUpdateAsyncTasks()
    }
}
