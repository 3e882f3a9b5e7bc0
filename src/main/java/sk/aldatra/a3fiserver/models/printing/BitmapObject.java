/*
 * Holds a bitmap as an encoded string plus the alignment inherited from PrintObjectWithAlignment;
 * createBitmapPO sets both.
 */
package sk.aldatra.a3fiserver.models.printing;

public class BitmapObject extends PrintObjectWithAlignment {

    private String encodedBitmapBytes;

    public String getEncodedBitmapBytes() {
        return encodedBitmapBytes;
    }

    public void setEncodedBitmapBytes(String encodedBitmapBytes) {
        this.encodedBitmapBytes = encodedBitmapBytes;
    }

}
