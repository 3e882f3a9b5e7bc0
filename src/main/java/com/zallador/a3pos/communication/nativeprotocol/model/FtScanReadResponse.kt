/*
 * Parses a newline-separated scan reply: line one is a numeric code mapped through
 * ScanningResultCode.fromValue, and line two is the scanned text.
 */
package com.zallador.a3pos.communication.nativeprotocol.model

data class FtScanReadResponse(
    val statusCode: ScanningResultCode,
    val scannedText: String
) {
    companion object {
        @JvmStatic
        fun fromStringResponse(response: String): FtScanReadResponse {
            // A reply without a newline throws at split[1], and any text after a second newline is
            // dropped.
            val split = response.split('\n')

            return FtScanReadResponse(
                statusCode = ScanningResultCode.fromValue((split[0].toInt())),
                scannedText = split[1]
            )
        }
    }
}
