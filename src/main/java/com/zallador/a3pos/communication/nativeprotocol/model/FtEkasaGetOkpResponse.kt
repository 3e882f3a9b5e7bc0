/*
 * Splits a reply into OKP and UID by line position. A reply with no newline throws
 * IndexOutOfBoundsException, and any lines after the second are ignored.
 */
package com.zallador.a3pos.communication.nativeprotocol.model

data class FtEkasaGetOkpResponse(
    val okp: String,
    val uid: String
) {
    companion object {
        @JvmStatic fun fromStringResponse(response: String) : FtEkasaGetOkpResponse {
            val responseList : List<String> = response.split('\n')
            return FtEkasaGetOkpResponse(
                okp = responseList[0],
                uid = responseList[1],
            )
        }
    }
}
