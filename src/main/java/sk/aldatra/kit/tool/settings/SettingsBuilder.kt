/*
 * Builds a named ObservableSettings store: call setName before build, which checks the name and
 * then creates the store through a fresh factory.
 */
package sk.aldatra.kit.tool.settings

import com.russhwolf.settings.ObservableSettings

class SettingsBuilder internal constructor(
    private val settingsFactoryBuilder: SettingsFactoryBuilder,
) {
    private var name: String? = null

    fun setName(name: String): SettingsBuilder = apply {
        this.name = name
    }

    fun build(): ObservableSettings {
        requireName(name)
        return settingsFactoryBuilder.build().create(name) as ObservableSettings
    }
}
