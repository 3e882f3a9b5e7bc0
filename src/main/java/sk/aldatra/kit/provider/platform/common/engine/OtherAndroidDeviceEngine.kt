/*
 * Installs, updates and uninstalls apps on a generic Android device through PackageInstaller, and
 * reads version strings from Build. Configuration, sound alerts and reboot are reported as
 * unsupported. Install and update share one path. A session is created and opened, and a session
 * callback built around the suspended continuation is registered. The APK bytes are then streamed
 * into the session, and the session is committed with a broadcast IntentSender aimed at
 * UserConfirmationIntentReceiver. Uninstall suspends until the first of three outcomes: the
 * matching removal broadcast, a one-minute timeout, or cancellation; each of these unregisters the
 * receiver.
 */
package sk.aldatra.kit.provider.platform.common.engine

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.PackageInstaller
import android.content.pm.PackageInstaller.SessionParams.MODE_FULL_INSTALL
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.io.files.Path
import sk.aldatra.kit.provider.platform.common.InstallOrUpdateSessionCallback
import sk.aldatra.kit.provider.platform.common.receiver.UserConfirmationIntentReceiver
import sk.aldatra.kit.provider.platform.config.domain.model.PlatformConfig
import sk.aldatra.kit.provider.platform.config.domain.model.PlatformOperationResult
import sk.aldatra.kit.provider.platform.config.domain.model.PlatformResult
import sk.aldatra.kit.tool.common.extension.resumeIfActive
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Milliseconds passed to delay in uninstallApp; once it elapses, a still-active uninstall resolves
 * to Uninstallation.Aborted.
 */
private const val UNINSTALL_OPERATION_TIMEOUT: Long = 60000L // 60 seconds

