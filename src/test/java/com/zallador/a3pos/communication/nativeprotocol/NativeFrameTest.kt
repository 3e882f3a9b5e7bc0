/*
 * Checks the native printer protocol's byte framing and text encoding without a device. It covers
 * the frame layout built by createCommand, Lrc.calculateLRC on fixed bytes, and how
 * VariableFontPrinterTextCommand renders a pair of texts.
 */
package com.zallador.a3pos.communication.nativeprotocol

import com.zallador.a3pos.communication.nativeprotocol.command.text.VariableFontPrinterTextCommand
import com.zallador.a3pos.communication.nativeprotocol.command.text.wrapper.NativeProtocolTextFormatWrapper
import com.zallador.a3pos.communication.nativeprotocol.command.text.wrapper.NativeProtocolTextValueWrapper.PairTextValue
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class NativeFrameTest {

    @Test
    fun frameEndsWithXorOfTheCommand() {
        val command = "FTWEIGH".toByteArray(Charsets.US_ASCII)
        val frame = NativeUtils.createCommand(command)

        // The expected check byte is the XOR of every command byte, computed here independently of
        // the frame.
        var xor = 0
        command.forEach { xor = xor xor it.toInt() }
        // The frame is four header bytes, the last equal to the command length 7, then the 7
        // command bytes, then the check byte, 12 bytes in all.
        assertArrayEquals(byteArrayOf(1, 1, 0, 7), frame.copyOfRange(0, 4))
        assertArrayEquals(command, frame.copyOfRange(4, 11))
        assertEquals(xor.toByte(), frame[11])
        assertEquals(12, frame.size)
    }

    @Test
    fun lrcOfKnownBytes() {
        // Both values agree with an XOR: 0x01 xor 0x03 = 0x02, and no bytes give 0.
        assertEquals(0x02.toByte(), Lrc.calculateLRC(byteArrayOf(0x01, 0x03)))
        assertEquals(0x00.toByte(), Lrc.calculateLRC(byteArrayOf()))
    }

    /** A pair line of three columns and one, or with a blank value, keeps its text on a variable-font printer. */
    @Test
    fun pairTextKeepsColumnsOfEveryLayout() {
        fun line(first: String, second: String) =
            VariableFontPrinterTextCommand.create(PairTextValue(first, second), NativeProtocolTextFormatWrapper.NoTextFormat).value
        // Runs of several spaces in the first text become single tabs while the single space in 2
        // ks stays, and the second text follows after one more tab.
        assertEquals("FTEXT2 ks\tx\t1.80\t3.60", line("2 ks    x    1.80", "3.60"))
        // A blank second text adds no tab, so only the first text follows FTEXT.
        assertEquals("FTEXTPodpis", line("Podpis", " "))
    }
}
