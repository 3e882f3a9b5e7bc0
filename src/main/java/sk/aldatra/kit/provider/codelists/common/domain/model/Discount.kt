/*
 * Models a discount as either a whole percentage or a fixed value.
 */
package sk.aldatra.kit.provider.codelists.common.domain.model

sealed interface Discount {
    data class Percentage(val percent: Int) : Discount

    data class Valuable(val value: Double) : Discount
}
