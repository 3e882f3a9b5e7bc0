/*
 * Produces a settings factory backed by Android SharedPreferences for the given context, returning
 * a new factory on each build call.
 */
package sk.aldatra.kit.tool.settings

import android.content.Context

import com.russhwolf.settings.Settings
import com.russhwolf.settings.SharedPreferencesSettings

class SettingsFactoryBuilder internal constructor(
    private val context: Context,
) {
    fun build(): Settings.Factory = SharedPreferencesSettings.Factory(
        context = context,
    )
}
