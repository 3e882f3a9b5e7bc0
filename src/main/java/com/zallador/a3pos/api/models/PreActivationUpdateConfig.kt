/*
 * Maps a Gson-parsed JSON config with PascalCase keys into nested types: the root holds updates,
 * which list packages to handle on boot, each with a target version code and its downloadable
 * resources per device type.
 */
package com.zallador.a3pos.api.models

import com.google.gson.annotations.SerializedName

data class PreActivationUpdateConfig(
        @SerializedName("Updates")
        val updates: Updates,
) {

    data class Updates(
            @SerializedName("OnBoot")
            val onBootList: List<OnBoot>
    ) {
        data class OnBoot(
                @SerializedName("PackageName")
                val packageName: String,
                @SerializedName("Resources")
                val resources: List<Resource>,
                @SerializedName("VersionCode")
                val versionCode: Int
        ) {
            /**
             * Ties a file name and URL to one device type string.
             */
            data class Resource(
                    @SerializedName("DeviceType")
                    val deviceType: String,
                    @SerializedName("FileName")
                    val fileName: String,
                    @SerializedName("Url")
                    val url: String
            )
        }
    }
}
