package com.zallador.a3pos.utils

import android.app.Activity
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

// Progress dialogs are handled only for AppCompatActivity; other activities are skipped

fun Activity?.tryShowProgressDialog(@StringRes progressMessageRes: Int): DialogFragment? {
    // A null receiver or a non-AppCompatActivity gives null.
    return (this as? AppCompatActivity)?.let { Utils.showProgressDialog(it, progressMessageRes) }
}

fun Activity?.tryDismissProgressDialog() {
    // Always returns Unit, so an unsupported or null receiver is silently ignored.
    return (this as? AppCompatActivity)?.let { Utils.dismissProgressDialog(it) } ?: Unit
}
