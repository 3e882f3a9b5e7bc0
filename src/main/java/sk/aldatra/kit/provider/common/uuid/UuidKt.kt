/*
 * Turns a name into a name-based UUID string; equal names give equal UUIDs.
 */
@file:JvmName("UuidKt")

package sk.aldatra.kit.provider.common.uuid

import java.util.UUID

internal fun namedBasedUuid(name: String): String {
    val namespaceBytes = name.toByteArray()
    return UUID.nameUUIDFromBytes(namespaceBytes).toString()
}
