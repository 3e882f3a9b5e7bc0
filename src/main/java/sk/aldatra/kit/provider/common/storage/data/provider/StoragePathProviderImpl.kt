/*
 * Points download paths at the public Downloads directory, without the trailing slashes the legacy
 * provider adds.
 */
package sk.aldatra.kit.provider.common.storage.data.provider

import android.os.Environment
import sk.aldatra.kit.provider.common.storage.domain.provider.StoragePathProvider

internal class StoragePathProviderImpl : StoragePathProvider {
    override val downloadFolderPath: String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
    override val appPackagesFolderPath: String = "$downloadFolderPath/app_packages"
}
