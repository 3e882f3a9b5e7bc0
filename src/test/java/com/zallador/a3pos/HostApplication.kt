package com.zallador.a3pos

import android.content.ContentProvider
import android.content.pm.PackageManager

/**
 * The app's Application as the host process starts it (robolectric.properties): on a device the
 * providers of the manifest (androidx.startup's initializers, Firebase's start) are created before
 * Application.onCreate; Robolectric does not start providers, so this does.
 */
class HostApplication : AldaTraApplication() {
    override fun onCreate() {
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
            .providers.orEmpty().sortedByDescending { it.initOrder }.forEach { info ->
                (Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, info)
            }
        super.onCreate()
    }
}
