package com.welsatix.scanner;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.ByteArrayOutputStream;

/**
 * Generates barcode bitmaps and Base64 PNG representations.
 */
public class Barcode {

    /**
     * Encodes source text as a Code128 bitmap.
     *
     * @param source data to encode into the barcode
     * @param width  requested bitmap width
     * @param height requested bitmap height
     * @return barcode bitmap with black bars on a white background
     * @throws WriterException if the barcode cannot be encoded
     */
    public static Bitmap encodeAsBitmap(String source, int width, int height) throws WriterException {
        MultiFormatWriter writer = new MultiFormatWriter();
        // Uri.encode percent-escapes characters outside the URI unreserved set, so the bars carry
        // the escaped text; for example "a b" is encoded as "a%20b".
        String encodedData = Uri.encode(source);
        BitMatrix result = writer.encode(encodedData, BarcodeFormat.CODE_128, width, height);
        int resultWidth = result.getWidth();
        // Uses the matrix width, not the requested width, because the writer may return a wider
        // matrix than asked for.
        Bitmap image = Bitmap.createBitmap(resultWidth, height, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < resultWidth; i++) {
            int[] ps = new int[height];
            for (int l = 0; l < height; l++) {
                // Code128 is one-dimensional, so every row of the matrix is the same; row 0
                // decides the colour of the whole column.
                ps[l] = result.get(i, 0) ? Color.BLACK : Color.WHITE;
            }
            // A width and stride of 1 write one full-height column at x = i.
            image.setPixels(ps, 0, 1, i, 0, 1, height);
        }
        return image;
    }

    /**
     * Encodes text as a Code128 barcode and returns it as NO_WRAP PNG Base64 text.
     *
     * @param source data to encode into the barcode
     * @param width  requested bitmap width
     * @param height requested bitmap height
     * @return Base64 PNG representation of the barcode
     * @throws WriterException if the barcode cannot be encoded
     */
    public static String encodeAsBase64(String source, int width, int height) throws WriterException {
        Bitmap bitmap = Barcode.encodeAsBitmap(source, width, height);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the bars keep exact black and white values; the quality argument has
        // no effect for PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        byte[] byteArrayImage = outputStream.toByteArray();
        // NO_WRAP gives one line with no inserted newlines.
        return Base64.encodeToString(byteArrayImage, Base64.NO_WRAP);
    }

}
