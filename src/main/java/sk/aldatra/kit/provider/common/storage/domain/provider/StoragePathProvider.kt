/*
 * Declares the two storage folder paths, given as plain strings.
 */
package sk.aldatra.kit.provider.common.storage.domain.provider

interface StoragePathProvider {

    val appPackagesFolderPath: String

    val downloadFolderPath: String

}
