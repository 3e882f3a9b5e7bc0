/*
 * Maps document copy options to the radio button ids of the receipt copy screen and back, for
 * preselecting a button and reading the selection.
 */
@file:JvmName("ReceiptCopySettingsFragmentKt")

package com.zallador.a3pos.fragments.receiptCopy

import com.zallador.a3pos.R
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

/**
 * This when has no else branch, so it must name every option.
 */
internal fun RemoteSettingKey.DocumentCopy.Option.toRadioButtonId(): Int {
    return when (this) {
        RemoteSettingKey.DocumentCopy.Option.AUTOMATIC_PRINTING -> R.id.automaticCopyRB
        RemoteSettingKey.DocumentCopy.Option.PRINT_ON_REQUEST -> R.id.askCopyRB
        RemoteSettingKey.DocumentCopy.Option.NO_PRINT -> R.id.noCopyRB
    }
}

/**
 * Any other id, including -1 when no button is checked, throws IllegalArgumentException.
 */
internal fun Int.toDocumentCopyOption(): RemoteSettingKey.DocumentCopy.Option {
    return when (this) {
        R.id.automaticCopyRB -> RemoteSettingKey.DocumentCopy.Option.AUTOMATIC_PRINTING
        R.id.askCopyRB -> RemoteSettingKey.DocumentCopy.Option.PRINT_ON_REQUEST
        R.id.noCopyRB -> RemoteSettingKey.DocumentCopy.Option.NO_PRINT
        else -> throw IllegalArgumentException("Unknown radio button id: $this")
    }
}
