package sk.aldatra.kit.provider.nativeprotocol.client.data

/**
 * Semicolon used to delimit parts of a request, kept as a Char.
 */
private const val SEMICOLON_REQUEST_DELIMITER = ';'
