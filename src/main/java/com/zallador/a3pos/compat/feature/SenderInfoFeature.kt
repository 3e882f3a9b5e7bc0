/*
 * Chooses, from the fiscal app's version, between two singleton implementations. The supported one
 * adds a FSIMPSWID command to the caller's command list when the project config has a software id.
 * The other one leaves the list untouched.
 */
package com.zallador.a3pos.compat.feature

import com.zallador.a3pos.AldaTraApplication
import com.zallador.a3pos.compat.isVersionSupport
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import sk.aldatra.kit.provider.common.ProjectConfig

/**
 * Newer fiscal apps take the id of the sending software (FSIMPSWID) with each document.
 */
interface SenderInfoFeature {

    /**
     * Adds the command to the list it is given, so callers must pass the list that is sent
     * afterwards.
     */
    fun appendSenderInfoCommands(commands: MutableList<String>)

    companion object {

        // Every version check compares the same version with these three minimums, so one version
        // always gives the same implementation.
        fun getInstance(version: String?): SenderInfoFeature {
            return if (
                version.isVersionSupport(
                    minMajor = 2003009,
                    minMinor = 72150,
                    minPatch = 64389
                )
            ) SenderInfoFeatureSupported
            else SenderInfoFeatureNotSupported
        }
    }
}

internal object SenderInfoFeatureSupported : SenderInfoFeature {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface EntryPointInterface {
        val projectConfig: ProjectConfig
    }

    override fun appendSenderInfoCommands(commands: MutableList<String>) {
        // An object cannot take constructor injection, so the Hilt entry point is read from the
        // application context on every call.
        val projectConfig = EntryPointAccessors.fromApplication(
            AldaTraApplication.getContext(),
            EntryPointInterface::class.java
        ).projectConfig
        // Without a configured id nothing is added.
        projectConfig.implementationSoftwareId?.let {
            // The id follows the command name directly, with no separator.
            commands.add("FSIMPSWID" + it)
        }
    }
}

internal object SenderInfoFeatureNotSupported : SenderInfoFeature {
    /**
     * Older fiscal apps get no sender command at all.
     */
    override fun appendSenderInfoCommands(commands: MutableList<String>) = Unit
}
