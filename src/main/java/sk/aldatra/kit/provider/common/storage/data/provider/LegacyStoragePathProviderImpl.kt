/*
 * Builds legacy download paths from the external storage root, each ending in a slash, such as
 * <root>/Download/app_packages/.
 */
package sk.aldatra.kit.provider.common.storage.data.provider

import android.os.Environment
import sk.aldatra.kit.provider.common.storage.domain.provider.StoragePathProvider

@Suppress("DEPRECATION")
private const val DOWNLOAD_FOLDER_NAME = "Download"

internal class LegacyStoragePathProviderImpl : StoragePathProvider {
    override val downloadFolderPath: String =
        "${Environment.getExternalStorageDirectory()}/$DOWNLOAD_FOLDER_NAME/"
    override val appPackagesFolderPath: String = "${downloadFolderPath}app_packages/"
}
