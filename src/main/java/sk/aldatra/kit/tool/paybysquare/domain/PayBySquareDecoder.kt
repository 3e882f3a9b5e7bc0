/*
 * Turns scanned QR text into a PayBySquare, or returns null for invalid input.
 */
package sk.aldatra.kit.tool.paybysquare.domain

interface PayBySquareDecoder {
    fun decodeOrNull(qrCodeInput: String): PayBySquare?
}
