// Stand-in for com.util.data.TLVList of the helper jar that ships with the Landi terminal demo code (not
// served by any registry): a list of BER-TLV items, written for real. toString gives the hex encoding.
package com.util.data;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class TLVList {

    private final List<byte[]> items = new ArrayList<>();

    public void addTLV(String tag, byte[] value) {
        byte[] data = value == null ? new byte[0] : value;
        items.add(BytesUtil.merge(BytesUtil.hexString2ByteArray(tag), length(data.length), data));
    }

    public byte[] toBinary() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] item : items) {
            out.write(item, 0, item.length);
        }
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return BytesUtil.bytes2HexString(toBinary());
    }

    private static byte[] length(int length) {
        if (length < 0x80) {
            return new byte[]{(byte) length};
        }
        if (length <= 0xFF) {
            return new byte[]{(byte) 0x81, (byte) length};
        }
        return new byte[]{(byte) 0x82, (byte) (length >> 8), (byte) length};
    }
}
