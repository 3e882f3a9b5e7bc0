/*
 * Both patterns check characters only: they accept empty input, and ipPattern allows any
 * arrangement of dots.
 */
package sk.aldatra.kit.provider.common

val portPattern = Regex("^[0-9]*$")

val ipPattern = Regex("^[0-9.]*$")
