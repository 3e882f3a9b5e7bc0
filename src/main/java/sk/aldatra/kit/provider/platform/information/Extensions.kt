package sk.aldatra.kit.provider.platform.information

import android.content.pm.PackageManager
import sk.aldatra.kit.provider.platform.information.domain.model.PackageInformation
import sk.aldatra.kit.tool.common.extension.installedPackages
import sk.aldatra.kit.tool.common.extension.installedPackagesByUser
import sk.aldatra.kit.tool.common.extension.packageVersionCode

/**
 * appName is null when a package has no applicationInfo. This mapping matches
 * installedPackagesInformation and differs only in the source list.
 */
val PackageManager.installedPackagesInformationByUser: List<PackageInformation>
    get() = installedPackagesByUser.map { packageInfo ->
        PackageInformation(
            appName = packageInfo.applicationInfo?.let { getApplicationLabel(it)?.toString() },
            packageName = packageInfo.packageName,
            versionName = packageInfo.versionName,
            versionCode = packageInfo.packageVersionCode,
        )
    }

/**
 * Same mapping as installedPackagesInformationByUser, built over every installed package.
 */
val PackageManager.installedPackagesInformation: List<PackageInformation>
    get() = installedPackages.map { packageInfo ->
        PackageInformation(
            appName = packageInfo.applicationInfo?.let { getApplicationLabel(it)?.toString() },
            packageName = packageInfo.packageName,
            versionName = packageInfo.versionName,
            versionCode = packageInfo.packageVersionCode,
        )
    }
