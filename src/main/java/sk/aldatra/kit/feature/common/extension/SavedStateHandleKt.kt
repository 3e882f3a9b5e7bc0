/*
 * Reads navigation arguments from a SavedStateHandle and passes strings through decodeUri. The
 * OrThrow variants throw IllegalArgumentException when the value is absent or null.
 */
package sk.aldatra.kit.feature.common.extension

import androidx.lifecycle.SavedStateHandle
import sk.aldatra.kit.tool.common.extension.decodeUri

fun <T> SavedStateHandle.getOrThrow(key: String): T {
    return requireNotNull(get(key)) { "Required value for the key: $key is not available!" }
}

fun SavedStateHandle.getStringNavArg(name: String) = get<String>(name)?.decodeUri()

fun SavedStateHandle.getStringNavArgOrThrow(name: String) = getOrThrow<String>(name).decodeUri()
