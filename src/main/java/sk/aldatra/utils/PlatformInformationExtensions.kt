/*
 * Reports whether one fixed package name appears among the user-installed packages.
 */
package sk.aldatra.utils

import sk.aldatra.kit.provider.platform.information.domain.PlatformInformationRepository

suspend fun PlatformInformationRepository.isFiskalProMobile2PackageInstalled(): Boolean =
    getPlatformInformation().installedPackagesByUser.any { it.packageName == "sk.aldatra.fiskalpromobile" }
