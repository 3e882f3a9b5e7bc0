/*
 * Immutable snapshot of one device's status report: five required identity and version strings,
 * while every other field defaults to null when absent. Nested classes group the installed
 * versions, network details and storage figures.
 */
package com.zallador.a3pos.manager.portal.status.domain.model

import java.util.Date

data class UpdateStatus(
    val deviceType: String,

    val serialNumber: String,
    val modelNumber: String,
    val deviceMode: String,

    val currentVersion: String,

    val getArticlesDate: Date? = null,

    val firebaseKey: String? = null,

    val networkConnection: NetworkConnection? = null,

    val internalStorage: InternalStorage? = null,

    val simCardNumber: String? = null,

    val versions: List<Version>? = null
) {

    /**
     * Only name may be omitted; code and versionName are required.
     */
    data class Version(
        val name: String? = null,
        val code: String,
        val versionName: String
    )

    data class NetworkConnection(
        val type: Type,
        val ipAddress: String?,
        val mask: String?,
        val gateway: String?,
        val macAddress: String?
    ) {
        /**
         * NONE lets a connection record exist with no active link type.
         */
        enum class Type {
            NONE,
            ETHERNET,
            WIFI,
            MOBILE
        }
    }

    /**
     * Nothing here checks that freeSpace stays within totalSize.
     */
    data class InternalStorage(
        val totalSize: Long,
        val freeSpace: Long
    )
}
