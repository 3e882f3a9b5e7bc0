package sk.aldatra.kit.provider.nativeprotocol.client.data.model

private const val BACKSLASH_RESPONSE_DELIMITER = '\\'
private const val DEFAULT_RESPONSE_DELIMITER = '\n'
private const val SEMICOLON_RESPONSE_DELIMITER = ';'

/**
 * Empty parts are kept: "a\n\nb" gives ["a", "", "b"], and an empty string gives [""].
 */
internal fun String.splitToParts(
    delimiter: Char = DEFAULT_RESPONSE_DELIMITER,
): List<String> {
    return split(delimiter)
}
