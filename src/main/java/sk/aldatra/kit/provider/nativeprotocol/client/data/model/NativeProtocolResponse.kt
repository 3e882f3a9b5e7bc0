/*
 * Models the device's replies and parses their raw text into typed values. Each reply type's from
 * factory splits the text with splitToParts, by newline unless another delimiter is passed, and
 * reads fields by position. Required positions are indexed directly, so a short reply throws
 * IndexOutOfBoundsException and a malformed numeric field throws NumberFormatException. Optional
 * trailing fields use getOrNull or the OrNull parsers and fall back to null or zero. Card replies
 * choose their subtype from a leading tag, and numeric status codes map to enums that fall back to
 * UNKNOWN.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data.model

import sk.aldatra.kit.provider.nativeprotocol.common.CardPaymentNotFoundException
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolPrinterType
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolResponseCode
import sk.aldatra.kit.tool.common.toBoolean

/**
 * The backslash is used only by FtEkasaState. The semicolon serves FrDrawer and FrPrinterTypes,
 * and newline is the default for every other reply.
 */
private const val BACKSLASH_RESPONSE_DELIMITER = '\\'
private const val DEFAULT_RESPONSE_DELIMITER = '\n'
private const val SEMICOLON_RESPONSE_DELIMITER = ';'

/**
 * String.split keeps empty fields. A reply of a, an empty line, then b gives three parts with an
 * empty middle one; a trailing delimiter leaves a final empty part; and an empty input gives one
 * empty part, never an empty list.
 */
internal fun String.splitToParts(
    delimiter: Char = DEFAULT_RESPONSE_DELIMITER,
): List<String> {
    return split(delimiter)
}

/**
 * Sealed, so every reply kind is declared here and a when over it can be exhaustive.
 */
sealed interface NativeProtocolResponse {

    object General : NativeProtocolResponse

    data class Raw(val value: String) : NativeProtocolResponse

    data class FrStat(
        val documentStatus: Int,
        val isRequiredZReport: Boolean,
        val isTrainingMode: Boolean,
        val isPaperOut: Boolean,
        val failedDocumentUid: String?,
        val eKasaErrorCode: Int
    ) : NativeProtocolResponse {

        companion object {

            /**
             * Parts 0 to 3 are required. Part 4 becomes null when missing or blank, and part 5
             * becomes 0 when missing or non-numeric. For example, parts 1, 0, 0, 1 with nothing
             * after give documentStatus 1, failedDocumentUid null and eKasaErrorCode 0.
             */
            fun from(rawResponse: String): FrStat {
                val chunks = rawResponse.splitToParts()
                return FrStat(
                    documentStatus = chunks[0].toInt(),
                    isRequiredZReport = chunks[1].toByte().toBoolean(),
                    isTrainingMode = chunks[2].toByte().toBoolean(),
                    isPaperOut = chunks[3].toByte().toBoolean(),
                    failedDocumentUid = chunks.getOrNull(4)?.takeIf { it.isNotBlank() },
                    eKasaErrorCode = chunks.getOrNull(5)?.toIntOrNull() ?: 0
                )
            }
        }
    }

    data class FrInfo(
        val serialNumber: String,
        val textPaymentType1: String,
        val textPaymentType2: String,
        val textPaymentType3: String,
        val textPaymentType4: String,
        val textPaymentType5: String,
        val vat1: Double,
        val vat2: Double,
        val vat3: Double,
        val vat4: Double,
        val vat5: Double,
        val statusFiscalApp: Int,
        val fiscalProVersion: String,
        val isPaActivated: Boolean
    ) : NativeProtocolResponse {

        companion object {
            /**
             * Parts 0 to 12 are required, and parts 6 to 10 and 11 must parse as numbers. The &&
             * skips part 13 when it is absent, so isPaActivated is false then. A present but
             * non-numeric part 13, including an empty one left by a trailing newline, makes toInt
             * throw.
             */
            fun from(rawResponse: String): FrInfo {
                val chunks = rawResponse.splitToParts()
                return FrInfo(
                    serialNumber = chunks[0],
                    textPaymentType1 = chunks[1],
                    textPaymentType2 = chunks[2],
                    textPaymentType3 = chunks[3],
                    textPaymentType4 = chunks[4],
                    textPaymentType5 = chunks[5],
                    vat1 = chunks[6].toDouble(),
                    vat2 = chunks[7].toDouble(),
                    vat3 = chunks[8].toDouble(),
                    vat4 = chunks[9].toDouble(),
                    vat5 = chunks[10].toDouble(),
                    statusFiscalApp = chunks[11].toInt(),
                    fiscalProVersion = chunks[12],
                    isPaActivated = chunks.size > 13 && chunks[13].toInt() == 1
                )
            }
        }
    }

