package sk.aldatra.kit.tool.logging.analytics

/**
 * Represents key for event additional param
 *
 * @property key key of the param
 */
enum class EventParamKey(internal val key: String) {
    /**
     * The string, not the constant name, becomes the bundle key, so renaming a constant keeps keys
     * unchanged.
     */
    VALUE("value"),
    MESSAGE("message")
}
