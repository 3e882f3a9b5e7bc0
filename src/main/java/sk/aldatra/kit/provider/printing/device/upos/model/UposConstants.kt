package sk.aldatra.kit.provider.printing.device.upos.model

internal const val NUL = 0x00
internal const val SP = 0x20 // space
internal const val MFB_BEGINNING_OF_COMMAND =
  0x80 // Start of command; printer's initial state expected
internal const val MFB1_SEQUENCE_START = 0x81
internal const val MFB2_SEQUENCE_START = 0x82
internal const val MFE_END_OF_COMMAND = 0x83 // End of command

internal const val ACK = 0x06 // ACK character
internal const val NAK = 0x15 // NAK character
internal const val CR = 0x0D // current line end
internal const val LF = 0x0A // next line beg

internal const val DLE = 0x10 // special character for specific commands
internal const val ESC = 0x1B // escape character
internal const val SOCKET_TIMEOUT = 5_000

internal const val PRINTER_STATUS_OK = "ok"
internal const val PRINTER_STATUS_RECEIPT_CLOSED = "receipt is closed"
internal const val PRINTER_STATUS_ERROR_READING = "Error reading printer status"

/**
 * Group 1 captures the date-time that follows the #LJPK# number and one space.
 */
internal const val ONLINE_STATUS_DATE_TIME_REGEX_PATTERN = "#LJPK#\\d+ (\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2})"
internal const val ONLINE_STATUS_JOURNAL_NUMBER_REGEX_PATTERN = "#TPRN#(\\d+)"
/**
 * Takes the number after the slash. For "#TPRN#12/34" the journal pattern gives 12 and this one
 * gives 34.
 */
internal const val ONLINE_STATUS_Z_REPORT_NUMBER_REGEX_PATTERN = "#TPRN#\\d+/(\\d+)"
internal const val ONLINE_STATUS_FISCAL_DOCUMENT_NUMBER_REGEX_PATTERN = "#LRCP#(\\d+)"

internal const val LAST_UPOS_PRINTER_ERROR_KEY = "LAST_UPOS_PRINTER_ERROR"
