/*
 * Contract for reading device details and listing installed packages. Only the platform query
 * suspends, so listing packages is a plain call.
 */
package sk.aldatra.kit.provider.platform.information.domain

import sk.aldatra.kit.provider.platform.information.domain.model.PackageInformation
import sk.aldatra.kit.provider.platform.information.domain.model.PlatformInformation

interface PlatformInformationRepository {

    suspend fun getPlatformInformation(): PlatformInformation

    fun getInstalledPackages(
        installedByUser: Boolean = false
    ): List<PackageInformation>
}
