/*
 * Checks for a newer app build and, when one is offered, downloads its APK, reporting each stage
 * as an AppUpdateResult through the optional Callback. checkForAppUpdate picks an endpoint by
 * first-run state and enqueues the request. The shared Retrofit callback maps the response, stops
 * on anything but UpdateAvailable and rejects file names that resolve outside the base directory.
 * It then either reports an existing file or calls downloadNewApk, which checks the headers,
 * streams the body to disk with storeToFile and reports the stored path.
 */
package com.zallador.a3pos.manager.portal.update

import android.content.Context
import android.os.Build
import com.zallador.a3pos.api.CloudApi
import com.zallador.a3pos.api.PortalApi
import com.zallador.a3pos.api.generator.CloudApiGenerator
import com.zallador.a3pos.api.generator.PortalApiGenerator2
import com.zallador.a3pos.api.models.AppVersionUpdateRequestData
import com.zallador.a3pos.api.models.AppVersionUpdateResponse
import com.zallador.a3pos.api.models.PreActivationUpdateConfig
import com.zallador.a3pos.manager.portal.update.model.AppUpdateResult
import com.zallador.a3pos.utils.SPManager
import okhttp3.ResponseBody
import retrofit2.Call
import sk.aldatra.kit.provider.device.data.Device
import sk.aldatra.kit.provider.device.data.device
import java.io.File
import java.io.IOException
import android.os.Environment
import retrofit2.Response
import java.io.FileOutputStream
import java.io.InputStream
import java.net.UnknownHostException


class PortalAppUpdateManagerImpl(private val applicationContext: Context) : PortalAppUpdateManager {

    /**
     * Read once per instance; on API 24 and later files go to app-private storage, below that to
     * the external Download folder.
     */
    private val isAtLeastN = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    /**
     * The trailing slash lets a file name be appended directly, as in "$FILES_DIR_PATH$fileName".
     */
    private val FILES_DIR_PATH = "${applicationContext.filesDir.path}/"

