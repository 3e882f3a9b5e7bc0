/*
 * Categories used as keys for per-category rounding parameters in RoundingConfig.
 */
package sk.aldatra.kit.provider.common.rounding.domain

enum class RoundingCategory {
    CASH,
    CARD,
    OTHER
}
