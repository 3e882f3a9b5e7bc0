/*
 * Describes a data item's position as a first worm-block index and a block count, together with
 * its string length, byte length and a type byte. Values are stored exactly as given, with no
 * range checks.
 */
package sk.aldatra.a3fiserver.models;

import java.util.Locale;

public class WormDataProperties {
    private int firstWormBlockIndex;
    private int wormBlockCount;
    private int strDataLength;
    private int bytesDataLength;
    private byte dataTypeByte;

    public WormDataProperties() {
    }

    /**
     * Sets only the position; the two lengths and the type byte stay 0 until their setters run.
     */
    public WormDataProperties(int firstWormBlockIndex, int wormBlockCount) {
        this.firstWormBlockIndex = firstWormBlockIndex;
        this.wormBlockCount = wormBlockCount;
    }

    public int getFirstWormBlockIndex() {
        return firstWormBlockIndex;
    }

    public void setFirstWormBlockIndex(int firstWormBlockIndex) {
        this.firstWormBlockIndex = firstWormBlockIndex;
    }

    public int getWormBlockCount() {
        return wormBlockCount;
    }

    public void setWormBlockCount(int wormBlockCount) {
        this.wormBlockCount = wormBlockCount;
    }

    public int getStrDataLength() {
        return strDataLength;
    }

    public void setStrDataLength(int strDataLength) {
        this.strDataLength = strDataLength;
    }

    public int getBytesDataLength() {
        return bytesDataLength;
    }

    public void setBytesDataLength(int bytesDataLength) {
        this.bytesDataLength = bytesDataLength;
    }

    public byte getDataTypeByte() {
        return dataTypeByte;
    }

    public void setDataTypeByte(byte dataTypeByte) {
        this.dataTypeByte = dataTypeByte;
    }

    /**
     * Reports only the two position fields. It formats with the default locale, so the digit
     * characters may follow that locale's numbering.
     */
    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "firstWormBlockIndex = %d; wormBlockCount = %d", firstWormBlockIndex, wormBlockCount);
    }

}
