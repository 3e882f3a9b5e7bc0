/*
 * Shared row width, in characters, for divider and two-column layout.
 */
package sk.aldatra.kit.provider.printing.device.epson

internal const val MAX_CHARACTERS_COUNT = 42
