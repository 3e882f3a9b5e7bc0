/*
 * Parses a newline-separated terminal reply into one of several typed card-transaction results.
 * The first line is a tag that picks the subtype, and each later line is read by a fixed index
 * into a constructor argument. Accepted flags are read with a numeric rule where only "1" means
 * true. Replies with an unknown or empty tag become a NotFound result, so callers can branch over
 * the sealed subtypes.
 */
package com.zallador.a3pos.communication.nativeprotocol.model

sealed class FtCardInfoResponse {
    abstract val uid: String

    /**
     * Return, PreAuth, Completion and Purchase implement this, so callers can read acceptance and
     * both message lines without knowing which of the four it is; Reversal and Cancel have their
     * own isAccepted and are not covered by it.
     */
    interface AcceptableWithMessage {
        val isAccepted: Boolean
        val messageOrReasonNotAccepted: String
        val message2: String
    }

    data class NotFound(
        override val uid: String
    ) : FtCardInfoResponse()


    data class Return(
        override val uid: String,
        override val isAccepted: Boolean,
        val cardMaskPan: String,
        val aid: String,
        val cardType: String,
        val terminalId: String,
        val authCode: String,
        val seqNumber: String,
        val variableSymbol: String,
        val dateTime: String,
        val pin: Boolean,
        val signatureCheck: Boolean,
        override val messageOrReasonNotAccepted: String,
        override val message2: String
    ) : FtCardInfoResponse(), AcceptableWithMessage


    data class PreAuth(
        override val uid: String,
        override val isAccepted: Boolean,
        val cardMaskPan: String,
        val aid: String,
        val cardType: String,
        val terminalId: String,
        val authCode: String,
        val seqNumber: String,
        val variableSymbol: String,
        val dateTime: String,
        val pin: Boolean,
        val signatureCheck: Boolean,
        override val messageOrReasonNotAccepted: String,
        override val message2: String,
        val preAuthorisationIdFds: String,
        val userFieldEmptyFds: String,
        val preAuthorisationIdGp: String,
        val userFieldEmptyGp: String,
        val userFieldEmptyGp2: String,
        val preAuthorisationSpdhId: String
    ) : FtCardInfoResponse(), AcceptableWithMessage

    data class Completion(
        override val uid: String,
        override val isAccepted: Boolean,
        val cardMaskPan: String,
        val aid: String,
        val cardType: String,
        val terminalId: String,
        val authCode: String,
        val seqNumber: String,
        val variableSymbol: String,
        val dateTime: String,
        val pin: Boolean,
        val signatureCheck: Boolean,
        override val messageOrReasonNotAccepted: String,
        override val message2: String
    ) : FtCardInfoResponse(), AcceptableWithMessage

    /**
     * tipAmount is null unless the second-to-last line is "fa_add"; for example, 17 lines ending
     * "fa_add" and "2.50" give 2.5, and a non-numeric last line also gives null.
     */
    data class Purchase(
        override val uid: String,
        override val isAccepted: Boolean,
        val cardMaskPan: String,
        val aid: String,
        val cardType: String,
        val terminalId: String,
        val authCode: String,
        val seqNumber: String,
        val variableSymbol: String,
        val dateTime: String,
        val pin: Boolean,
        val signatureCheck: Boolean,
        val tipAmount: Double?,
        override val messageOrReasonNotAccepted: String,
        override val message2: String
    ) : FtCardInfoResponse(), AcceptableWithMessage

    data class Reversal(
        override val uid: String,
        val isAccepted: Boolean,
        val terminalId: String,
        val origSeqNumber: String,
        val amount: Double,
        val message: String,
        val origAuthCode: String,
        val seqNumber: String,
        val dateTime: String
    ) : FtCardInfoResponse()

    data class Cancel(
        override val uid: String,
        val isAccepted: Boolean,
        val terminalId: String,
        val origDate: String,
        val origTerminalId: String,
        val origSeqNumber: String,
        val amount: Double,
        val message: String,
        val dateTime: String,
        val messageOrReasonNotAccepted: String
    ) : FtCardInfoResponse()

