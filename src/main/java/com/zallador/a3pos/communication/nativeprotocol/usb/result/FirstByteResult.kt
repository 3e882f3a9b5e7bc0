/*
 * Outcome of reading a first byte: nothing before the deadline, an invalid read, or the byte
 * mapped to a CommunicationByte.
 */
package com.zallador.a3pos.communication.nativeprotocol.usb.result

import com.zallador.a3pos.communication.nativeprotocol.usb.byte_.CommunicationByte

sealed class FirstByteResult {

    object Timeout : FirstByteResult()

    object Invalid : FirstByteResult()

    data class ByteResult(val byte: CommunicationByte) : FirstByteResult()
}
