package com.zallador.a3pos

import android.content.ComponentName
import android.content.pm.PackageManager
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.startup.Initializer

/**
 * The app's Application as the host process starts it (robolectric.properties): on a device the
 * androidx.startup provider of the manifest runs its initializers (WorkManager, process lifecycle,
 * the app's own) before Application.onCreate; Robolectric does not start providers, so this does.
 */
class HostApplication : AldaTraApplication() {
    override fun onCreate() {
        val provider = packageManager.getProviderInfo(
            ComponentName(this, InitializationProvider::class.java), PackageManager.GET_META_DATA,
        )
        provider.metaData?.keySet()?.forEach { name ->
            @Suppress("UNCHECKED_CAST")
            AppInitializer.getInstance(this).initializeComponent(Class.forName(name) as Class<out Initializer<Any>>)
        }
        super.onCreate()
    }
}
