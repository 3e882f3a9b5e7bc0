/*
 * Holds an image to print as a Base64 string of PNG bytes, plus an alignment, built through the
 * nested Builder. The builder accepts either a ready-made string or an Android Bitmap, which it
 * encodes at once. build() defaults the alignment to LEFT.
 */
package sk.aldatra.printing.printing.models.objects;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import sk.aldatra.printing.printing.models.PrintAlignment;
import sk.aldatra.printing.printing.models.PrintObjectType;

public class BitmapObject extends PrintObjectWithAlignment {
    private String encodedBitmapBytes; // Base64-encoded PNG bytes

    private BitmapObject() {
    }

    public String getEncodedBitmapBytes() {
        return encodedBitmapBytes;
    }

    @Override
    public PrintObjectType getPrintObjectType() {
        return PrintObjectType.BITMAP;
    }

    public static class Builder {
        private String encodedBitmapBytes;
        private PrintAlignment printAlignment;

        public Builder encodedBitmapBytes(String encodedBitmapBytes) {
            this.encodedBitmapBytes = encodedBitmapBytes;
            return this;
        }

        /**
         * Encodes immediately, so later changes to the bitmap are not reflected. It replaces any
         * string set by encodedBitmapBytes, and the reverse holds too, so the last call wins.
         * Base64.DEFAULT wraps lines, so the stored string contains newlines.
         */
        public Builder bitmap(Bitmap bitmap) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            encodedBitmapBytes = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            return this;
        }

        public Builder printAlignment(PrintAlignment printAlignment) {
            this.printAlignment = printAlignment;
            return this;
        }

        public BitmapObject build() {
            BitmapObject bitmapObject = new BitmapObject();
            bitmapObject.encodedBitmapBytes = encodedBitmapBytes;
            bitmapObject.printAlignment = (printAlignment != null) ? printAlignment : PrintAlignment.LEFT;
            return bitmapObject;
        }
    }
}
