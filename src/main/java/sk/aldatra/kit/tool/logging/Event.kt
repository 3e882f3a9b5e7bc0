/*
 * Defines log events, each pairing a message or throwable with the LogQuantity it is emitted at.
 * Info and Error each have All, Critical and Verbose classes, which differ only in the fixed
 * quantity they report. A logger emits an event only when that quantity is at or below its
 * threshold.
 */
package sk.aldatra.kit.tool.logging

interface Event {

    /**
     * Lower means more important: Critical events pass every threshold except Off.
     */
    val logQuantity: LogQuantity

    interface Info : Event {
        val message: String

        class All(override val message: String) : Info {
            override val logQuantity: LogQuantity = LogQuantity.All
        }

        class Critical(override val message: String) : Info {
            override val logQuantity: LogQuantity = LogQuantity.Critical
        }

        class Verbose(override val message: String) : Info {
            override val logQuantity: LogQuantity = LogQuantity.Verbose
        }
    }

    interface Error : Event {
        /**
         * Both fields may be null, so a consumer can receive an error event that has neither a
         * message nor a throwable.
         */
        val message: String?
        val error: Throwable?

        class All(
            override val message: String? = null,
            override val error: Throwable? = null
        ) : Error {
            // Lets callers pass the throwable first with an optional message, and @JvmOverloads
            // adds a throwable-only constructor for Java.
            @JvmOverloads constructor(error: Throwable, message: String? = null) : this(message, error)

            override val logQuantity: LogQuantity = LogQuantity.All
        }

        class Critical(
            override val message: String? = null,
            override val error: Throwable? = null
        ) : Error {
            @JvmOverloads constructor(error: Throwable, message: String? = null) : this(message, error)

            override val logQuantity: LogQuantity = LogQuantity.Critical
        }

        class Verbose(
            override val message: String? = null,
            override val error: Throwable? = null
        ) : Error {
            @JvmOverloads constructor(error: Throwable, message: String? = null) : this(message, error)

            override val logQuantity: LogQuantity = LogQuantity.Verbose
        }
    }
}
