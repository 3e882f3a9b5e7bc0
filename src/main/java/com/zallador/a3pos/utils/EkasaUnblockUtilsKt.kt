/*
 * Helpers for the eKasa unblock flow. They extract the error UID from a reply, show or hide the
 * progress dialog when the context is an AppCompatActivity, and clear the stored blocking state
 * after a successful unblock.
 */
@file:JvmName("EkasaUnblockUtilsKt")

package com.zallador.a3pos.utils

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.zallador.a3pos.R

/**
 * Extract the error UID from the given String.<br>
 *
 * Example:<br>
 * Input: 2021/07/02 08:34\EET_20210702\EETE02.0722\EETE04\
 * Output: 2021/07/02 08:34
 */
internal fun getErrorUID(errorUID: String?): String {
    // Null or blank input gives empty text; otherwise the text before the first backslash is
    // returned.
    return errorUID.takeIf { !it.isNullOrBlank() }?.split("\\")?.toTypedArray()?.get(0) ?: ""
}

internal fun Context.showProgressDialog() {
    // A context that is not an AppCompatActivity shows no dialog, and the call does nothing.
    if (this is AppCompatActivity) {
        Utils.showProgressDialog(this, R.string.fiscal_sending)
    }
}

internal fun Context.hideProgressDialog() {
    if (this is AppCompatActivity) {
        Utils.dismissProgressDialog(this)
    }
}

internal fun Context.storeFinalResult(isSuccess: Boolean) {
    // On failure the stored flag and reason are left unchanged, so blocking stays reported.
    if (isSuccess) {
        val spManager = SPManager(this)
        spManager.isManagerReportedEkasaBlocking = false
        spManager.fskBlockingReason = null
        val fiscalWatch = OfflineFiscalWatch.INSTANCE(this)
        // The fiscal watch may be null, in which case no state refresh happens.
        fiscalWatch?.refreshEkasaState()
    }
}
