package sk.aldatra.kit.provider.settings.remote.data

import sk.aldatra.kit.provider.settings.remote.RemoteSettingQueries
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.kit.provider.settings.remote.domain.model.StringEnumOption

/**
 * Each call builds a new delegate. Delegates read the database on every access and keep no cached
 * value.
 */
fun RemoteSettingQueries.longSetting(key: RemoteSettingKey.LongRemoteSettingKey): LongDelegate {
    return LongDelegate(this, key)
}

fun RemoteSettingQueries.intSetting(key: RemoteSettingKey.IntRemoteSettingKey): IntDelegate {
    return IntDelegate(this, key)
}

fun RemoteSettingQueries.stringSetting(key: RemoteSettingKey.StringRemoteSettingKey): StringDelegate {
    return StringDelegate(this, key)
}

/**
 * transform goes to the delegate unchanged. It turns a stored string into an option, and null
 * means no match.
 */
fun <T : StringEnumOption> RemoteSettingQueries.stringEnumSetting(
    key: RemoteSettingKey.StringEnumRemoteSettingKey<T>,
    transform: (String) -> T?
): StringEnumDelegate<T> {
    return StringEnumDelegate(this, key, transform)
}

fun <T : Set<StringEnumOption>> RemoteSettingQueries.stringEnumSetSetting(
    key: RemoteSettingKey.StringEnumSetRemoteSettingKey<T>,
    transform: (String) -> T?
): StringEnumSetDelegate<T> {
    return StringEnumSetDelegate(this, key, transform)
}

fun RemoteSettingQueries.doubleSetting(key: RemoteSettingKey.DoubleRemoteSettingKey): DoubleDelegate {
    return DoubleDelegate(this, key)
}

fun RemoteSettingQueries.booleanSetting(key: RemoteSettingKey.BooleanRemoteSettingKey): BooleanDelegate {
    return BooleanDelegate(this, key)
}
