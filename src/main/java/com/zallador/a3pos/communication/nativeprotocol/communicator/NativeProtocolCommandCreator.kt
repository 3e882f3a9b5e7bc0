/*
 * Builds single-element command arrays for the native protocol; the OKPF command appends the uuid
 * directly after its keyword, with no separator.
 */
package com.zallador.a3pos.communication.nativeprotocol.communicator

import kotlin.jvm.JvmStatic

object NativeProtocolCommandCreator {
    @JvmStatic
    fun createFtEkasaStateCommands() : Array<String> {
        return arrayOf("FTEKASASTATE")
    }

    fun createFrVatInfoCommands() : Array<String> {
        return arrayOf("FRVATINFO")
    }

    fun createFtEkasaGetOkpfCommands(uuid: String) : Array<String> {
        return arrayOf("FTEKASAGETOKPF$uuid")
    }
}
