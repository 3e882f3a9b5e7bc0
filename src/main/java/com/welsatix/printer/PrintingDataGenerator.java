package com.welsatix.printer;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import io.reactivex.Observable;

/**
 * Cuts a rendered page into numbered horizontal slices and encodes each as a PNG image, the form
 * the printer's addImage takes. Slices keep their index so that they can be put back in order.
 */
public final class PrintingDataGenerator {

    private static final int SLICE_HEIGHT = 240;

    private PrintingDataGenerator() {
    }

    public static Observable<PrintingDataSlice> generatePrintingSlices(Bitmap bitmap) {
        return Observable.range(0, (bitmap.getHeight() + SLICE_HEIGHT - 1) / SLICE_HEIGHT)
                .map(index -> {
                    int top = index * SLICE_HEIGHT;
                    int height = Math.min(SLICE_HEIGHT, bitmap.getHeight() - top);
                    return new BitmapSlice(index, Bitmap.createBitmap(bitmap, 0, top, bitmap.getWidth(), height));
                })
                .map(slice -> {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    slice.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    recycleBitmap(slice.bitmap);
                    return new PrintingDataSlice(slice.index, out.toByteArray());
                });
    }

    /** Frees the pixels of a bitmap that is no longer drawn; null or recycled ones are left. */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
