/*
 * Chooses by fiscal app version whether the FTPRNOPT command is written, and exposes that choice
 * through one interface. getInstance returns WithoutPrintFeatureSupported when isVersionSupport
 * accepts the version against the same minimum the e-mail feature uses. Otherwise it returns the
 * object below, whose append does nothing.
 */
package com.zallador.a3pos.compat.feature.printreceiptoptioninfo

import com.zallador.a3pos.compat.isVersionSupport
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

/**
 * Newer fiscal apps can register a document without printing it (FTPRNOPT).
 */
interface WithoutPrintFeature {

    fun isWithoutPrintFeatureSupported(): Boolean

    fun appendWithoutPrintCommands(
        commands: MutableList<String>,
        printDocumentOption: RemoteSettingKey.PrintDocumentOptions.Option
    )

    companion object {

        fun getInstance(version: String?): WithoutPrintFeature {
            return if (
                version.isVersionSupport(
                    minMajor = 2003009,
                    minMinor = 72177,
                    minPatch = 64389
                )
            ) WithoutPrintFeatureSupported
            else WithoutPrintFeatureNotSupported
        }
    }
}

internal object WithoutPrintFeatureNotSupported : WithoutPrintFeature {
    override fun isWithoutPrintFeatureSupported(): Boolean = false

    /**
     * Adds no FTPRNOPT line, so the list is unchanged whatever the option.
     */
    override fun appendWithoutPrintCommands(
        commands: MutableList<String>,
        printDocumentOption: RemoteSettingKey.PrintDocumentOptions.Option
    ) = Unit
}
