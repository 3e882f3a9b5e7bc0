package com.zallador.a3pos.manager.portal.update

import android.os.Environment
import com.zallador.a3pos.api.models.AppVersionUpdateResponse
import com.zallador.a3pos.api.models.PreActivationUpdateConfig
import com.zallador.a3pos.manager.portal.update.model.AppUpdateResult
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.UnknownHostException

private const val DEVICE_TYPE_OTHER_ANDROID = "GENERAL_ANDROID"

internal fun Response<PreActivationUpdateConfig>.toPreActivationAppUpdateResult(): AppUpdateResult {
    val resp = body()
    return if (resp != null && isSuccessful) {
        val portalAppsToUpdate = resp.updates.onBootList
        val appToUpdate = portalAppsToUpdate.firstOrNull { it.packageName == "com.zallador.a3pos" }
            ?: return AppUpdateResult.CheckSuccess.UpdateNotAvailable
        val isUpdateAvailable = 1012009 < appToUpdate.versionCode
        return if (isUpdateAvailable) {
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

internal fun Response<AppVersionUpdateResponse>.toAppUpdateResult(): AppUpdateResult {
    val resp = body()
    return if (resp != null && isSuccessful) {
        val updateVersion = resp.updateVersion
        if (updateVersion.isNullOrBlank()) {
            return AppUpdateResult.CheckSuccess.UpdateNotAvailable
        }
        if ("1.12.9" == updateVersion || !isNewerVersionThanActual(updateVersion)) {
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

internal fun Throwable.toCheckFailureResult(): AppUpdateResult.CheckFailure {
    return when (this) {
        is UnknownHostException -> AppUpdateResult.CheckFailure.InternetNotAvailable
        else -> AppUpdateResult.CheckFailure.GeneralFailure
    }
}

internal fun Response<ResponseBody>.isValidApkFile(): Boolean {
    val contentTypeHeaderValue = headers()["Content-Type"]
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

    val actualVersionSplit = "1.12.9".removeSuffix("b").split("\\.".toRegex()).toTypedArray()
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

internal fun InputStream.storeToFile(pathToFile: String, fileName: String): String? {
    val file = File(pathToFile, fileName)
    return try {
        val output = FileOutputStream(file)
        output.use { copyTo(it) }
        file.path
    } catch (e: IOException) {
        null
    }
}

val DOWNLOADS_FILE_PATH =
    Environment.getExternalStorageDirectory().toString() + "/Download/"
