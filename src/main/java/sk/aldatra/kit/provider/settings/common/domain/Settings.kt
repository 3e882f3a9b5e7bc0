package sk.aldatra.kit.provider.settings.common.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Each value type has its own flow getter and its own write overload.
 */
interface Settings {
    fun getIntFlow(key: String): Flow<Int?>
    fun getLongFlow(key: String): Flow<Long?>
    fun getFloatFlow(key: String): Flow<Float?>
    fun getDoubleFlow(key: String): Flow<Double?>
    fun getBooleanFlow(key: String): Flow<Boolean?>
    /**
     * Every typed flow emits null while the key is absent.
     */
    fun getStringFlow(key: String): Flow<String?>

    /**
     * Creates StateFlow of this settings value with type String for given key.
     */
    fun getStringStateFlow(key: String, defaultValue: String): StateFlow<String>

    /**
     * Every overload takes a nullable value and suspends, so callers need a coroutine.
     */
    suspend fun putOrRemove(key: String, value: Int?)
    suspend fun putOrRemove(key: String, value: Long?)
    suspend fun putOrRemove(key: String, value: Float?)
    suspend fun putOrRemove(key: String, value: Double?)
    suspend fun putOrRemove(key: String, value: Boolean?)
    suspend fun putOrRemove(key: String, value: String?)

    /**
     * This serves only for compatibility with old applications. Use getStringFlow() instead.
     */
    @Deprecated("This serves only for compatibility with old applications. Use getStringFlow() instead.")
    fun getString(key: String): String?

    /**
     * This serves only for compatibility with old applications. Use putOrRemove() instead.
     */
    @Deprecated("This serves only for compatibility with old applications. Use putOrRemove() instead.")
    fun putString(key: String, value: String)
}
