package com.zallador.a3pos.update

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.gson.JsonParser
import com.zallador.a3pos.AldaTraApplication
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sk.aldatra.kit.feature.appmanagement.domain.AppManagementType
import sk.aldatra.kit.feature.appmanagement.presentation.AppManagementActivity
import sk.aldatra.kit.feature.appmanagement.presentation.runtime.RuntimeAppManagementScreenViewModel
import sk.aldatra.kit.provider.appmanagement.data.AppOperationCheckWorker
import sk.aldatra.kit.provider.appmanagement.data.FileDownloadWorker
import sk.aldatra.kit.provider.appmanagement.data.FileDownloadWorkerEntryPoint
import sk.aldatra.kit.provider.appmanagement.di.AppManagementModule
import sk.aldatra.kit.provider.appmanagement.domain.AppOperationRepository
import sk.aldatra.kit.provider.appmanagement.domain.model.FileRemoteSource
import sk.aldatra.kit.provider.appmanagement.domain.model.OperationPriority
import sk.aldatra.kit.provider.appmanagement.domain.model.OperationType
import sk.aldatra.kit.provider.appmanagement.domain.model.RuntimeAppOperation
import sk.aldatra.kit.provider.appmanagement.domain.model.RuntimeAppOperationResult
import sk.aldatra.kit.provider.appmanagement.domain.model.local.Operation
import sk.aldatra.kit.provider.appmanagement.domain.usecase.GetRuntimeAppOperationsUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.ValidateAppOperationsUseCase
import sk.aldatra.kit.provider.appmanagement.domain.usecase.scheduling.RescheduleAppOperationFilesDownloadUseCase
import sk.aldatra.kit.provider.platform.information.domain.PlatformInformationRepository
import sk.aldatra.kit.provider.platform.information.domain.model.PackageInformation
import sk.aldatra.kit.provider.platform.serialnumber.data.SerialNumberLocalDataSource
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.successOrNull
import stubservers.Servers

/** The app-operation worker takes a runtime install from the portal, its file is downloaded, and the runtime screen postpones it. */
@RunWith(RobolectricTestRunner::class)
class AppManagementJobsTest {

    /**
     * Typed as the application class so that Hilt entry points can be taken from it.
     */
    private val app = ApplicationProvider.getApplicationContext<AldaTraApplication>()

    @Before
    fun setUp() {
        Servers.start(setOf(Servers.Kind.PORTAL))
    }

    @After
    fun tearDown() = Servers.stop()

