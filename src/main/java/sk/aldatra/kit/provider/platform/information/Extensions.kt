/*
 * Extension properties that turn installed PackageInfo entries into PackageInformation models, one
 * for the user-installed list and one for the full list.
 */
package sk.aldatra.kit.provider.platform.information

import android.content.pm.PackageManager
import sk.aldatra.kit.provider.platform.information.domain.model.PackageInformation
import sk.aldatra.kit.tool.common.extension.getInstalledPackages
import sk.aldatra.kit.tool.common.extension.getInstalledPackagesByUser
import sk.aldatra.kit.tool.common.extension.getPackageVersionCode

/**
 * A getter, not a cached value: each read queries PackageManager again and maps every entry.
 * applicationName is null when the package has no applicationInfo or its label is null.
 */
val PackageManager.installedPackagesInformationByUser: List<PackageInformation>
    get() = getInstalledPackagesByUser().map { packageInfo ->
        PackageInformation(
            applicationName = packageInfo.applicationInfo?.let { getApplicationLabel(it)?.toString() },
            packageName = packageInfo.packageName,
            versionName = packageInfo.versionName,
            versionCode = packageInfo.getPackageVersionCode(),
        )
    }

/**
 * Same mapping as above, but over getInstalledPackages instead of the by-user list.
 */
val PackageManager.installedPackagesInformation: List<PackageInformation>
    get() = getInstalledPackages().map { packageInfo ->
        PackageInformation(
            applicationName = packageInfo.applicationInfo?.let { getApplicationLabel(it)?.toString() },
            packageName = packageInfo.packageName,
            versionName = packageInfo.versionName,
            versionCode = packageInfo.getPackageVersionCode(),
        )
    }
