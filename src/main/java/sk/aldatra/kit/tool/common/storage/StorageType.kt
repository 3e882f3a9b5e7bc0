package sk.aldatra.kit.tool.common.storage

/**
 * Where app files live: the app's internal files, or its directory on external storage.
 */
enum class StorageType {
    INTERNAL,
    EXTERNAL,
}