    /**
     * numberOfRates is the count read from the reply; vats holds only the pairs that parsed, and
     * the two are not checked against each other.
     */
    data class FrVatInfo(
        val numberOfRates: Int,
        val vats: List<Vat>
    ) : NativeProtocolResponse {

        data class Vat(val index: Int, val rate: Double)

        companion object {

            /**
             * An empty reply still splits into one empty part. numberOfRates then falls to 0
             * through toIntOrNull, and no pairs remain after dropping it.
             */
            fun from(rawResponse: String): FrVatInfo {
                val chunks = rawResponse.splitToParts(DEFAULT_RESPONSE_DELIMITER)
                if (chunks.isEmpty()) return FrVatInfo(
                    numberOfRates = 0,
                    vats = listOf()
                )
                return FrVatInfo(
                    numberOfRates = chunks.first().toIntOrNull() ?: 0,
                    // Index/rate pairs follow the count; malformed pairs are skipped
                    vats = chunks
                        .drop(1)
                        .chunked(2) { chunk ->
                            runCatching {
                                Vat(index = chunk[0].toInt(), rate = chunk[1].toDouble())
                            }.getOrNull()
                        }
                        .filterNotNull()
                )
            }
        }
    }

    data class FrDrawer(
        val cash: Double,
        val card: Double,
        val cheque: Double,
        val customPayment4: Double,
        val customPayment5: Double,
        val customPayment6: Double,
        val customPayment7: Double,
        val customPayment8: Double,
        val customPayment9: Double,
        val customPayment10: Double,
    ) : NativeProtocolResponse {

        companion object {
            /**
             * Ten semicolon-separated amounts are required in fixed slot order, and each must
             * parse as a double. Extra parts are ignored, so a trailing semicolon after the tenth
             * amount does no harm.
             */
            fun from(rawResponse: String): FrDrawer {
                val chunks = rawResponse.splitToParts(SEMICOLON_RESPONSE_DELIMITER)
                return FrDrawer(
                    cash = chunks[0].toDouble(),
                    card = chunks[1].toDouble(),
                    cheque = chunks[2].toDouble(),
                    customPayment4 = chunks[3].toDouble(),
                    customPayment5 = chunks[4].toDouble(),
                    customPayment6 = chunks[5].toDouble(),
                    customPayment7 = chunks[6].toDouble(),
                    customPayment8 = chunks[7].toDouble(),
                    customPayment9 = chunks[8].toDouble(),
                    customPayment10 = chunks[9].toDouble(),
                )
            }
        }
    }

    data class FrPrinterTypes(val types: Set<NativeProtocolPrinterType>) : NativeProtocolResponse {

        companion object {
            /**
             * Parts for which NativeProtocolPrinterType.from gives null are dropped, and repeated
             * types collapse into one set entry. An empty last part left by a trailing semicolon
             * goes through from like any other part.
             */
            fun from(rawResponse: String): FrPrinterTypes {
                return FrPrinterTypes(rawResponse
                    .splitToParts(SEMICOLON_RESPONSE_DELIMITER)
                    .mapNotNull(NativeProtocolPrinterType::from)
                    .toSet()
                )
            }
        }
    }

    // RESPONSES

    data class FtErrUid(val uuid: String?, val errorCode: Int) : NativeProtocolResponse {

        companion object {
            /**
             * A blank first part means no failed document and becomes null. The second part is
             * required and must be an integer.
             */
            fun from(rawResponse: String): FtErrUid {
                val chunks = rawResponse.splitToParts()
                return FtErrUid(
                    uuid = chunks.getOrNull(0)?.takeIf { it.isNotBlank() },
                    errorCode = chunks[1].toInt()
                )
            }
        }
    }

    /**
     * Declared inside the interface, so it is a member extension, callable only where a
     * NativeProtocolResponse is in scope as dispatch receiver, for example inside with(errUid).
     * Either a failed document UID or a non-zero error code counts as blocked: uid null with
     * errorCode 0 gives false, and uid null with errorCode 5 gives true.
     */
    fun FtErrUid.isFiscalModuleBlocked(): Boolean {
        return this.uuid != null || this.errorCode != 0
    }

