/*
 * Lists the four sort criteria: date, number, price and type.
 */
package sk.aldatra.kit.provider.distribution.domain.usecase

enum class SortByType {
    DATE, NUMBER, PRICE, TYPE
}
