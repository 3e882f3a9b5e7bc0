package sk.aldatra.kit.provider.referencecode.domain

/**
 * Interface for parsing PAY by square strings into [PayBySquareData] instances.
 *
 * Implementations should convert the provided [value] into a [PayBySquareData] containing
 * the relevant payment information.
 */
interface PayBySquareParser {

    /**
     * Parses the given [value] into a [PayBySquareData] instance. Otherwise, returns `null`.
     *
     * @param value The PAY by square string to parse.
     * @return A [PayBySquareData] instance if parsing succeeds; otherwise, `null`.
     */
    fun parseOrNull(value: String): PayBySquareData?
}
