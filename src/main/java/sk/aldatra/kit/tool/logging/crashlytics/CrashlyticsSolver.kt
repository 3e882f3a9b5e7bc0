package sk.aldatra.kit.tool.logging.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.firebase.ktx.Firebase
import sk.aldatra.kit.tool.logging.Event

/**
 * Solver responsible for sending messages or errors to FirebaseCrashlytics.
 *
 * The Firebase Crashlytics instance is lazily initialized, so the service
 * is only set up when needed. It is also configured with an optional [userId]
 * and custom keys, if provided.
 *
 * Example usage:
 *
 * ```
 * crashlyticsSolver.send(errorEvent)
 * ```
 *
 * @param userId An optional user ID to associate with Crashlytics events.
 * @param customKeys An optional map of custom key-value pairs to provide additional context
 *                   for Crashlytics events.
 */
class CrashlyticsSolver(
    userId: String? = null,
    customKeys: Map<String, Any>? = null
) {

    /**
     * Lazily initialized [FirebaseCrashlytics] instance.
     *
     * This lazy initialization ensures that custom keys and the user ID are set only if provided.
     */
    private val firebaseCrashlytics: FirebaseCrashlytics by lazy {
        // Firebase.crashlytics is first touched on the first send, not at construction. Keys and
        // user ID are applied once per solver instance at that point.
        Firebase.crashlytics.apply {
            // An unsupported key value throws out of this initializer on the first send. Kotlin's
            // lazy keeps no value after a failure, so the next send runs the initializer again.
            customKeys?.let { setCustomKeys(it) }
            userId?.let { setUserId(it) }
        }
    }

    /**
     * Sends a [Event.Error] instance to Crashlytics.
     *
     * If the event has an associated error, it will be recorded as a non-fatal exception.
     * If the event has a message, it will be added to the Crashlytics log.
     *
     * @param event The [Event.Error] containing the error and/or message to send to Crashlytics.
     */
    fun send(event: Event.Error) {
        // Error and message are independent and both optional. An event with neither sends
        // nothing.
        event.error?.let { firebaseCrashlytics.recordException(it) }
        event.message?.let { firebaseCrashlytics.log(it) }
    }

    /**
     * Helper function to apply custom keys to Crashlytics based on the provided map.
     *
     * This method ensures that only supported types (String, Int, Float, Double, Boolean, Long)
     * are used for setting custom keys in Crashlytics. If an unsupported type is encountered,
     * an exception is thrown to avoid silent failures.
     *
     * @param customKeys A map containing the custom key-value pairs to add to Crashlytics.
     */
    private fun FirebaseCrashlytics.setCustomKeys(customKeys: Map<String, Any>) {
        // Each entry gets its own setCustomKeys batch.
        customKeys.forEach { (key, value) ->
            setCustomKeys {
                // A bad value stops the loop. Entries before it are already set; entries after it
                // are never set.
                when (value) {
                    is String -> key(key, value)
                    is Int -> key(key, value)
                    is Float -> key(key, value)
                    is Double -> key(key, value)
                    is Boolean -> key(key, value)
                    is Long -> key(key, value)
                    else -> throw IllegalArgumentException(
                        "Unsupported value type for crashlytics configuration!"
                    )
                }
            }
        }
    }
}