internal class OtherAndroidDeviceEngine(
    private val context: Context
) : DeviceEngine {

    private val log by lazy { Logging("OtherAndroidDeviceEngine") }

    override val isRebootBySdkSupported: Boolean = false

    /**
     * Every config is rejected without being inspected, whatever number is passed, including none.
     */
    override fun setPlatformConfig(
        vararg platformConfigs: PlatformConfig
    ): PlatformResult = PlatformResult.UNSUPPORTED_ON_THIS_PLATFORM

    /**
     * SDK_INT is an integer and is returned as its decimal string, so API level 34 becomes "34".
     */
    override suspend fun getSdkVersion(): String = Build.VERSION.SDK_INT.toString()

    override suspend fun getAndroidVersion(): String = Build.VERSION.RELEASE

    override suspend fun getFirmwareVersion(): String = Build.ID

    override suspend fun notifyWithSoundAlert(soundLength: Int): PlatformOperationResult =
        PlatformOperationResult.Failure.DeviceEngine.Unsupported

    /**
     * Install and update differ only in the session name written into the session and the failure
     * handed to the callback; both use a full-install session.
     */
    override suspend fun installApp(path: Path): PlatformOperationResult =
        installOrUpdateApp(
            path = path,
            sessionName = APP_INSTALL_INSTALLATION_SESSION,
            sessionParam = MODE_FULL_INSTALL,
            onFailure = PlatformOperationResult.Failure.Installation.BaseError
        )

    /**
     * The update session name also selects Update.BaseError in commit's error branch, because
     * commit compares names rather than using the failure passed here.
     */
    override suspend fun updateApp(path: Path): PlatformOperationResult =
        installOrUpdateApp(
            path = path,
            sessionName = APP_UPDATE_INSTALLATION_SESSION,
            sessionParam = MODE_FULL_INSTALL,
            onFailure = PlatformOperationResult.Failure.Update.BaseError
        )

    /**
     * Suspends until the session callback or commit's error path resumes the continuation.
     * registeredCallback lives outside the suspend block so the finally can unregister the
     * callback after the coroutine resumes, throws or is cancelled.
     */
    @Suppress("DEPRECATION")
    private suspend fun installOrUpdateApp(
        path: Path,
        sessionName: String,
        sessionParam: Int,
        onFailure: PlatformOperationResult.Failure
    ): PlatformOperationResult {
        val packageInstaller = context.packageManager.packageInstaller
        var registeredCallback: InstallOrUpdateSessionCallback? = null
        return try {
            suspendCancellableCoroutine<PlatformOperationResult> { continuation ->

        val apkFile = File(path.toString())
        // The new session id is also the request code of the confirmation PendingIntent built in
        // commit.
        val sessionId = createSessionId(packageInstaller, sessionParam)
        val session = packageInstaller.openSession(sessionId)
        log { Event.Info.All("Opened session id: $sessionId.") }

        val callback = InstallOrUpdateSessionCallback(
            continuation = continuation,
            onFailureType = onFailure
        )
        // The callback is registered before commit below and is delivered on the main thread.
        packageInstaller.registerSessionCallback(callback, Handler(Looper.getMainLooper()))
        // Set only after registration succeeds, so if createSession or openSession throws, the
        // finally has nothing to unregister.
        registeredCallback = callback

        // commit runs synchronously inside the suspend block and, on any exception, resumes the
        // continuation itself with a base error.
        commit(
            session = session,
            sessionName = sessionName,
            apkFile = apkFile,
            sessionId = sessionId,
            packageInstaller = packageInstaller,
            sessionCallback = callback,
            continuation = continuation
        )

        // Detaches the callback as soon as the caller is cancelled while waiting on the installer.
        continuation.invokeOnCancellation {
            packageInstaller.unregisterSessionCallback(callback)
        }
            }
        } finally {
            registeredCallback?.let { packageInstaller.unregisterSessionCallback(it) }
        }
    }

    /**
     * Streams the APK into the session in CAPACITY-sized chunks, syncs, closes both streams and
     * commits. On any exception it unregisters the callback, abandons the session and resumes the
     * caller with a failure chosen from sessionName. The session is closed in every case.
     */
    @Suppress("CyclomaticComplexMethod", "NestedBlockDepth")
    private fun commit(
        session: PackageInstaller.Session,
        sessionName: String,
        apkFile: File,
        sessionId: Int,
        packageInstaller: PackageInstaller,
        sessionCallback: InstallOrUpdateSessionCallback,
        continuation: CancellableContinuation<PlatformOperationResult>
    ) {
        var packageStream: OutputStream? = null
        var apkStream: FileInputStream? = null
        try {
            // Offset 0 and length -1 open the write without declaring a total size.
            packageStream = session.openWrite(sessionName, 0, -1)
            apkStream = FileInputStream(apkFile)
            val apkChannel = apkStream.channel
            val buffer = ByteBuffer.allocate(CAPACITY)
            // read returns the number of bytes read. flip limits the buffer to those bytes, so a
            // final partial read of 3000 bytes writes only 3000 of the 8192, and clear resets the
            // buffer for the next read.
            while (apkChannel.read(buffer) > 0) {
                buffer.flip()
                packageStream.write(buffer.array(), 0, buffer.limit())
                buffer.clear()
            }

            // fsync needs the stream still open. Both streams are then closed and nulled so the
            // finally skips them, and commit happens only after all data is written.
            session.fsync(packageStream)
            apkStream.close()
            apkStream = null
            packageStream.close()
            packageStream = null

            // The installer's status broadcast goes to UserConfirmationIntentReceiver, which
            // starts any confirmation activity the broadcast carries.
            session.commit(createUserConfirmationIntentSender(sessionId = sessionId))
            log { Event.Info.All("Session $sessionId committed.") }
        } catch (e: Exception) {
            log { Event.Error.Verbose("Error installing application.", e) }
            packageInstaller.unregisterSessionCallback(sessionCallback)
            // Abandoning is skipped when the id equals -1, and a SecurityException while
            // abandoning is only logged, so the caller still gets a result.
            if (sessionId != -1) {
                try {
                    packageInstaller.abandonSession(sessionId)
                } catch (abandonError: SecurityException) {
                    log { Event.Error.Verbose("Error abandoning session.", abandonError) }
                }
            }
            // The failure comes from comparing sessionName, not from the onFailure given to
            // installOrUpdateApp; any name other than the install one yields Update.BaseError.
            continuation.resumeIfActive(
                if (sessionName == APP_INSTALL_INSTALLATION_SESSION) {
                    PlatformOperationResult.Failure.Installation.BaseError
                } else {
                    PlatformOperationResult.Failure.Update.BaseError
                }
            )
        } finally {
            // Only streams left open by an exception are non-null here.
            packageStream?.close()
            apkStream?.close()
            session.close()
        }
    }

    private fun createSessionId(
        packageInstaller: PackageInstaller,
        sessionParam: Int
    ) = packageInstaller.createSession(PackageInstaller.SessionParams(sessionParam))

    /**
     * Resolves to Success when the removal broadcast names packageName, or to
     * Uninstallation.Aborted after UNINSTALL_OPERATION_TIMEOUT. If uninstall throws, the receiver
     * is unregistered and the exception propagates out of the suspend block.
     */
    override suspend fun uninstallApp(packageName: String): PlatformOperationResult =
        suspendCancellableCoroutine { continuation ->
            log { Event.Info.Verbose("Uninstalling application: $packageName") }
            val packageInstaller = context.packageManager.packageInstaller
            // Uninstall always uses request code 0, whereas installs use their session id.
            val intentSender = createUserConfirmationIntentSender(sessionId = 0)
            log { Event.Info.Verbose("Uninstalling application: $packageName with intent sender $intentSender") }

            var jobTimeout: Job? = null

            // The removal broadcast for the requested package decides the result. A removal of any
            // other package is ignored.
            val broadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    log { Event.Info.Verbose("onReceive: $intent") }
                    when (intent.action) {
                        Intent.ACTION_PACKAGE_REMOVED,
                        Intent.ACTION_PACKAGE_FULLY_REMOVED -> {}
                        else -> {
                            log { Event.Info.Verbose("Uninstall action not received.") }
                            return
                        }
                    }
                    // For a package: URI the scheme-specific part is the package name, so
                    // package:com.example.app gives com.example.app; a missing data URI gives
                    // null, which never matches.
                    val uninstalledPackage = intent.data?.encodedSchemeSpecificPart
                    if (uninstalledPackage == packageName) {
                        log { Event.Info.Verbose("Uninstall action for package $packageName received.") }
                        continuation.resumeIfActive(PlatformOperationResult.Success)
                    } else {
                        log { Event.Info.Verbose("Uninstall action for different ($uninstalledPackage) package received.") }
                        return
                    }

                    // Reached only after a matching broadcast, so unrelated removals leave the
                    // receiver and the timeout in place.
                    jobTimeout?.cancel()
                    context.unregisterReceiver(this)
                }
            }

            // Package broadcasts carry a package: URI, so the filter needs this scheme to match
            // them.
            val intentFilter = IntentFilter().apply {
                addAction(Intent.ACTION_PACKAGE_REMOVED)
                addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED)
                addDataScheme("package")
            }

            // Registered before uninstall is called, so an early removal broadcast still reaches
            // the receiver.
            ContextCompat.registerReceiver(
                context,
                broadcastReceiver,
                intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )

            try {
                packageInstaller.uninstall(packageName, intentSender)
            } catch (e: Exception) {
                context.unregisterReceiver(broadcastReceiver)
                throw e
            }

            // Gives up waiting for the removal broadcast after one minute.
            jobTimeout = CoroutineScope(Dispatchers.Main).launch {
                delay(UNINSTALL_OPERATION_TIMEOUT)
                log { Event.Info.Verbose("Uninstall action timed out.") }
                context.unregisterReceiver(broadcastReceiver)
                continuation.resumeIfActive(PlatformOperationResult.Failure.Uninstallation.Aborted)
            }
            jobTimeout.start()

            // Cancellation stops the timer and unregisters the receiver.
            continuation.invokeOnCancellation {
                jobTimeout?.cancel()
                context.unregisterReceiver(broadcastReceiver)
            }
        }

    /**
     * The request code keeps PendingIntents for the same intent apart. FLAG_MUTABLE lets the
     * installer fill in its status extras, and FLAG_ONE_SHOT lets the sender fire only once.
     */
    private fun createUserConfirmationIntentSender(sessionId: Int): IntentSender {
        val intent = Intent(context, UserConfirmationIntentReceiver::class.java)

        @Suppress("InlinedApi")
        val intentSender = PendingIntent.getBroadcast(
            context,
            sessionId,
            intent,
            PendingIntent.FLAG_ONE_SHOT.or(PendingIntent.FLAG_MUTABLE)
        ).intentSender
        log { Event.Info.Verbose("User confirmation intent sender: $intentSender") }
        return intentSender
    }

    override suspend fun reboot(): PlatformOperationResult =
        PlatformOperationResult.Failure.DeviceEngine.Unsupported

    /**
     * Session names double as the name of the file written into the session; CAPACITY is the copy
     * buffer size, 8192 bytes.
     */
    private companion object {
        const val APP_INSTALL_INSTALLATION_SESSION = "app_install"
        const val APP_UPDATE_INSTALLATION_SESSION = "app_update"
        const val CAPACITY = 8 * 1024
    }
}
