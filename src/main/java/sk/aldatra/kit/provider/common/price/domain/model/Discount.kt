package sk.aldatra.kit.provider.common.price.domain.model

/**
 * Children are data classes so that
 * objects with the same properties are equal.
 */
sealed interface Discount {

    /**
     * Whole percents only; a rate such as 12.5 cannot be held.
     */
    data class Percentage(val percent: Int) : Discount
    data class Valuable(val value: Double) : Discount

}
