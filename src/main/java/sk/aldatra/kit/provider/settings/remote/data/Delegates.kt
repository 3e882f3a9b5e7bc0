/*
 * Factory functions that pair RemoteSettingQueries with a typed key and return the matching
 * delegate, for use with Kotlin `by` property delegation. Each one only calls the constructor. The
 * Long, Int, Double and Boolean delegates go through OptionalKeyDelegate, so they read and write
 * the database on every access.
 */
package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.RemoteSettingQueries
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.kit.provider.settings.remote.domain.model.StringEnumOption

fun longSetting(queries: RemoteSettingQueries, key: RemoteSettingKey.LongRemoteSettingKey): LongDelegate {
    return LongDelegate(queries, key)
}

fun intSetting(queries: RemoteSettingQueries, key: RemoteSettingKey.IntRemoteSettingKey): IntDelegate {
    return IntDelegate(queries, key)
}

fun stringSetting(queries: RemoteSettingQueries, key: RemoteSettingKey.StringRemoteSettingKey): StringDelegate {
    return StringDelegate(queries, key)
}

/**
 * The enum variants are internal and take a transform from stored text to an option, which is
 * passed unchanged to the delegate.
 */
internal fun <T : StringEnumOption> stringEnumSetting(queries: RemoteSettingQueries,
    key: RemoteSettingKey.StringEnumRemoteSettingKey<T>,
    transform: (String) -> T?
): StringEnumDelegate<T> {
    return StringEnumDelegate(queries, key, transform)
}

/**
 * Same pattern for a set of options, where T must be a Set of StringEnumOption.
 */
internal fun <T : Set<StringEnumOption>> stringEnumSetSetting(queries: RemoteSettingQueries,
    key: RemoteSettingKey.StringEnumSetRemoteSettingKey<T>,
    transform: (String) -> T?
): StringEnumSetDelegate<T> {
    return StringEnumSetDelegate(queries, key, transform)
}

fun doubleSetting(queries: RemoteSettingQueries, key: RemoteSettingKey.DoubleRemoteSettingKey): DoubleDelegate {
    return DoubleDelegate(queries, key)
}

fun booleanSetting(queries: RemoteSettingQueries, key: RemoteSettingKey.BooleanRemoteSettingKey): BooleanDelegate {
    return BooleanDelegate(queries, key)
}
