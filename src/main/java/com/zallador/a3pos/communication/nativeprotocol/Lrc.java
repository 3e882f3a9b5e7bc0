package com.zallador.a3pos.communication.nativeprotocol;

/**
 * Checksum of a native protocol frame: the XOR of the command bytes.
 */
public class Lrc {

    /**
     * XOR of every byte, e.g. 0x01 ^ 0x03 = 0x02; an empty array gives 0x00.
     */
    public static byte calculateLRC(byte[] bytes) {
        byte lrc = 0x00;
        for (byte b : bytes) {
            lrc ^= b;
        }
        return lrc;
    }
}
