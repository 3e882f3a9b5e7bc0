/*
 * Maps each stored data-update option to the radio button that represents it. The settings screen
 * uses this to restore the saved choice. The JvmName fixes the name of the generated facade class.
 */
@file:JvmName("DataUpdateSettingsFragmentKt")

package com.zallador.a3pos.fragments.settings.automaticUpdates

import androidx.annotation.IdRes
import com.zallador.a3pos.R
import org.apache.commons.lang3.NotImplementedException
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

/**
 * Any option not listed throws NotImplementedException instead of returning an id.
 */
@IdRes
fun RemoteSettingKey.DataUpdate.Option.toRadioButtonId(): Int = when (this) {
    RemoteSettingKey.DataUpdate.Option.DISABLED -> R.id.rbNoAutoDataUpdate
    RemoteSettingKey.DataUpdate.Option.ON_START -> R.id.rbAutoDataUpdateOnStart
    RemoteSettingKey.DataUpdate.Option.SPECIFIC_TIME -> R.id.rbAutoDataUpdateOnTime
    RemoteSettingKey.DataUpdate.Option.INTERVAL -> R.id.rbAutoDataUpdateInInterval
    else -> throw NotImplementedException("Auto update type not implemented $this.")
}
