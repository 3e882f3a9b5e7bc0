/*
 * Patterns and defaults shared by the formatting use cases. The patterns built with # drop
 * trailing zeroes, and those built with 0 keep them.
 */
package sk.aldatra.kit.tool.common.formatting.domain

internal const val DEFAULT_DOUBLE_FORMAT = "%.2f"

@Suppress("MemberVisibilityCanBePrivate")
const val DEFAULT_DECIMAL_PLACES = 2

internal const val DEFAULT_PRICE_FORMAT = "#,##0.00"
internal const val TRIM_TRAILING_ZEROES_FORMAT = "#.##"
internal const val PRICE_TRIM_TRAILING_ZEROES_FORMAT = "#,###.##"
internal const val DEFAULT_PRICE_DELTA_PRECISION = 1e-2