    /**
     * All card terminal replies carry uid. PreAuth, Completion, Return and Purchase also expose
     * acceptance and both messages through AcceptableWithMessage. Cancel and Reversal declare
     * isAccepted only as their own property, so code reading it generically must handle them
     * separately.
     */
    sealed class FtCardInfo : NativeProtocolResponse {

        abstract val uid: String

        /**
         * Lets callers read acceptance and messages without knowing which of the four implementing
         * subtypes they hold.
         */
        interface AcceptableWithMessage {
            val message2: String
            val messageOrReasonNotAccepted: String
            val isAccepted: Boolean
        }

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
            val preAuthorisationSpdhId: String,
        ) : FtCardInfo(), AcceptableWithMessage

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
            override val message2: String,
        ) : FtCardInfo(), AcceptableWithMessage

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
            override val message2: String,
        ) : FtCardInfo(), AcceptableWithMessage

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
            override val message2: String,
        ) : FtCardInfo(), AcceptableWithMessage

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
            val messageOrReasonNotAccepted: String,
        ) : FtCardInfo()

        data class Reversal(
            override val uid: String,
            val isAccepted: Boolean,
            val terminalId: String,
            val origSeqNumber: String,
            val amount: Double,
            val message: String,
            val origAuthCode: String,
            val seqNumber: String,
            val dateTime: String,
        ) : FtCardInfo()

        companion object {

            /**
             * True only for text that parses to the integer 1; 0, blank or non-numeric text gives
             * false.
             */
            private fun String.toBooleanByNumber() = this.toIntOrNull() == 1

            /**
             * The first part is a tag that picks the subtype and its field layout, and any other
             * tag throws CardPaymentNotFoundException. Required part counts differ: 15 for
             * purchase, completion and return, 21 for preauth, 11 for cancel and 10 for
             * cancellast. Fewer parts throw IndexOutOfBoundsException, and a non-numeric amount in
             * cancel or cancellast throws NumberFormatException.
             */
            fun from(rawResponse: String): FtCardInfo {
                val chunks = rawResponse.splitToParts()
                // For a purchase, tipAmount is read from the last part only when the
                // second-to-last part is fa_add. For example, 17 parts ending in fa_add and 1.50
                // give 1.5, and a non-numeric tip gives null instead of throwing. The two messages
                // stay at parts 13 and 14 either way.
                return when (chunks[0]) {
                    "fa_purchase" -> Purchase(
                        uid = chunks[1],
                        isAccepted = chunks[2].toBooleanByNumber(),
                        cardMaskPan = chunks[3],
                        aid = chunks[4],
                        cardType = chunks[5],
                        terminalId = chunks[6],
                        authCode = chunks[7],
                        seqNumber = chunks[8],
                        variableSymbol = chunks[9],
                        dateTime = chunks[10],
                        pin = chunks[11].toBooleanByNumber(),
                        signatureCheck = chunks[12].toBooleanByNumber(),
                        tipAmount = (if (chunks[chunks.size - 2] == "fa_add")
                            chunks[chunks.size - 1].toDoubleOrNull()
                        else null),
                        messageOrReasonNotAccepted = chunks[13],
                        message2 = chunks[14]
                    )
                    "fa_completion" -> Completion(
                        uid = chunks[1],
                        isAccepted = chunks[2].toBooleanByNumber(),
                        cardMaskPan = chunks[3],
                        aid = chunks[4],
                        cardType = chunks[5],
                        terminalId = chunks[6],
                        authCode = chunks[7],
                        seqNumber = chunks[8],
                        variableSymbol = chunks[9],
                        dateTime = chunks[10],
                        pin = chunks[11].toBooleanByNumber(),
                        signatureCheck = chunks[12].toBooleanByNumber(),
                        messageOrReasonNotAccepted = chunks[13],
                        message2 = chunks[14]
                    )
                    "fa_return" -> Return(
                        uid = chunks[1],
                        isAccepted = chunks[2].toBooleanByNumber(),
                        cardMaskPan = chunks[3],
                        aid = chunks[4],
                        cardType = chunks[5],
                        terminalId = chunks[6],
                        authCode = chunks[7],
                        seqNumber = chunks[8],
                        variableSymbol = chunks[9],
                        dateTime = chunks[10],
                        pin = chunks[11].toBooleanByNumber(),
                        signatureCheck = chunks[12].toBooleanByNumber(),
                        messageOrReasonNotAccepted = chunks[13],
                        message2 = chunks[14]
                    )
                    "fa_preauth" -> PreAuth(
                        uid = chunks[1],
                        isAccepted = chunks[2].toBooleanByNumber(),
                        cardMaskPan = chunks[3],
                        aid = chunks[4],
                        cardType = chunks[5],
                        terminalId = chunks[6],
                        authCode = chunks[7],
                        seqNumber = chunks[8],
                        variableSymbol = chunks[9],
                        dateTime = chunks[10],
                        pin = chunks[11].toBooleanByNumber(),
                        signatureCheck = chunks[12].toBooleanByNumber(),
                        messageOrReasonNotAccepted = chunks[13],
                        message2 = chunks[14],
                        preAuthorisationIdFds = chunks[15],
                        userFieldEmptyFds = chunks[16],
                        preAuthorisationIdGp = chunks[17],
                        userFieldEmptyGp = chunks[18],
                        userFieldEmptyGp2 = chunks[19],
                        preAuthorisationSpdhId = chunks[20]
                    )
                    "fa_cancel" -> Cancel(
                        uid = chunks[1],
                        isAccepted = chunks[2].toBooleanByNumber(),
                        terminalId = chunks[3],
                        origDate = chunks[4],
                        origTerminalId = chunks[5],
                        origSeqNumber = chunks[6],
                        amount = chunks[7].toDouble(),
                        message= chunks[8],
                        dateTime = chunks[9],
                        messageOrReasonNotAccepted = chunks[10]
                    )
                    "fa_cancellast" -> Reversal(
                        uid = chunks[1],
                        isAccepted = chunks[2].toBooleanByNumber(),
                        terminalId = chunks[3],
                        origSeqNumber = chunks[4],
                        amount = chunks[5].toDouble(),
                        message= chunks[6],
                        origAuthCode = chunks[7],
                        seqNumber = chunks[8],
                        dateTime = chunks[9]
                    )
                    else -> throw CardPaymentNotFoundException
                }
            }
        }
    }

    data class FtDocInfo(
        val journalNumber: Int,
        val fiscalDayNumber: Int,
        val fiscalDate: String,
        val eKasaDocumentNumber: String,
        val okp: String,
        val uid: String,
    ) : NativeProtocolResponse {

        companion object {

            /**
             * Six newline-separated parts are required. Journal and fiscal day numbers must be
             * integers; the remaining fields are kept as text.
             */
            fun from(rawResponse: String): FtDocInfo {
                val chunks = rawResponse.splitToParts()
                return FtDocInfo(
                    journalNumber = chunks[0].toInt(),
                    fiscalDayNumber = chunks[1].toInt(),
                    fiscalDate = chunks[2],
                    eKasaDocumentNumber = chunks[3],
                    okp = chunks[4],
                    uid = chunks[5]
                )
            }
        }
    }

    data class FtEkasaState(
        val status: Status,
        val certificateDaysRemaining: Int?,
        val certificateEndDate: String,
        val certificateTaxId: String,
        val type: String,
        val offlineDocumentsCount: Int?,
        val availableBlocksCount: Int?,
    ) : NativeProtocolResponse {

        enum class Status(private val id: Short) {

            /**
             * UNKNOWN uses Short.MIN_VALUE, so only a reply of -32768 matches it directly;
             * otherwise it is reached through the fallback in from.
             */
            UNKNOWN(Short.MIN_VALUE),
            NOT_ACTIVE((-1).toShort()),
            OK(0),
            CERTIFICATE_NOT_FOUND(2),
            IDENTIFICATION_DATA_NOT_FOUND(3),
            INITIALIZATION_FAILED(4),
            CERTIFICATE_NOT_VALID(5),
            BLOCKING(6),
            OK_BUT_CERT_NEAR_END(7),
            CERT_END(8),
            OK_BUT_CHDU_ALMOST_FULL(9),
            CHDU_FULL(10),
            CHDU_ERROR(16),
            LOCATION_NOT_SET(17);

            companion object {
                /**
                 * Ids with no matching entry, such as 1 or 11, map to UNKNOWN. Text that is not a
                 * whole number within Short range makes toShort throw before the lookup.
                 */
                fun from(value: String) = entries.firstOrNull { it.id == value.toShort() } ?: UNKNOWN
            }
        }

        /**
         * Computed once at construction from type, ignoring case, and both are false for any other
         * text. Declared outside the constructor, these two take no part in equals, hashCode or
         * toString, and copy recomputes them from the copied type.
         */
        val isDevicePortable: Boolean = type.equals("PORTABLE", ignoreCase = true)
        val isDeviceStandard: Boolean = type.equals("STANDARD", ignoreCase = true)

        companion object {

            // Seven backslash-separated parts are required. The status must be numeric, while the
            // certificate day count and the two document and block counts become null when not
            // numeric.
            fun from(rawResponse: String): FtEkasaState {
                val chunks = rawResponse.splitToParts(BACKSLASH_RESPONSE_DELIMITER)
                return FtEkasaState(
                    status = Status.from(chunks[0]),
                    certificateDaysRemaining = chunks[1].toIntOrNull(),
                    certificateEndDate = chunks[2],
                    certificateTaxId = chunks[3],
                    type = chunks[4],
                    offlineDocumentsCount = chunks[5].toIntOrNull(),
                    availableBlocksCount = chunks[6].toIntOrNull()
                )
            }
        }
    }

    data class FtScanOpen(
        val status: Status
    ) : NativeProtocolResponse {

        enum class Status(private val id: Short) {

            /**
             * Here UNKNOWN reuses id -1, so a reply of -1 and any unmatched id both give UNKNOWN.
             */
            UNKNOWN((-1).toShort()),
            SCAN_STARTED(0),
            UNSUPPORTED_MODE(1),
            UNSUPPORTED_CAMERA(2),
            SCAN_START_FAILED(3);

            companion object {
                fun from(value: String) = entries.firstOrNull { it.id == value.toShort() } ?: UNKNOWN
            }
        }

        companion object {
            /**
             * Only the first part is read; anything after it is ignored.
             */
            fun from(rawResponse: String): FtScanOpen {
                val chunks = rawResponse.splitToParts()
                return FtScanOpen(status = Status.from(chunks[0]))
            }
        }
    }

    data class FtScanClose(
        val status: Status
    ) : NativeProtocolResponse {

        enum class Status(private val id: Short) {

            UNKNOWN((-1).toShort()),
            /**
             * SCAN_CLOSED is the only recognised code; every other numeric reply becomes UNKNOWN.
             */
            SCAN_CLOSED(0);

            companion object {
                fun from(value: String) = entries.firstOrNull { it.id == value.toShort() } ?: UNKNOWN
            }
        }

        companion object {
            fun from(rawResponse: String): FtScanClose {
                val chunks = rawResponse.splitToParts()
                return FtScanClose(status = Status.from(chunks[0]))
            }
        }
    }

    data class FtScanRead(
        val status: Status,
        val scanResult: String
    ) : NativeProtocolResponse {

        enum class Status(private val id: Short) {

            UNKNOWN((-1).toShort()),
            SCANNED(0),
            UNSUPPORTED_MODE(1),
            UNSUPPORTED_CAMERA(2),
            SCAN_ERROR(3),
            TIMEOUT(4),
            ENDED_BY_USER(5);

            companion object {
                fun from(value: String) = entries.firstOrNull { it.id == value.toShort() } ?: UNKNOWN
            }
        }

        companion object {
            /**
             * Needs two parts. A status with no second part throws, while a status followed by an
             * empty line gives an empty scanResult.
             */
            fun from(rawResponse: String): FtScanRead {
                val chunks = rawResponse.splitToParts()
                return FtScanRead(
                    status = Status.from(chunks[0]),
                    scanResult = chunks[1]
                )
            }
        }
    }

    data class FtScanResult(
        val status: Status,
        val scanResult: String
    ) : NativeProtocolResponse {

        /**
         * Unlike FtScanRead.Status, there is no UNSUPPORTED_MODE entry, so code 1 maps to UNKNOWN
         * here, and codes 6 and 7 are added. The type getter in ContinuousScan switches over
         * exactly these entries.
         */
        enum class Status(private val id: Short) {

            UNKNOWN((-1).toShort()),
            SCANNED(0),
            UNSUPPORTED_CAMERA(2),
            SCAN_ERROR(3),
            TIMEOUT(4),
            ENDED_BY_USER(5),
            SCANNER_NOT_OPENED(6),
            NEW_DATA_NOT_AVAILABLE(7);

            companion object {
                fun from(value: String) = entries.firstOrNull { it.id == value.toShort() } ?: UNKNOWN
            }
        }

        companion object {
            /**
             * Same two-part layout as FtScanRead: the status code first, then the scanned text,
             * which is kept even when empty.
             */
            fun from(rawResponse: String): FtScanResult {
                val chunks = rawResponse.splitToParts()
                return FtScanResult(
                    status = Status.from(chunks[0]),
                    scanResult = chunks[1]
                )
            }
        }
    }

    /**
     * Wraps a bare response code instead of parsed fields.
     */
    data class Code(
        val value: NativeProtocolResponseCode
    ) : NativeProtocolResponse
}
