/*
 * Reports whether using external software is on by default, with getInstance choosing the enabled
 * or disabled singleton from isVersionSupport, checked against the major, minor and patch minimums
 * given.
 */
package com.zallador.a3pos.compat.feature

import com.zallador.a3pos.compat.isVersionSupport

interface ExternalSoftwareFlagFeature {

    fun isDefaultUseExternalSoftwareEnabled(): Boolean

    companion object {

        fun getInstance(version: String?): ExternalSoftwareFlagFeature {
            return if (
                version.isVersionSupport(
                    minMajor = 2003001,
                    minMinor = 1,
                    minPatch = 1
                )
            ) ExternalSoftwareFlagFeatureEnabled
            else ExternalSoftwareFlagFeatureDisabled
        }

    }
}