    @Test
    fun runtimeInstallIsDownloadedThenPostponed() {
        // The portal's deviceUpdates entry is keyed by this serial, so the check worker finds the
        // update; !! fails the test if there is no serial.
        val serial = runBlocking { SerialNumberLocalDataSource(app).getSerialNumber() }!!
        File(Servers.options.dir, "updates").mkdirs()
        // The file name matches the operation's Resources FileName; the 2048 bytes come from each
        // index truncated to a byte.
        File(Servers.options.dir, "updates/launcher-2.0.apk").writeBytes(ByteArray(2048) { it.toByte() })
        // One runtime INSTALL with TaskId 5; later assertions look for remoteTaskId 5.
        Servers.data!!.current.getAsJsonObject("deviceUpdates").add(serial, JsonParser.parseString("""
            {"Updates": {"Runtime": [{"ProductName": "Launcher", "PackageName": "sk.aldatra.launcher", "VersionName": "2.0",
              "VersionCode": 20, "ValidFrom": 0, "Priority": "NORMAL", "Operation": "INSTALL", "TaskId": 5, "VersionId": 9,
              "Resources": [{"Url": "https://mobile.service.example/update", "FileName": "launcher-2.0.apk"}]}]}}
        """))

        // The check worker must succeed and leave a download pending in the repository.
        assertEquals(ListenableWorker.Result.success(), runBlocking { AppOperationCheckWorker(app, workerParameters()).doWork() })
        val repository = EntryPointAccessors.fromApplication(app, FileDownloadWorkerEntryPoint::class.java).appManagementRepository
        assertTrue(runBlocking { repository.hasPendingDownloads() })

        // The download worker must take the operation to PREPARED; single() fails if there is none
        // or more than one.
        assertEquals(ListenableWorker.Result.success(), runBlocking { FileDownloadWorker(app, workerParameters()).doWork() })
        val prepared = runBlocking { repository.getAppOperationsByStatus(arrayOf(Operation.Status.PREPARED)) }
        assertEquals(5, prepared.single().remoteTaskId)

        // the runtime screen offers the prepared install; the cashier postpones it
        AppManagementActivity.start(app, AppManagementType.Runtime())
        // The shadow returns the intent that start() issued, so the activity gets the Runtime type
        // it was started with.
        val activity = Robolectric.buildActivity(AppManagementActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        ViewModelProvider(activity)[RuntimeAppManagementScreenViewModel::class.java].onPostpone()
        // Polls for up to 10 s of real time, idling the main looper every 20 ms, because the
        // postponed status is written asynchronously.
        val deadline = System.currentTimeMillis() + 10_000
        var postponed = emptyList<Operation>()
        while (postponed.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
            postponed = runBlocking { repository.getAppOperationsByStatus(arrayOf(Operation.Status.POSTPONED)) }
        }
        assertEquals(5, postponed.single().remoteTaskId)
        // Postponing also closes the screen.
        assertTrue(activity.isFinishing)
    }

    /** The check worker reschedules the file download (cancel, then schedule) while the earlier download still waits: the new one stays to run. */
    @Test
    fun rescheduledDownloadIsNotCancelledWithTheEarlierOne() {
        val workManager = WorkManager.getInstance(app)
        val reschedule = RescheduleAppOperationFilesDownloadUseCase(AppManagementModule.provideAppManagementScheduler(workManager))
        // The second call cancels and schedules again while the first work still waits; the newly
        // scheduled work must survive that cancel.
        reschedule()
        reschedule()

        val downloads = workManager.getWorkInfosForUniqueWork("AppManagementDownloaderWork").get()
        // At least one work under the unique name must not be cancelled; the list's text is the
        // failure message.
        assertTrue(downloads.toString(), downloads.any { it.state != WorkInfo.State.CANCELLED })
        // Cancels and waits for the remaining work, so it does not run after the test.
        workManager.cancelUniqueWork("AppManagementDownloaderWork").result.get()
    }

    /** The portal's runtime operations are validated: the install is offered, the uninstall of an app not installed is not. */
    @Test
    fun runtimeOperationsKeepOnlyTheValidOnes() {
        val install = RuntimeAppOperation("Launcher", "sk.aldatra.launcher", "2.0", 20, OperationType.INSTALL,
            FileRemoteSource("launcher-2.0.apk", "https://mobile.service.example/update", null), OperationPriority.NORMAL, 5, 9)
        // The uninstall differs only by package, operation type and taskId 6.
        val uninstall = install.copy(packageName = "sk.aldatra.other", operationType = OperationType.UNINSTALL, taskId = 6)
        val portal = object : AppOperationRepository {
            override fun getPreActivationOperations(countryCode: String) = emptyFlow<Nothing>()
            override fun getRuntimeOperations() = flowOf(Resource.Success(listOf(install, uninstall)))
            override suspend fun setRuntimeOperationStatus(runtimeAppOperationResult: RuntimeAppOperationResult) = Unit
        }
        // No installed packages, so the uninstall has nothing to act on. getPlatformInformation
        // throws, so the test fails if validation ever calls it.
        val noApps = object : PlatformInformationRepository {
            override suspend fun getPlatformInformation() = throw UnsupportedOperationException()
            override fun getInstalledPackages(installedByUser: Boolean) = emptyList<PackageInformation>()
        }
        // successOrNull gives null for a non-success resource, which fails the equality.
        val operations = runBlocking { GetRuntimeAppOperationsUseCase(portal, ValidateAppOperationsUseCase(noApps))().successOrNull() }
        assertEquals(listOf(install), operations)
    }
}
