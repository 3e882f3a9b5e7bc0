package sk.aldatra.kit.provider.server.files.data.model

/**
 * Type of a file uploaded to the server.
 */
enum class DocumentFileType(val id: Int) {
    /**
     * Each id equals the ordinal today, but reordering constants would change the ordinals and not
     * the ids.
     */
    UNKNOWN(id = 0),
    JOURNAL(id = 1),
    MANAGER(id = 2),
    POS(id = 3),
    ERROR(id = 4)
}
