/*
 * Reads one framed reply from a device stream and returns its payload after checking its checksum.
 * readResponse drives the sequence. readInput wraps the stream with Okio, confirms the source is
 * not already at its end, then reads a two-byte big-endian length, that many payload bytes and one
 * trailing LRC byte. checkLrc then compares that byte with the XOR of all payload bytes. End of
 * stream before a part raises ConnectionHealthException, while a checksum mismatch raises
 * IllegalStateException.
 */
package com.zallador.a3pos.communication.nativeprotocol;

import com.zallador.a3pos.communication.epson.exceptions.ConnectionHealthException;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketException;

import okio.BufferedSource;
import okio.Okio;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

public class NativeResponseReader {
    private static final Log log = Logging.create("NativeResponseReader");

    /**
     * Holder for the three parts of one frame; readResponse reads only data and lrc from it.
     */
    public static class InputData {
        byte[] lengthPrefix;
        final byte[] data;
        byte[] lrc;

        InputData(byte[] lengthPrefix, final byte[] data, byte[] lrc) {
            this.lengthPrefix = lengthPrefix;
            this.data = data;
            this.lrc = lrc;
        }
    }

    public static byte[] readResponse(final InputStream inputStream) throws Exception {
        InputData inputData = readInput(inputStream);
        // Only the first byte of lrc is used, since readInput reads exactly one.
        checkLrc(inputData.data, inputData.lrc[0]);
        return inputData.data;
    }

    private static InputData readInput(final InputStream inputStream) throws IllegalStateException, IOException {
        BufferedSource input = Okio.buffer(Okio.source(inputStream));
        if (!isConnectionHealthy(input)) {
            throw new ConnectionHealthException("Connection not healthy before attempting to read data.");
        }

        try {
            checkExhausted(input);
            byte[] lengthPrefix = input.readByteArray(2);
            // Unsigned big-endian length, so the bytes 0x01, 0x2C give 1*256 + 44 = 300 and the
            // payload can be 0 to 65535 bytes long. Masking with 0xff stops a byte such as 0x80
            // from being read as negative.
            int length = (lengthPrefix[0] & 0xff) * 256 + (lengthPrefix[1] & 0xff);

            checkExhausted(input);
            // If the stream ends before length bytes arrive, Okio throws EOFException, which
            // leaves as a plain IOException rather than a ConnectionHealthException.
            final byte[] data = input.readByteArray(length);

            checkExhausted(input);
            final byte[] lrc = input.readByteArray(1);

            return new InputData(lengthPrefix, data, lrc);
        } catch (ConnectException e) {
            log.send(new Event.Error.Verbose("Connection to device was lost during communication.", e));
            throw new ConnectionHealthException("Connection to device was lost during communication.", e);
        }
    }

    private static void checkLrc(byte[] inputData, byte inputLrc) {
        byte calculatedLrc = calculateLRC(inputData);
        boolean lrcChecked = inputLrc == calculatedLrc;

        if (!lrcChecked) {
            throw new IllegalStateException("Wrong LRC - was: " + calculatedLrc + " should be: " + inputLrc);
        }
    }

    /**
     * exhausted() blocks until at least one byte is buffered or the source ends. Both end of
     * stream and a SocketException raised while probing become ConnectException, the one type
     * readInput catches.
     */
    private static void checkExhausted(final BufferedSource input) throws IOException {
        try {
            if (input.exhausted()) {
                throw new ConnectException("Connection exhausted.");
            }
        } catch (SocketException e) {
            throw new ConnectException(e.getMessage());
        }
    }

    /**
     * Unlike checkExhausted, this logs any exception and reports the connection as unhealthy
     * instead of passing the exception on.
     */
    private static boolean isConnectionHealthy(BufferedSource input) {
        boolean isConnectionHealthy;
        try {
            isConnectionHealthy = !input.exhausted();
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e, "Exception occurred while checking connection health."));
            isConnectionHealthy = false;
        }

        return isConnectionHealthy;
    }

    /**
     * XOR of all bytes, and an empty array gives 0. For example, 0x12 and 0x34 give 0x26.
     */
    private static byte calculateLRC(byte[] bytes) {
        byte LRC = 0x00;

        for (byte b : bytes) {
            LRC ^= b;
        }
        return LRC;
    }
}
