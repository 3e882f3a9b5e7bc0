package sk.aldatra.kit.provider.printing.printing.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Converts between the encoded image bytes the print objects carry and the bitmaps the device
 * printers take.
 */
public final class PrintingHelper {

    private PrintingHelper() {
    }

    /** Decodes encoded image bytes (PNG, JPEG, BMP) into a bitmap; null when they do not decode. */
    public static Bitmap getBitmap(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Encodes the bitmap as lossless PNG bytes for printers that take image data. */
    public static byte[] convertBitmapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }
}
