package com.zallador.a3pos

import android.app.Service
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Handler
import android.os.IBinder
import android.provider.Settings
import org.robolectric.Robolectric

/**
 * The app's Application as the host process starts it (robolectric.properties): on a device the
 * providers of the manifest (androidx.startup's initializers, Firebase's start) are created before
 * Application.onCreate; Robolectric does not start providers, so this does. Likewise the system
 * creates a bound service of the manifest and hands its binder to the connection (Firebase's
 * session service); Robolectric connects with no binder, so this binds the app's own services.
 * The device's Android id is set, which the app's serial numbers derive from.
 */
class HostApplication : AldaTraApplication() {
    private var providersStarted = false

    override fun onCreate() {
        // AldaTraApplication re-posts onCreate until the serial numbers are ready: the providers start once.
        if (!providersStarted) {
            providersStarted = true
            // A device has its Android id (64 bits in hex) from the first boot; Robolectric's settings have none.
            if (Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) == null)
                Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "5c3f9a1e7d2b4a60")
            packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
                .providers.orEmpty().sortedByDescending { it.initOrder }.forEach { info ->
                    (Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, info)
                }
        }
        super.onCreate()
    }

    private val services = mutableMapOf<String, IBinder?>()
    private val connections = mutableSetOf<ServiceConnection>()

    override fun bindService(service: Intent, conn: ServiceConnection, flags: Int): Boolean {
        val info = packageManager.resolveService(service, 0)?.serviceInfo
        if (info == null || info.packageName != packageName) return super.bindService(service, conn, flags)
        connections += conn
        Handler(mainLooper).post {
            @Suppress("UNCHECKED_CAST")
            val binder = services.getOrPut(info.name) {
                Robolectric.buildService(Class.forName(info.name) as Class<Service>, service).create().get().onBind(service)
            }
            if (conn in connections) conn.onServiceConnected(ComponentName(this, info.name), binder)
        }
        return true
    }

    override fun unbindService(conn: ServiceConnection) {
        if (!connections.remove(conn)) super.unbindService(conn)
    }
}
