/*
 * Encodes and decodes the TLV layout of the RKIS bodies: a 4-character ASCII tag, a 4-digit
 * decimal ASCII length and the raw value bytes. Each instance holds one tag and is serialized with
 * toBytes, while fromBytes parses a whole body into a map keyed by tag.
 */
package com.welsatix.rkis;

import com.util.data.BytesUtil;

import java.util.HashMap;

public class RkisTlv {

    /**
     * With a null tag or value no field is set, and toBytes then returns null.
     */
    public RkisTlv(String tag, byte[] value){
        if(tag == null || value == null)
            return;

        init(tag, value);
    }

    public RkisTlv(String tag, String value){
        if(tag == null || value == null)
            return;
        init(tag, value.getBytes());
    }

    /**
     * The length is zero-padded by keeping the last four characters: a 7-byte value gives 00007,
     * then 0007. Values of 10000 bytes or more keep only their last four digits.
     */
    private void init(String tag, byte[] value){
        this.tag = tag;
        String s = "0000" + value.length;
        length = s.substring(s.length() - 4, s.length());
        this.value = value;
    }

    private String tag;
    private String length;
    private byte[] value;

    public byte[] toBytes(){
        if(tag == null || length == null)
            return null;

        return BytesUtil.merage(tag.getBytes(), length.getBytes(), value);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }

    /**
     * A repeated tag keeps its last value. A length field that is not a decimal number throws
     * NumberFormatException. A length that runs past the end stops parsing and drops that entry
     * along with everything after it.
     */
    public static HashMap<String, byte[]> fromBytes(byte[] bytes){
        HashMap<String, byte[]>  rcvTlv = new HashMap<>();
        int offset = 0;
        // Parsing continues while at least 8 bytes remain. A trailing entry with an empty
        // value is therefore still read.
        while(offset + 8 <= bytes.length){
            byte[] tagByts = BytesUtil.subBytes(bytes, offset, 4);
            //byte2string
            String tag = new String(tagByts);
            offset += 4;
            int length = Integer.valueOf(new String(BytesUtil.subBytes(bytes, offset, 4)));
            offset += 4;
            if(length < 0 || offset + length > bytes.length)
                break;
            byte[] valueByts = BytesUtil.subBytes(bytes, offset, length);
            offset += length;
            rcvTlv.put(tag, valueByts);
            System.out.println(tag + " : " + BytesUtil.bytes2HexString(valueByts));
        }
        return rcvTlv;
    }
}
