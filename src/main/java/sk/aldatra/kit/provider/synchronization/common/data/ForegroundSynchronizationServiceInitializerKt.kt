/*
 * Extension that reads the synchronization config from Hilt's application-level graph through the
 * entry point, so non-injected classes can use it.
 */
@file:JvmName("ForegroundSynchronizationServiceInitializerKt")

package sk.aldatra.kit.provider.synchronization.common.data

import android.content.Context
import dagger.hilt.android.EntryPointAccessors
import sk.aldatra.kit.provider.synchronization.common.domain.model.SynchronizationProviderConfig

internal fun Context.getConfig(): SynchronizationProviderConfig {
    // fromApplication resolves the component through the application context, so any Context works
    // here.
    val hiltEntryPoint = EntryPointAccessors.fromApplication(
        context = this,
        entryPoint = ForegroundSynchronizationServiceInitializerEntryPoint::class.java,
    )
    return hiltEntryPoint.config
}
