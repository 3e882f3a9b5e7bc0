/*
 * Numeric scan result codes from 0 (OK) to 7. fromValue throws an IllegalArgumentException that
 * names the value when nothing matches, so FtScanReadResponse fails on an unknown code.
 */
package com.zallador.a3pos.communication.nativeprotocol.model

enum class ScanningResultCode(val value: Int) {
    OK(0),
    UNSUPPORTED_MODE(1),
    UNSUPPORTED_CAMERA(2),
    SCANNING_FAILED(3),
    TIMEOUT(4),
    ENDED_BY_USER(5),
    SCANNER_IS_NOT_OPEN(6),
    NOTHING_SCANNED(7);

    companion object {
        fun fromValue(inputValue: Int): ScanningResultCode {
            return entries.find { it.value == inputValue }
                ?: throw IllegalArgumentException("Unknown inputValue=$inputValue")
        }
    }
}
