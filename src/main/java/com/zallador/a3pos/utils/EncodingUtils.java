/*
 * Re-encodes UTF-8 bytes into a single-byte code page for output. convertToCp852 scans the input
 * and replaces each two-byte UTF-8 sequence found as a key in charMap with that key's single byte.
 * Every other byte passes through unchanged.
 */
package com.zallador.a3pos.utils;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class EncodingUtils {

    /**
     * Keys are two UTF-8 bytes written as four lowercase hex digits, matching what convertToCp852
     * builds. Values are the replacement bytes, all between 0x80 and 0xFD, so each fits in one
     * byte.
     */
    private static Map<String, Integer> charMap = new HashMap<String, Integer>() {{
        put("c387", 0x80);
        put("c3bc", 0x81);
        put("c3a9", 0x82);
        put("c3a2", 0x83);
        put("c3a4", 0x84);
        put("c5af", 0x85);
        put("c487", 0x86);
        put("c3a7", 0x87);
        put("c582", 0x88);
        put("c3ab", 0x89);
        put("c590", 0x8A);
        put("c591", 0x8B);
        put("c3ae", 0x8C);
        put("c5b9", 0x8D);
        put("c384", 0x8E);
        put("c486", 0x8F);
        put("c389", 0x90);
        put("c4b9", 0x91);
        put("c4ba", 0x92);
        put("c3b4", 0x93);
        put("c3b6", 0x94);
        put("c4bd", 0x95);
        put("c4be", 0x96);
        put("c59a", 0x97);
        put("c59b", 0x98);
        put("c396", 0x99);
        put("c39c", 0x9A);
        put("c5a4", 0x9B);
        put("c5a5", 0x9C);
        put("c581", 0x9D);
        put("c397", 0x9E);
        put("c48d", 0x9F);
        put("c3a1", 0xA0);
        put("c3ad", 0xA1);
        put("c3b3", 0xA2);
        put("c3ba", 0xA3);
        put("c484", 0xA4);
        put("c485", 0xA5);
        put("c5bd", 0xA6);
        put("c5be", 0xA7);
        put("c498", 0xA8);
        put("c499", 0xA9);
        put("c5ba", 0xAB);
        put("c48c", 0xAC);
        put("c59f", 0xAD);
        put("c381", 0xB5);
        put("c382", 0xB6);
        put("c49a", 0xB7);
        put("c59e", 0xB8);
        put("c5bb", 0xBD);
        put("c5bc", 0xBE);
        put("c482", 0xC6);
        put("c483", 0xC7);
        put("c491", 0xD0);
        put("c490", 0xD1);
        put("c48e", 0xD2);
        put("c38b", 0xD3);
        put("c48f", 0xD4);
        put("c587", 0xD5);
        put("c38d", 0xD6);
        put("c38e", 0xD7);
        put("c49b", 0xD8);
        put("c5a2", 0xDD);
        put("c5ae", 0xDE);
        put("c393", 0xE0);
        put("c39f", 0xE1);
        put("c394", 0xE2);
        put("c583", 0xE3);
        put("c584", 0xE4);
        put("c588", 0xE5);
        put("c5a0", 0xE6);
        put("c5a1", 0xE7);
        put("c594", 0xE8);
        put("c39a", 0xE9);
        put("c595", 0xEA);
        put("c5b0", 0xEB);
        put("c3bd", 0xEC);
        put("c39d", 0xED);
        put("c5a3", 0xEE);
        put("c2b4", 0xEF);
        put("cb9d", 0xF1);
        put("cb9b", 0xF2);
        put("cb87", 0xF3);
        put("cb98", 0xF4);
        put("c2a7", 0xF5);
        put("c3b7", 0xF6);
        put("c2b8", 0xF7);
        put("c2b0", 0xF8);
        put("c2a8", 0xF9);
        put("cb99", 0xFA);
        put("c5b1", 0xFB);
        put("c598", 0xFC);
        put("c599", 0xFD);
    }};

    public static byte[] convertToCp852(byte[] data){
        if (data == null) {
            return null;
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        for(int i = 0; i < data.length; i++){
            // Check if unicode character
            int currentByte = data[i] & 0xFF;
            // 0xC2 to 0xCB are UTF-8 lead bytes of two-byte sequences, and only these can start a
            // table key.
            if(currentByte >= 0xC2 && currentByte < 0xCC){
                // Found a unicode character - take this character and the next one.
                if(i + 1 < data.length) {
                    int byte0 = data[i];
                    int byte1 = data[i+1];
                    byte[] input = {(byte)byte0, (byte)byte1};
                    // Example: the bytes 0xC3 0x41 form the key c341, which is absent, so 0xC3 is
                    // copied and the loop then handles 0x41 on its own.
                    String unicodeData = HexUtils.bytesToHex(input).toLowerCase();
                    // Check if unicode character should be encoded with CP852
                    if (charMap.get(unicodeData) != null) {
                        // Convert
                        outputStream.write(charMap.get(unicodeData).byteValue());

                        // Skip the next byte since we converted two bytes into one.
                        i ++;
                        continue;
                    }
                }
            }

            // Fall back: Write the byte as is.
            outputStream.write(data[i]);
        }

        // Output is never longer than the input, and each match shortens it by one byte.
        return outputStream.toByteArray();
    }
}
