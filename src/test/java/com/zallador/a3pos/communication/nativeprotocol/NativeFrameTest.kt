package com.zallador.a3pos.communication.nativeprotocol

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class NativeFrameTest {

    @Test
    fun frameEndsWithXorOfTheCommand() {
        val command = "FTWEIGH".toByteArray(Charsets.US_ASCII)
        val frame = NativeUtils.createCommand(command)

        var xor = 0
        command.forEach { xor = xor xor it.toInt() }
        assertArrayEquals(byteArrayOf(1, 1, 0, 7), frame.copyOfRange(0, 4))
        assertArrayEquals(command, frame.copyOfRange(4, 11))
        assertEquals(xor.toByte(), frame[11])
        assertEquals(12, frame.size)
    }

    @Test
    fun lrcOfKnownBytes() {
        assertEquals(0x02.toByte(), Lrc.calculateLRC(byteArrayOf(0x01, 0x03)))
        assertEquals(0x00.toByte(), Lrc.calculateLRC(byteArrayOf()))
    }
}
