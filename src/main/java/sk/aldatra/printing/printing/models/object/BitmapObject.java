/*
 * Holds an image to print as a Base64 string of PNG bytes, plus an optional in-memory Bitmap, with
 * alignment from PrintObjectWithAlignment. The Builder keeps the two apart: bitmap() encodes an
 * image into the string, while saveBitmap() only stores a Bitmap reference. build() copies both
 * and uses LEFT when no alignment was given.
 */
package sk.aldatra.printing.printing.models.object;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import sk.aldatra.printing.printing.models.PrintAlignment;
import sk.aldatra.printing.printing.models.PrintObjectType;

/**
 * Holder for printed graphic
 */
public class BitmapObject extends PrintObjectWithAlignment {

    private String encodedBitmapBytes;
    // transient: Gson leaves the platform bitmap out of the JSON; the encoded bytes carry the image.
    private transient Bitmap bitmap;

    private BitmapObject() {
    }

    public String getEncodedBitmapBytes() {
        return encodedBitmapBytes;
    }

    @Override
    public PrintObjectType getPrintObjectType() {
        return PrintObjectType.BITMAP;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Because the field is transient, an object read back from JSON has a null bitmap until one is
     * set here.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static class Builder {
        private String encodedBitmapBytes;
        private PrintAlignment printAlignment;
        private Bitmap rawBitmap;

        public Builder encodedBitmapBytes(String encodedBitmapBytes) {
            this.encodedBitmapBytes = encodedBitmapBytes;
            return this;
        }

        /**
         * Encodes at call time, so later drawing on the bitmap does not change the stored string,
         * and a null argument throws NullPointerException. It writes the same field as
         * encodedBitmapBytes(), so whichever is called last wins.
         */
        public Builder bitmap(Bitmap encodedByte) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 does not change the bytes.
            encodedByte.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            this.encodedBitmapBytes = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
            return this;
        }

        public Builder saveBitmap(Bitmap ogBitmap) {
            // Kept only as a reference; the encoded string is not derived from it.
            this.rawBitmap = ogBitmap;
            return this;
        }

        public Builder printAlignment(PrintAlignment align) {
            this.printAlignment = align;
            return this;
        }

        public BitmapObject build() {
            BitmapObject bitmapObject = new BitmapObject();
            bitmapObject.bitmap = this.rawBitmap;
            bitmapObject.encodedBitmapBytes = this.encodedBitmapBytes;
            bitmapObject.printAlignment = this.printAlignment != null ? this.printAlignment : PrintAlignment.LEFT;
            return bitmapObject;
        }
    }
}
