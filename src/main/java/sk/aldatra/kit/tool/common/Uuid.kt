/*
 * Returns a random type-4 UUID as its 36-character string form.
 */
package sk.aldatra.kit.tool.common

import java.util.UUID

fun randomUUID() = UUID.randomUUID().toString()
