/*
 * Reports whether locations are supported, with getInstance choosing the supported or unsupported
 * singleton from isVersionSupport, checked against the major, minor and patch minimums given.
 */
package com.zallador.a3pos.compat.feature

import com.zallador.a3pos.compat.isVersionSupport

interface LocationsFeature {

    fun areLocationsSupported(): Boolean

    companion object {

        fun getInstance(version: String?): LocationsFeature {
            return if (
                version.isVersionSupport(
                    minMajor = 2003001,
                    minMinor = 1,
                    minPatch = 1
                )
            ) LocationsFeatureSupported
            else LocationsFeatureNotSupported
        }

    }
}
