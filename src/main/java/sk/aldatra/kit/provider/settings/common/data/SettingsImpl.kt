/*
 * Adapts an ObservableSettings store to the Settings interface, so reads come back as coroutine
 * flows and writes run as suspend calls. Each read method passes its key straight to a library
 * flow extension that emits the stored value or null. Each typed putOrRemove overload goes through
 * one private helper, which switches to the IO dispatcher, logs the key and value, then runs the
 * write. The deprecated getString and putString touch the store directly on the caller's thread.
 */
package sk.aldatra.kit.provider.settings.common.data

import com.russhwolf.settings.ExperimentalSettingsApi
import com.russhwolf.settings.ObservableSettings
import com.russhwolf.settings.coroutines.getBooleanOrNullFlow
import com.russhwolf.settings.coroutines.getDoubleOrNullFlow
import com.russhwolf.settings.coroutines.getFloatOrNullFlow
import com.russhwolf.settings.coroutines.getIntOrNullFlow
import com.russhwolf.settings.coroutines.getLongOrNullFlow
import com.russhwolf.settings.coroutines.getStringOrNullFlow
import com.russhwolf.settings.coroutines.getStringStateFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import sk.aldatra.kit.provider.settings.common.domain.Settings
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.kit.tool.settings.putOrRemove

/**
 * The flow extensions used below are marked experimental by the settings library, so this opt-in
 * is needed to call them.
 */
@OptIn(ExperimentalSettingsApi::class)
abstract class SettingsImpl(
    private val settings: ObservableSettings,
    private val ioCoroutineDispatcher: CoroutineDispatcher,
    private val coroutineScope: CoroutineScope,
) : Settings {

    /**
     * Created on first use, so a subclass that never writes does not build a logger.
     */
    private val log by lazy { Logging("SettingsImpl") }

    /**
     * The flow emits null when the key is absent or removed.
     */
    override fun getStringFlow(key: String): Flow<String?> {
        return settings.getStringOrNullFlow(key = key)
    }

    /**
     * The StateFlow lives in coroutineScope, so it keeps following the key until that scope is
     * cancelled, and it shows defaultValue while the key is missing.
     */
    override fun getStringStateFlow(key: String, defaultValue: String): StateFlow<String> {
        return settings.getStringStateFlow(
            coroutineScope = coroutineScope,
            key = key,
            defaultValue = defaultValue
        )
    }

    override fun getIntFlow(key: String): Flow<Int?> {
        return settings.getIntOrNullFlow(key = key)
    }

    override fun getLongFlow(key: String): Flow<Long?> {
        return settings.getLongOrNullFlow(key = key)
    }

    override fun getBooleanFlow(key: String): Flow<Boolean?> {
        return settings.getBooleanOrNullFlow(key = key)
    }

    override fun getDoubleFlow(key: String): Flow<Double?> {
        return settings.getDoubleOrNullFlow(key = key)
    }

    override fun getFloatFlow(key: String): Flow<Float?> {
        return settings.getFloatOrNullFlow(key = key)
    }

    // Logs the change and applies it on the IO dispatcher.
    private suspend fun <T> putOrRemove(
        key: String,
        value: T,
        function: suspend (String, T) -> Unit,
    ) = withContext(ioCoroutineDispatcher) {
        // The value is logged as it is, including null.
        log { Event.Info.Verbose("putOrRemove(key=$key, value=$value)") }

        // Runs inside withContext, so the caller suspends until the write returns.
        function(key, value)
    }

    @Deprecated("This serves only for compatibility with old applications. Use getStringFlow() instead.")
    override fun getString(key: String): String? {
        // Reads synchronously on the caller's thread, with no dispatcher switch.
        return settings.getStringOrNull(key)
    }

    @Deprecated("This serves only for compatibility with old applications. Use putOrRemove() instead.")
    override fun putString(key: String, value: String) {
        // Writes on the caller's thread, skipping the IO dispatcher and the log.
        settings.putString(key, value)
    }

    override suspend fun putOrRemove(key: String, value: Boolean?) {
        // The method reference resolves to the extension overload whose value type matches this
        // parameter.
        putOrRemove(key, value, settings::putOrRemove)
    }

    override suspend fun putOrRemove(key: String, value: Double?) {
        putOrRemove(key, value, settings::putOrRemove)
    }

    override suspend fun putOrRemove(key: String, value: Float?) {
        putOrRemove(key, value, settings::putOrRemove)
    }

    override suspend fun putOrRemove(key: String, value: Int?) {
        putOrRemove(key, value, settings::putOrRemove)
    }

    override suspend fun putOrRemove(key: String, value: Long?) {
        putOrRemove(key, value, settings::putOrRemove)
    }

    override suspend fun putOrRemove(key: String, value: String?) {
        putOrRemove(key, value, settings::putOrRemove)
    }
}
