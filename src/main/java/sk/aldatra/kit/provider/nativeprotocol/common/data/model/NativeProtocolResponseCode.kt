/*
 * Maps each numeric status code to a constant whose value is the string toCp1250String builds from
 * that code, and from turns a received string back into its constant. Codes 6 and 17 are named as
 * successes and all the others as errors. The lookup scans every entry in declaration order, and a
 * string that matches no entry ends in an exception, not null.
 */
package sk.aldatra.kit.provider.nativeprotocol.common.data.model

import sk.aldatra.kit.provider.nativeprotocol.common.toCp1250String

/**
 * value holds the string that toCp1250String produces, not the code number, and it is the only
 * field that from compares.
 */
enum class NativeProtocolResponseCode(
    val value: String,
) {
    // Success
    SUCCESS_OK(
        value = toCp1250String(6),
    ),

    // ERROR
    ERROR_PAPER_OUT(
        value = toCp1250String(1),
    ),
    ERROR_PAPER_ERROR(
        value = toCp1250String(2),
    ),
    ERROR_FM(
        value = toCp1250String(3),
    ),
    ERROR_COMMUNICATION(
        value = toCp1250String(4),
    ),
    ERROR_LAST_DOCUMENT_IS_CANCELLED(
        value = toCp1250String(5),
    ),
    /**
     * Code 6 belongs to SUCCESS_OK above, so the numbering jumps from 5 to 7 here.
     */
    ERROR_REQUIRED_Z_REPORT(
        value = toCp1250String(7),
    ),
    ERROR_DAY_OPENING_REQUIRED(
        value = toCp1250String(8),
    ),
    /**
     * No entry uses code 9, so a received code 9 makes from throw.
     */
    ERROR_WRONG_DATETIME_SETTING(
        value = toCp1250String(10),
    ),
    ERROR_DATETIME_ALREADY_SET(
        value = toCp1250String(11),
    ),
    ERROR_COMMAND_NOT_PERMITTED(
        value = toCp1250String(12),
    ),
    ERROR_MASTER_RESET_FAILED(
        value = toCp1250String(13),
    ),
    ERROR_ONLY_ONE_Z_REPORT_IS_ALLOWED_PER_DAY(
        value = toCp1250String(14),
    ),
    ERROR_PAYMENT_TOTAL_SUM_NOT_EQUAL(
        value = toCp1250String(15),
    ),
    /**
     * This entry is declared ahead of code 16, so declaration order does not follow the numbers;
     * that order only matters to from if two values are equal.
     */
    SUCCESS_CARD_OPERATION_ACCEPTED(
        value = toCp1250String(17),
    ),
    ERROR_CARD_OPERATION_IN_PROGRESS(
        value = toCp1250String(16),
    ),
    ERROR_CARD_OPERATION_DENIED(
        value = toCp1250String(18),
    ),
    /**
     * Code 19 has no entry.
     */
    ERROR_FISCAL_PROCESS_FAILED(
        value = toCp1250String(20),
    ),
    /**
     * Codes 21 to 26 have no entries.
     */
    ERROR_INCORRECT_VAT_INDEX(
        value = toCp1250String(27),
    ),
    ERROR_NOT_EXISTING_DATA_OR_VAT_CONFLICT(
        value = toCp1250String(28),
    ),
    ERROR_TEST_Z_REPORT_FAILED(
        value = toCp1250String(29),
    ),
    /**
     * Codes 30 to 35 have no entries.
     */
    ERROR_MISSING_OR_INVALID_SUM(
        value = toCp1250String(36),
    ),
    ERROR_E_KASA_BLOCKED_BY_INCORRECT_DOCUMENT(
        value = toCp1250String(37),
    ),
    /**
     * Codes 38 to 41 have no entries.
     */
    ERROR_E_KASA_BLOCKED_BY_OTHER_INCORRECT_DOCUMENT(
        value = toCp1250String(42),
    ),
    ERROR_E_KASA_WRONG_CUSTOMER_NUMBER(
        value = toCp1250String(43),
    ),
    ERROR_E_KASA_INVALID_RETURN_ID(
        value = toCp1250String(44),
    ),
    ERROR_E_KASA_WRONG_ARTICLE_NUMBER(
        value = toCp1250String(45),
    ),
    ERROR_E_KASA_WRONG_REFERENCE_NUMBER(
        value = toCp1250String(46),
    ),
    ERROR_E_KASA_WRONG_PARAGON_PARAMETER(
        value = toCp1250String(47),
    ),
    /**
     * The numbering jumps from 47 to 176, and no code in between is mapped.
     */
    ERROR_FISKAL_PRO_IS_BUSY(
        value = toCp1250String(176),
    ),
    ERROR_E_KASA_UNEXPECTED_RESULT(
        value = toCp1250String(177),
    ),
    ERROR_E_KASA_OFFLINE_DOCUMENTS_QUEUE_IS_BEING_STOPPED(
        value = toCp1250String(178),
    ),
    ERROR_E_KASA_TOO_MANY_BILL_ITEMS(
        value = toCp1250String(179),
    ),
    ERROR_VOUCHER_CANNOT_BE_REDEEMED(
        value = toCp1250String(180),
    ),
    ERROR_FTGETPRN_FAILED(
        value = toCp1250String(181),
    ),
    ERROR_EKASA_LOCATION_NOT_SET(
        value = toCp1250String(182),
    ),
    ERROR_WRONG_PING_FOR_CARD_RETURN(
        value = toCp1250String(183),
    ),
    ERROR_INVALID_DOCUMENT_CONTAINS_CUSTOMER_ID(
        value = toCp1250String(184),
    ),
    ERROR_CANNOT_CLOSE_DOCUMENT_WITH_NO_ITEMS(
        value = toCp1250String(185),
    ),
    ERROR_ITEM_DISCOUNT(
        value = toCp1250String(186),
    ),
    ERROR_ADVERTISEMENT_SEQ_NOT_FOUND(
        value = toCp1250String(187),
    ),
    ERROR_ADVERTISEMENT_SEQ_IS_EMPTY(
        value = toCp1250String(188),
    ),
    ERROR_ADVERTISEMENT_SEQ_LIST_IS_EMPTY(
        value = toCp1250String(189),
    ),
    ERROR_ADVERTISEMENT_INPUT_FORMAT(
        value = toCp1250String(190),
    ),
    /**
     * Despite its name, this is only code 191: from never falls back to it for an unknown string
     * and throws instead.
     */
    ERROR_DEFAULT(
        value = toCp1250String(191),
    ),
    ERROR_LICENSE_ISSUE(
        value = toCp1250String(192),
    )
    /**
     * The semicolon closes the constant list so that the companion object can follow.
     */
    ;

    companion object {
        /**
         * Uses string equality on value; toCp1250String(6) matches SUCCESS_OK, while
         * toCp1250String(9) matches nothing and throws with the value in the message. If two
         * entries ever produced the same string, the earlier declared one would win.
         */
        @Throws(IllegalArgumentException::class)
        fun from(value: String): NativeProtocolResponseCode {
            for (item in entries) {
                if (item.value == value) {
                    return item
                }
            }
            throw IllegalArgumentException("NativeProtocolResultCode: Unknown value $value")
        }
    }
}
