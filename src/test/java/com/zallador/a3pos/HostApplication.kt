package com.zallador.a3pos

import android.app.Service
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.IBinder
import android.provider.Settings
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import com.zallador.a3pos.utils.RxBus
import io.reactivex.disposables.Disposable
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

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
            // A device's package manager names the app's process after the package when the manifest names none
            // (Robolectric leaves it null, and WorkManager runs work only in the app's default process).
            if (applicationInfo.processName == null) applicationInfo.processName = packageName
            // Each test's Application is a new process on a device: androidx.startup and WorkManager keep their
            // instances in statics, which would stay bound to the first test's Application, and the app's RxBus
            // would still deliver to the screens of earlier tests.
            // (The portal API client's pooled connections, too, would outlive the portal replacement of an earlier test.)
            listOf(AppInitializer::class.java to "sInstance", WorkManagerImpl::class.java to "sDefaultInstance", WorkManagerImpl::class.java to "sDelegatedInstance",
                com.zallador.a3pos.api.generator.PortalApiGenerator2::class.java to "INSTANCE")
                .forEach { (type, field) -> type.getDeclaredField(field).apply { isAccessible = true }.set(null, null) }
            (RxBus::class.java.getDeclaredField("subscriptions").apply { isAccessible = true }.get(null) as MutableMap<*, *>)
                .apply { values.forEach { (it as Disposable).dispose() }; clear() }
            // A device's process dies on an uncaught exception; the tests share one JVM, so the host prints it
            // (Crashlytics' handler, installed by its provider below, hands on to this one instead of exiting).
            Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("FATAL EXCEPTION ${t.name}: ${e.stackTraceToString()}") }
            // A device has its Android id (64 bits in hex) from the first boot; Robolectric's settings have none.
            if (Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) == null)
                Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "5c3f9a1e7d2b4a60")
            // A device on a network has an address and validated internet access; Robolectric's default network has neither, so
            // the app's connectivity state stays Lost and its settings synchronization never runs, and WorkManager's CONNECTED
            // constraint (connected and validated) is never met, so the app's network workers never run.
            val cm = getSystemService(ConnectivityManager::class.java)
            shadowOf(cm).setLinkProperties(cm.activeNetwork, LinkProperties().apply { addLinkAddress(LinkAddress("10.0.2.15/24")) })
            cm.getNetworkCapabilities(cm.activeNetwork)?.let { shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, shadowOf(shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) }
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
