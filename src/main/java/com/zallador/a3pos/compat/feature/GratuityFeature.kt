/*
 * Reports whether gratuity is enabled. getInstance picks GratuityEnabled or GratuityDisabled from
 * isVersionSupport, called with a major minimum and with Int.MAX_VALUE as the minor and patch
 * minimums.
 */
package com.zallador.a3pos.compat.feature

import com.zallador.a3pos.compat.isVersionSupport

interface GratuityFeature {

    fun isGratuityEnabled(): Boolean

    companion object {

        fun getInstance(version: String?): GratuityFeature {
            return if (
                version.isVersionSupport(
                    minMajor = 2003013,
                    minMinor = Int.MAX_VALUE,
                    minPatch = Int.MAX_VALUE
                )
            ) GratuityEnabled
            else GratuityDisabled
        }

    }
}
