/*
 * Holds an app update check result, with every field nullable.
 */
package com.zallador.a3pos.api.models

import java.util.Date

data class AppVersionUpdateResponse(
    val status: Byte? = null,
    val updateVersion: String? = null,
    val updateVersionDate: Date? = null,
) {
    /**
     * Null when no version; for version 1.2 yields fiskalpro-1.2-RELEASE.apk.
     */
    val updateFileName: String? get() = if (updateVersion != null) {
        "fiskalpro-$updateVersion-RELEASE.apk"
    } else null
}
