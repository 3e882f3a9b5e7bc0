package sk.aldatra.kit.provider.common.storage.domain.model

/**
 * A data class that provides information on the storages.
 * The storages are divided into internal vs. external, whereas external
 * is further divided into primary vs. other.
 *
 * @property storages represents the known storages with their usage.
 */
data class StorageUsageInformation(
    val storages: Set<Storage> = emptySet()
) {

    /**
     * @property totalSize represents the size of the whole storage.
     * @property freeSpace represents the currently available free space of the storage.
     */
    data class Storage(
        val type: Type,
        val totalSize: Long,
        val freeSpace: Long
    ) {

        /**
         * All internal and/or external storages are covered by this type.
         * [Internal] is the internal storage.
         * [PrimaryExternal] is the primary external storage.
         * [OtherExternal] is any other external storage.
         */
        sealed interface Type {
            /**
             * Data objects give value-based equality and a readable toString. Because Storage is a
             * data class, entries with equal type, totalSize and freeSpace collapse into one set
             * element.
             */
            data object Internal : Type
            data object OtherExternal : Type
            data object PrimaryExternal : Type
        }

    }

}
