package sk.aldatra.kit.provider.appmanagement.domain.model

/**
 * The actual [AppOperation]'s update might be important, but may not as well.
 * With this enum class the actual update might be enforced also.
 */
enum class OperationPriority {
    /**
     * Declaration order sets ordinal and compareTo, so reordering changes how priorities rank.
     */
    LOW,
    NORMAL,
    HIGH,
    FORCE
}