    /**
     * The lock only covers starting the requests; enqueue returns at once and the results arrive
     * later in Retrofit callbacks, outside the lock.
     */
    @Synchronized
    override fun checkForAppUpdate(callBack: PortalAppUpdateManager.Callback?) {
        // Currently, update over Portal is implemented only for the OtherAndroid devices.
        if (device !is Device.OtherAndroid) return

        val spManager = SPManager(applicationContext)
        val isFirstRun = spManager.isFirstRun()

        // Both branches report CheckStarted before enqueueing. The response type each call
        // returns, PreActivationUpdateConfig or AppVersionUpdateResponse, decides which mapper the
        // shared callback uses.
        when(isFirstRun) {
            true -> {
                callBack?.onResult(AppUpdateResult.CheckStarted)

                CloudApiGenerator
                    .createService(CloudApi::class.java)
                    .getPreActivationUpdateConfig()
                    .enqueue(getDownloadApkRetrofitCallback(callBack))
            }
            false -> {
                callBack?.onResult(AppUpdateResult.CheckStarted)

                PortalApiGenerator2
                    .getInstance()
                    .createService(PortalApi::class.java)
                    .getAppVersionUpdateData(
                        "6wE99Tke9M6hBddNVIbv6AlVawzygwytVsHfHE3jOTM=",
                        AppVersionUpdateRequestData().apply {
                            deviceType = "A3Mobile"
                            serialNumber = spManager.getDeviceId()
                        }
                    )
                    .enqueue(getDownloadApkRetrofitCallback(callBack))
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> getDownloadApkRetrofitCallback(outsideCallback: PortalAppUpdateManager.Callback?): retrofit2.Callback<T> {
        return object : retrofit2.Callback<T> {
            override fun onResponse(call: Call<T>, response: retrofit2.Response<T>) {
                // Any T other than the two supported types throws NotImplementedError inside
                // onResponse.
                val result = when(T::class.java) {
                    AppVersionUpdateResponse::class.java -> (response as retrofit2.Response<AppVersionUpdateResponse>).toAppUpdateResult()
                    PreActivationUpdateConfig::class.java -> (response as retrofit2.Response<PreActivationUpdateConfig>).toPreActivationAppUpdateResult()
                    else -> throw NotImplementedError("Download APK retrofit callback response type not implemented.")
                }

                if (result !is AppUpdateResult.CheckSuccess.UpdateAvailable) {
                    // this means there was an error or update is not available
                    // either way, there is nothing more to do
                    outsideCallback?.onResult(result)
                    return
                }

                val fileName = result.fileName

                // baseDir must match the prefix used to build downloadUri below; otherwise the
                // containment check would test a different path than the one that is read.
                val baseDir = if (isAtLeastN) FILES_DIR_PATH else DOWNLOADS_FILE_PATH
                // Example: with baseDir "/data/user/0/app/files/" and fileName "../x.apk", the
                // canonical target is "/data/user/0/app/x.apk", which lacks the prefix, so the
                // result is GeneralFailure.
                if (!isInsideDir(baseDir, fileName)) {
                    outsideCallback?.onResult(AppUpdateResult.CheckFailure.GeneralFailure)
                    return
                }

                val downloadUri = when {
                    isAtLeastN -> {
                        "$FILES_DIR_PATH$fileName"
                    }
                    else -> {
                        "$DOWNLOADS_FILE_PATH$fileName"
                    }
                }

                val zip = File(downloadUri)
                // A file already present under that name counts as downloaded without fetching it
                // again; its contents are not checked.
                if (zip.exists()) {
                    outsideCallback?.onResult(AppUpdateResult.CheckSuccess.UpdateDownloaded(downloadUri))
                } else {
                    // Control passes to downloadNewApk, which sends its own UpdateDownloadStarted
                    // and final result to the same outside callback.
                    downloadNewApk(result.fileName, outsideCallback)
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // Transport errors from either endpoint go through the same mapping as download
                // errors.
                outsideCallback?.onResult(t.toCheckFailureResult())
            }
        }
    }

    /**
     * Canonical paths resolve "..", "." and symbolic links, so the prefix test compares real
     * locations. An IOException while resolving counts as outside.
     */
    private fun isInsideDir(dirPath: String, fileName: String): Boolean = try {
        // Appending one separator stops "/x/files" from matching a sibling such as
        // "/x/filesOld/a.apk".
        val dir = File(dirPath).canonicalPath.trimEnd(File.separatorChar) + File.separator
        val target = File("$dirPath$fileName").canonicalPath
        target.startsWith(dir)
    } catch (e: IOException) {
        false
    }

    /**
     * Fetches fileName from CloudApi and saves it under the same base directory and name that the
     * existence check used, so a later check finds it.
     */
    private fun downloadNewApk(fileName: String, callBack: PortalAppUpdateManager.Callback?) {
        callBack?.onResult(AppUpdateResult.CheckSuccess.UpdateDownloadStarted)
        CloudApiGenerator.createService(CloudApi::class.java).downloadNewApk(fileName)
            .enqueue(object : retrofit2.Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
                    // A failed status or an unexpected Content-Type ends the flow before anything
                    // is written to disk.
                    if (!response.isValidApkFile()) {
                        callBack?.onResult(AppUpdateResult.CheckFailure.GeneralFailure)
                        return
                    }

                    val inputStream = response.body()?.byteStream()
                    if (inputStream == null) {
                        callBack?.onResult(AppUpdateResult.CheckFailure.GeneralFailure)
                        return
                    }

                    // use closes the response stream after copying, whether storeToFile succeeds
                    // or returns null.
                    val path = inputStream.use {
                        val downloadUri = when {
                            isAtLeastN -> {
                                FILES_DIR_PATH
                            }
                            else -> {
                                DOWNLOADS_FILE_PATH
                            }
                        }

                        inputStream.storeToFile(
                            downloadUri,
                            fileName
                        )
                    }

                    // A null path means storeToFile hit an IOException and removed the partial
                    // file.
                    if (path == null) {
                        callBack?.onResult(AppUpdateResult.CheckFailure.GeneralFailure)
                        return
                    }

                    callBack?.onResult(AppUpdateResult.CheckSuccess.UpdateDownloaded(path))
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callBack?.onResult(t.toCheckFailureResult())
                }
            })
    }

}



private const val DEVICE_TYPE_OTHER_ANDROID = "GENERAL_ANDROID"

/**
 * Maps the cloud pre-activation config: an unsuccessful response or a missing body gives
 * GeneralFailure, and a missing entry for the app package gives UpdateNotAvailable.
 */
internal fun Response<PreActivationUpdateConfig>.toPreActivationAppUpdateResult(): AppUpdateResult {
    val resp = body()
    return if (resp != null && isSuccessful) {
        val portalAppsToUpdate = resp.updates.onBootList
        val appToUpdate = portalAppsToUpdate.firstOrNull { it.packageName == "com.zallador.a3pos" }
            ?: return AppUpdateResult.CheckSuccess.UpdateNotAvailable
        // Example: versionCode 1014006 is greater than 1014005, so an update exists; 1014005
        // itself does not count.
        val isUpdateAvailable = 1014005 < appToUpdate.versionCode
        return if (isUpdateAvailable) {
            // Only the first resource whose deviceType is GENERAL_ANDROID is used, and a null or
            // blank fileName there means no update.
            val androidAppResourceId =
                appToUpdate.resources.firstOrNull { it.deviceType == DEVICE_TYPE_OTHER_ANDROID }?.fileName
            if (androidAppResourceId.isNullOrBlank()) {
                AppUpdateResult.CheckSuccess.UpdateNotAvailable
            } else {
                AppUpdateResult.CheckSuccess.UpdateAvailable(androidAppResourceId)
            }
        } else {
            AppUpdateResult.CheckSuccess.UpdateNotAvailable
        }
    } else {
        AppUpdateResult.CheckFailure.GeneralFailure
    }
}

/**
 * Maps the portal response: failure or a missing body gives GeneralFailure, while a blank version
 * or blank file name gives UpdateNotAvailable.
 */
internal fun Response<AppVersionUpdateResponse>.toAppUpdateResult(): AppUpdateResult {
    val resp = body()
    return if (resp != null && isSuccessful) {
        val updateVersion = resp.updateVersion
        if (updateVersion.isNullOrBlank()) {
            return AppUpdateResult.CheckSuccess.UpdateNotAvailable
        }
        // Example: "1.15.0" passes both tests and yields UpdateAvailable(updateFileName), while
        // "1.14.5" or "1.13.9" yields UpdateNotAvailable.
        if ("1.14.5" == updateVersion || !isNewerVersionThanActual(updateVersion)) {
            return AppUpdateResult.CheckSuccess.UpdateNotAvailable
        }
        val updateFileName = resp.updateFileName
        if (updateFileName.isNullOrBlank()) {
            AppUpdateResult.CheckSuccess.UpdateNotAvailable
        } else {
            AppUpdateResult.CheckSuccess.UpdateAvailable(updateFileName)
        }
    } else {
        AppUpdateResult.CheckFailure.GeneralFailure
    }
}

/**
 * Only UnknownHostException is treated as having no internet; every other throwable becomes
 * GeneralFailure.
 */
internal fun Throwable.toCheckFailureResult(): AppUpdateResult.CheckFailure {
    return when (this) {
        is UnknownHostException -> AppUpdateResult.CheckFailure.InternetNotAvailable
        else -> AppUpdateResult.CheckFailure.GeneralFailure
    }
}

internal fun Response<ResponseBody>.isValidApkFile(): Boolean {
    val contentTypeHeaderValue = headers()["Content-Type"]
    // Accepts a successful response whose Content-Type is exactly "application/octet-stream" or
    // contains "file"; any other value, or no header, is rejected.
    return if (isSuccessful) {
        contentTypeHeaderValue != null &&
                (contentTypeHeaderValue == "application/octet-stream"
                        || contentTypeHeaderValue.contains("file"))
    } else {
        false
    }
}

// Compares major.minor.patch of the given version with the installed one; unparsable versions are not newer.
private fun isNewerVersionThanActual(updateVersion: String): Boolean {
    if (updateVersion.isEmpty()) return false

    // The parts are compared as integers, not text: "1.14.10" is newer because 10 > 5. A version
    // with fewer than three parts, such as "2.0", or a non-numeric part, such as "1.14.6b", throws
    // inside the try and returns false.
    val actualVersionSplit = "1.14.5".removeSuffix("b").split("\\.".toRegex()).toTypedArray()
    val newVersionSplit = updateVersion.split("\\.".toRegex()).toTypedArray()

    try {
        val majorBefore = actualVersionSplit[0].toInt()
        val minorBefore = actualVersionSplit[1].toInt()
        val patchBefore = actualVersionSplit[2].toInt()
        val majorNext = newVersionSplit[0].toInt()
        val minorNext = newVersionSplit[1].toInt()
        val patchNext = newVersionSplit[2].toInt()

        return if (majorNext > majorBefore) {
            true
        } else if (majorNext == majorBefore && minorNext > minorBefore) {
            true
        } else majorNext == majorBefore && minorNext == minorBefore && patchNext > patchBefore
    } catch (e: Exception) {
        return false
    }
}

/**
 * Writes the stream to pathToFile/fileName and returns that path, or null on IOException;
 * FileOutputStream replaces any existing file of that name.
 */
internal fun InputStream.storeToFile(pathToFile: String, fileName: String): String? {
    val file = File(pathToFile, fileName)
    return try {
        val output = FileOutputStream(file)
        output.use { copyTo(it) }
        file.path
    } catch (e: IOException) {
        // Removes a partly written file so a later check does not report it as already downloaded.
        file.delete()
        null
    }
}

/**
 * Evaluated once, on first use of this file's top-level members; used only below API 24.
 */
val DOWNLOADS_FILE_PATH =
    Environment.getExternalStorageDirectory().toString() + "/Download/"
