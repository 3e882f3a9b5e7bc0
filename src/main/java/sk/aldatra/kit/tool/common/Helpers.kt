/*
 * No-op helpers: an empty lambda and a function ignoring any arguments.
 */
package sk.aldatra.kit.tool.common

val doNothing: () -> Unit = {}

@Suppress(
    "UNUSED_PARAMETER",
)
fun doNothing(vararg varargs: Any?) = Unit
