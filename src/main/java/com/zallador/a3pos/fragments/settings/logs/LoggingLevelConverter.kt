/*
 * Converts between logging level options and the ids of the matching radio buttons, in both
 * directions. The InverseMethod annotation pairs the two functions, so data binding can two-way
 * bind a RadioGroup's checked button to a level option.
 */
package com.zallador.a3pos.fragments.settings.logs

import androidx.databinding.InverseMethod
import com.zallador.a3pos.R
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

object LoggingLevelConverter {

    @JvmStatic
    @InverseMethod("toLoggingLevelOption")
    fun toButtonId(loggingLevelOption: RemoteSettingKey.LoggingLevel.Option): Int {
        // The when covers every option with no else branch, so adding an option to the enum stops
        // compilation here until it gets a button.
        return when (loggingLevelOption) {
            RemoteSettingKey.LoggingLevel.Option.ALL -> R.id.AllLoggingRadioButton
            RemoteSettingKey.LoggingLevel.Option.CRITICAL -> R.id.criticalLoggingRadioButton
            RemoteSettingKey.LoggingLevel.Option.OFF -> R.id.offLoggingRadioButton
            RemoteSettingKey.LoggingLevel.Option.VERBOSE -> R.id.verboseLoggingRadioButton
        }
    }

    @JvmStatic
    fun toLoggingLevelOption(buttonResId: Int): RemoteSettingKey.LoggingLevel.Option {
        // Any id other than the four buttons throws. This includes -1, which a RadioGroup reports
        // when no button is checked.
        return when (buttonResId) {
            R.id.AllLoggingRadioButton -> RemoteSettingKey.LoggingLevel.Option.ALL
            R.id.criticalLoggingRadioButton -> RemoteSettingKey.LoggingLevel.Option.CRITICAL
            R.id.offLoggingRadioButton -> RemoteSettingKey.LoggingLevel.Option.OFF
            R.id.verboseLoggingRadioButton -> RemoteSettingKey.LoggingLevel.Option.VERBOSE
            else -> throw IllegalArgumentException("Unknown buttonResId")
        }
    }
}
