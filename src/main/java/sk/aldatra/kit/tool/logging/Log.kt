package sk.aldatra.kit.tool.logging

/**
 * Non-object version of [Logging], that can be used from non-Kotlin languages e.g. JAVA.
 */
interface Log {
    /**
     * The event is built eagerly, and the global quantity is still applied.
     */
    fun send(event: Event)
}