    companion object {
        /**
         * Exposed as a static method on the class, so Java callers can invoke it without going
         * through Companion.
         */
        @JvmStatic
        fun fromStringResponse(response: String): FtCardInfoResponse {
            // The reply is split only on '\n' and lines are not trimmed, so a trailing "\r" stays
            // part of each value and can stop the tag from matching any branch.
            val splitResponse = response.split('\n')
            // Each branch reads lines by fixed index, so a known tag with too few lines throws
            // IndexOutOfBoundsException instead of falling through to NotFound.
            when (splitResponse[0]) {
                "fa_purchase" -> return Purchase(
                    splitResponse[1],
                    splitResponse[2].toBooleanByNumber(),
                    splitResponse[3],
                    splitResponse[4],
                    splitResponse[5],
                    splitResponse[6],
                    splitResponse[7],
                    splitResponse[8],
                    splitResponse[9],
                    splitResponse[10],
                    splitResponse[11].toBooleanByNumber(),
                    splitResponse[12].toBooleanByNumber(),
                    // an optional trailing "fa_add" line is followed by the tip amount
                    if (splitResponse[splitResponse.size - 2] == "fa_add")
                        splitResponse[splitResponse.size - 1].toDoubleOrNull() else null,
                    splitResponse[13],
                    splitResponse[14]
                )
                "fa_return" -> return Return(
                    splitResponse[1],
                    splitResponse[2].toBooleanByNumber(),
                    splitResponse[3],
                    splitResponse[4],
                    splitResponse[5],
                    splitResponse[6],
                    splitResponse[7],
                    splitResponse[8],
                    splitResponse[9],
                    splitResponse[10],
                    splitResponse[11].toBooleanByNumber(),
                    splitResponse[12].toBooleanByNumber(),
                    splitResponse[13],
                    splitResponse[14]
                )
                "fa_preauth" -> return PreAuth(
                    splitResponse[1],
                    splitResponse[2].toBooleanByNumber(),
                    splitResponse[3],
                    splitResponse[4],
                    splitResponse[5],
                    splitResponse[6],
                    splitResponse[7],
                    splitResponse[8],
                    splitResponse[9],
                    splitResponse[10],
                    splitResponse[11].toBooleanByNumber(),
                    splitResponse[12].toBooleanByNumber(),
                    splitResponse[13],
                    splitResponse[14],
                    splitResponse[15],
                    splitResponse[16],
                    splitResponse[17],
                    splitResponse[18],
                    splitResponse[19],
                    splitResponse[20]
                )
                "fa_completion" -> return Completion(
                    splitResponse[1],
                    splitResponse[2].toBooleanByNumber(),
                    splitResponse[3],
                    splitResponse[4],
                    splitResponse[5],
                    splitResponse[6],
                    splitResponse[7],
                    splitResponse[8],
                    splitResponse[9],
                    splitResponse[10],
                    splitResponse[11].toBooleanByNumber(),
                    splitResponse[12].toBooleanByNumber(),
                    splitResponse[13],
                    splitResponse[14]
                )
                "fa_resp" -> return NotFound(splitResponse[1])

                "fa_cancel" -> return Cancel(
                    splitResponse[1],
                    splitResponse[2].toBooleanByNumber(),
                    splitResponse[3],
                    splitResponse[4],
                    splitResponse[5],
                    splitResponse[6],
                    splitResponse[7].toDouble(),
                    splitResponse[8],
                    splitResponse[9],
                    splitResponse[10]
                )

                "fa_cancellast" -> return Reversal(
                    splitResponse[1],
                    splitResponse[2].toBooleanByNumber(),
                    splitResponse[3],
                    splitResponse[4],
                    splitResponse[5].toDouble(),
                    splitResponse[6],
                    splitResponse[7],
                    splitResponse[8],
                    splitResponse[9]
                )
            }

            // Reached for any tag no branch matches, including an empty reply, because splitting
            // "" yields a single empty line.
            return NotFound(" ")
        }

        /**
         * Only a string that parses to exactly 1 is true; "0", "2", "", " 1" and "yes" all give
         * false because toIntOrNull returns null or another number.
         */
        private fun String.toBooleanByNumber() = toIntOrNull() == 1
    }
}
