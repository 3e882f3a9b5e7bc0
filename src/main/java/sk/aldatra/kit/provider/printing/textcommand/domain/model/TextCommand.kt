package sk.aldatra.kit.provider.printing.textcommand.domain.model

/**
 * Sealed so exporters can handle every command kind exhaustively in a when expression without an
 * else branch.
 */
sealed interface TextCommand {

    /**
     * Line with only one text.
     */
    data class OneColumnLine(
        val text: String,
        val textFormat: TextFormat,
    ) : TextCommand

    /**
     * Line with two texts into two columns.
     */
    data class TwoColumnLine(
        val firstText: String,
        val secondText: String,
        val firstTextFormat: TextFormat,
        val secondTextFormat: TextFormat,
    ) : TextCommand

    /**
     * A line indicating a division.
     */
    object DivisionLine : TextCommand
}
