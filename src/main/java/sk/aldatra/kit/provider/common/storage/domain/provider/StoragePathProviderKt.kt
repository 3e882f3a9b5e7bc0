/*
 * Holds the shared folder-name constant; Java callers reach it through StoragePathProviderKt.
 */
@file:JvmName("StoragePathProviderKt")

package sk.aldatra.kit.provider.common.storage.domain.provider

const val APP_PACKAGES_FOLDER_NAME = "app_packages"
