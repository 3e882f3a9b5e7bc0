/*
 * Turns encoded payment text into a PbsPayment through a fixed pipeline: decode the characters
 * into bytes, check a two-byte header, LZMA-decompress the rest, verify and strip a leading CRC32,
 * then parse the UTF-8 text. Each stage returns null on bad input, and decodePayment stops at the
 * first null, so callers get either a parsed payment or null. The decompress and checksum steps
 * also log why they failed.
 */
package sk.aldatra.pbs_library;

import SevenZip.Compression.LZMA.Decoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.pbs_library.models.PbsPayment;

public class PbsTools {
    private static final Log log = Logging.create("PbsTools");

    /**
     * Input under 4 characters is rejected: 4 characters give 20 bits, i.e. 2 bytes, the minimum
     * that holds the header.
     */
    public static PbsPayment decodePayment(String data) {
        if (data == null || data.length() < 4)
            return null;

        byte[] bytes = getBytes(data);
        if(bytes == null || bytes.length < 2)
            return null;

        // Byte 0 holds a type in its high nibble and a version in its low nibble, and byte 1's
        // high nibble is the document type; all three must be 0, and byte 1's low nibble is not
        // checked.
        int type = (bytes[0] & 0xF0) >> 4;
        int version = bytes[0] & 0x0F;
        int documentType = (bytes[1] & 0xF0) >> 4;
        if(type != 0 || version != 0 || documentType != 0)
            return null;

        // Everything after the two header bytes is the compressed stream; with exactly 2 bytes
        // this is empty and decompress rejects it.
        byte[] compressedBytes = new byte[(bytes.length - 2)];
        System.arraycopy(bytes, 2, compressedBytes, 0, compressedBytes.length);

        byte[] decompressedBytes = decompress(compressedBytes);
        if(decompressedBytes == null)
            return null;

        decompressedBytes = checkAndRemoveChecksum(decompressedBytes);
        if(decompressedBytes == null)
            return null;

        return PbsPayment.fromString(new String(decompressedBytes, StandardCharsets.UTF_8));
    }

    /**
     * Each character carries 5 bits: '0'-'9' map to 0-9 and 'A'-'V' to 10-31, and any other
     * character, lowercase included, gives null. resultLen floors len*5/8, e.g. 8 characters give
     * 5 bytes.
     */
    private static byte[] getBytes(String base32) {
        int ctr = 0;
        int len = base32.length();
        if (len == 0)
            return new byte[0];

        int resultLen = len * 5 / 8;
        byte[] result = new byte[resultLen];
        // next counts the bits still free at the low end of acc, starting with all 8.
        byte next = 8;
        byte acc = 0;
        byte ordinal;
        for (int i = 0; i < len; i++) {
            char chr = base32.charAt(i);
            if (48 <= chr && chr <= 57) {
                ordinal = (byte) (chr - 48);
            } else if (65 <= chr && chr <= 86) {
                ordinal = (byte) ((chr - 65) + 10);
            } else {
                return null;
            }

            // Trace: the first value o1 leaves next at 8-5=3, with o1 in acc's top 5 bits. The
            // second value o2 then takes the else branch, where its top 3 bits complete byte 0,
            // next becomes 6, and its low 2 bits start the new acc.
            if (next > 5) {
                next = (byte) (next - 5);
                acc = (byte) (acc | (ordinal << next));
            } else {
                next = (byte) (5 - next);
                result[ctr] = (byte) (acc | (ordinal >> next)); // Take ordinal's first next bits.
                ctr++;
                next = (byte) (8 - next);
                acc = (byte) (ordinal << next); // Hold the remaining bits.
            }
        }

        // Store the bits of a partially filled last byte.
        if (ctr < resultLen)
            result[ctr] = acc;

        return result;
    }

    /**
     * The first two bytes give the decompressed size, low byte first, e.g. 0x34 then 0x12 gives
     * 0x1234 = 4660, so the output can be at most 65535 bytes.
     */
    static public byte[] decompress(byte[] decompressData) {
        ByteArrayInputStream mem = null;
        int unsignedLowByte;
        int unsignedHighByte;
        if (decompressData.length >= 2) {
            mem = new ByteArrayInputStream(decompressData);
            unsignedLowByte = (0xFF & mem.read());
            unsignedHighByte = (0xFF & mem.read());
        } else {
            log.send(new Event.Info.Critical("Invalid compressed data."));
            return null;
        }

        int outSize = (unsignedLowByte + (unsignedHighByte << 8));
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(outSize);
        try {
            Decoder decoder = new Decoder();
            // The literal and position settings and a 131072-byte dictionary are set here rather
            // than read from the stream.
            decoder.SetLcLpPb(3, 0, 2);
            decoder.SetDictionarySize(1 << 17);
            decoder.Code(mem, byteArrayOutputStream, outSize);
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
            return null;
        }

        // Output of zero bytes is treated as a failure and logged.
        if (byteArrayOutputStream.size() == 0) {
            log.send(new Event.Info.Critical("Decompression error."));
            return null;
        }

        return byteArrayOutputStream.toByteArray();
    }

    /**
     * The first four bytes hold a CRC32 of the remaining bytes, least significant byte first; on a
     * match only those remaining bytes are returned.
     */
    private static byte[] checkAndRemoveChecksum(byte[] in) {
        if (in.length >= 4) { //4 bytes for crc32
            byte b0 = in[0];
            byte b1 = in[1];
            byte b2 = in[2];
            byte b3 = in[3];
            CRC32 crcReader = new CRC32();
            crcReader.reset();
            crcReader.update(in, 4, in.length - 4); // calculate crc for payment string
            // compare calculated crc with extracted from payment string
            int remoteCrc = (0xFF & b0) | ((0xFF & b1) << 8) | ((0xFF & b2) << 16) | ((0xFF & b3) << 24);
            // getValue yields the unsigned 32-bit CRC in a long; casting it to int gives the same
            // bit pattern as remoteCrc, so values with the top bit set still compare equal.
            if ((int) crcReader.getValue() == remoteCrc) {
                byte[] out = new byte[in.length - 4];
                System.arraycopy(in, 4, out, 0, out.length);
                return out;
            } else {
                log.send(new Event.Info.Critical("Checksum mismatch."));
                return null;
            }
        } else {
            log.send(new Event.Info.Critical("Checksum not found."));
            return null;
        }
    }
}
