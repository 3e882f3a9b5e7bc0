/*
 * Checks the portal for a newer app version and, when one is offered, downloads and saves its APK,
 * reporting each outcome through UpdateApplicationHandler. A caller subscribes to
 * getUpdateRequestObservable and passes the Response to handleAppUpdateResponse, which compares
 * versions, checks for an APK already saved and, if needed, starts the download from
 * downloadNewApk. The download is asynchronous, so updateDownloaded or updateError arrives after
 * handleAppUpdateResponse has returned.
 */
package com.zallador.a3pos.utils

import android.content.Context

import com.zallador.a3pos.api.CloudApi
import com.zallador.a3pos.api.PortalApi
import com.zallador.a3pos.api.generator.CloudApiGenerator
import com.zallador.a3pos.api.generator.PortalApiGenerator2
import com.zallador.a3pos.api.models.GetUpdateVersionModel
import com.zallador.a3pos.api.models.UpdateVersionModel
import com.peldeto.a3softlogger.Logger

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

import retrofit2.Response

object UpdateApplicationUtils {

    interface UpdateApplicationHandler {
        fun updateDownloaded()
        fun updateAlreadyDownloaded()
        fun noAvailableUpdate()
        fun availableUpdate()
        fun updateError()
    }

    /**
     * Builds the version-check request from the device type and SPManager.getDeviceId and returns
     * the service's Observable without subscribing to it.
     */
    fun getUpdateRequestObservable(context: Context): Observable<Response<UpdateVersionModel>> {

        val spManager = SPManager(context)

        val cloudApi = PortalApiGenerator2.getInstance().createService(PortalApi::class.java)

        val getUpdateVersionModel = GetUpdateVersionModel().apply {
            setDeviceType("A3Mobile")
            setSerialNumber(spManager.getDeviceId())
        }

        return cloudApi.getUpdateVersion(
            "YOUR_API_KEY",
            getUpdateVersionModel
        )
    }

    /**
     * A 200 response with a non-empty, newer version starts a download unless an APK for that
     * version already exists; a missing body or empty version gives noAvailableUpdate, and any
     * other status gives updateError.
     */
    fun handleAppUpdateResponse(
        context: Context,
        updateVersionModelResponse: Response<UpdateVersionModel>,
        updateApplicationHandler: UpdateApplicationHandler?
    ) {
        when (updateVersionModelResponse.code()) {
            200 -> {
                if (updateVersionModelResponse.body() != null) {
                    val body: UpdateVersionModel = updateVersionModelResponse.body()!!
                    if (body.getUpdateVersion() != null && body.getUpdateVersion().isNotEmpty()) {
                        // Test current version and if there is new app version
                        if (UpdateAppUtils.isNewerVersionThanActual(body.getUpdateVersion())) {

                            // Version 1.6.412 is never offered as an update
                            if(body.getUpdateVersion() == "1.6.412") {
                                // Returns without calling any handler method, so the UI gets no
                                // result for this version.
                                return
                            }

                            // Test if new app version is not already downloaded
                            if (!UpdateAppUtils.existsNewApk(body.getUpdateVersion())) {
                                // Setup UI download update
                                updateApplicationHandler?.availableUpdate()
                                // Download new app version
                                downloadNewApk(body.getUpdateVersion())
                                    ?.retry(20)
                                    ?.subscribe({ responseFileResponse: Response<ResponseBody>? ->
                                        if (responseFileResponse != null) {
                                            // The download runs on an io thread with no observeOn,
                                            // so this callback and its handler calls run off the
                                            // caller's thread; an HTTP error status arrives here
                                            // rather than triggering a retry.
                                            val contentTypeFile = responseFileResponse.headers()["Content-Type"]
                                            var isFile = false
                                            // Example: 200 with "application/octet-stream;
                                            // charset=binary" fails this exact match, and the
                                            // fallback accepts it only if the header contains
                                            // "file", whatever the status code.
                                            if ((responseFileResponse.code() == 200) && (contentTypeFile != null) && (contentTypeFile == "application/octet-stream") ) {
                                                isFile = true
                                            } else {
                                                if (contentTypeFile == null) {
                                                    // RxJava catches this throw and passes it to the
                                                    // error callback below.
                                                    throw NullPointerException()
                                                }
                                                if (contentTypeFile.contains("file")) {
                                                    isFile = true
                                                }
                                            }
                                            // saveNewApk gets the body bytes, or null when there
                                            // is no body; a false result ends in updateError.
                                            if (isFile && UpdateAppUtils.saveNewApk(
                                                    context,
                                                    if (responseFileResponse.body() != null) {
                                                        responseFileResponse.body()!!.bytes()
                                                    } else null,
                                                    body.getUpdateVersion())) {
                                                updateApplicationHandler?.updateDownloaded()
                                            } else {
                                                // Setup UI error with download update
                                                updateApplicationHandler?.updateError()
                                            }
                                        } else {
                                            // Setup UI error with download update
                                            updateApplicationHandler?.updateError()
                                        }
                                    }) { throwable: Throwable? ->
                                        // Setup UI error with download update
                                        updateApplicationHandler?.updateError()
                                        // Reached once the first attempt and all 20 retries fail,
                                        // or when the success callback throws.
                                        Logger.e(throwable)
                                    }
                            } else {
                                // Setup UI application new version already downloaded
                                updateApplicationHandler?.updateAlreadyDownloaded()
                            }
                        } else {
                            // Setup UI no update is available
                            updateApplicationHandler?.noAvailableUpdate()
                        }
                    } else {
                        // Setup UI no update is available
                        updateApplicationHandler?.noAvailableUpdate()
                    }
                } else {
                    // Setup UI no update is available
                    updateApplicationHandler?.noAvailableUpdate()
                }
            }
            // This branch and the else branch act the same: updateError, then the status message
            // is logged.
            400, 500 -> {
                updateApplicationHandler?.updateError()
                // Log response message
                Logger.i(updateVersionModelResponse.message())
            }
            else -> {
                updateApplicationHandler?.updateError()
                // Log response message
                Logger.i(updateVersionModelResponse.message())
            }
        }
    }

    /**
     * The blocking Call is created inside fromCallable, so each retry sends a new request on the
     * io scheduler; the version is inserted into the requested APK file name.
     */
    private fun downloadNewApk(newVersion: String): Observable<Response<ResponseBody>> {

        val cloudApi = CloudApiGenerator
            .createService(CloudApi::class.java)
        return Observable.fromCallable { cloudApi.downloadNewApk("fiskalpro-$newVersion-PROD.apk").execute() }
            .subscribeOn(Schedulers.io())
    }

}
