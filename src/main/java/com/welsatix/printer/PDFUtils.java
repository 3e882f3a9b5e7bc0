/*
 * Renders every page of a PDF file as a bitmap 384 pixels wide and stacks the pages vertically
 * into one bitmap. generateBitmap builds a lazy Single that does all the work on the io scheduler
 * each time it is subscribed. It renders each page with PdfRenderer, closes the file resources,
 * then calls mergeBitmaps, which joins the pages and recycles the per-page bitmaps through
 * PrintingDataGenerator. Any exception thrown while opening or rendering reaches the subscriber as
 * an error.
 */
package com.welsatix.printer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

public class PDFUtils {
    public static final int BMP_WIDTH = 384;

    public static Single<Bitmap> generateBitmap(String pdfFilePath) {
        // A one-element array is used because the lambda may only capture effectively final
        // locals, yet it must write the start time.
        Long[] startTime = new Long[1];
        return Single.fromCallable(() -> {
            startTime[0] = Calendar.getInstance().getTimeInMillis();
            List<Bitmap> bitmapList = new LinkedList<>();
            ParcelFileDescriptor descriptor = null;
            PdfRenderer renderer = null;
            try {
                descriptor = ParcelFileDescriptor.open(new File(pdfFilePath), ParcelFileDescriptor.MODE_READ_ONLY);
                renderer = new PdfRenderer(descriptor);
                int pageCount = renderer.getPageCount();
                for (int i = 0; i < pageCount; i++) {
                    PdfRenderer.Page page = renderer.openPage(i);
                    // scale each page to the printer width, keeping the aspect ratio
                    double scale = BMP_WIDTH / (double) page.getWidth();
                    // For a 612 by 792 page, scale = 384 / 612 ≈ 0.627, and the height is
                    // ceil(496.94) = 497. Rounding up avoids cutting off the last row.
                    int height = (int) Math.ceil(scale * page.getHeight());
                    Bitmap bitmap = Bitmap.createBitmap(BMP_WIDTH, height, Bitmap.Config.ARGB_8888);
                    // The target rectangle covers the whole bitmap, and the null transform lets
                    // the renderer fit the page into it.
                    page.render(bitmap, new Rect(0, 0, BMP_WIDTH, bitmap.getHeight()), null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
                    // PdfRenderer allows only one open page at a time, so each page is closed
                    // before the next openPage call.
                    page.close();
                    bitmapList.add(bitmap);
                }
            } finally {
                // The finally block closes both resources even when rendering throws, and merging
                // runs only after they are closed.
                if (descriptor != null) {
                    descriptor.close();
                }
                if (renderer != null) {
                    renderer.close();
                }
            }
            Bitmap merged = mergeBitmaps(bitmapList);
            Timber.d("PDFUtils.generateBitmap[%s]ms", Calendar.getInstance().getTimeInMillis() - startTime[0]);
            return merged;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Returns null for a null or empty list. A single page is returned as it is and is not
     * recycled, since it is the result.
     */
    private static Bitmap mergeBitmaps(List<Bitmap> bitmapList) {
        if (bitmapList != null) {
            int length = bitmapList.size();
            if (length == 0) {
                return null;
            } else if (length == 1) {
                return bitmapList.get(0);
            } else {
                // The heights are summed for the canvas size; for example, two 497-pixel pages
                // give a 994-pixel bitmap.
                int finalHeight = 0;
                for (int i = 0; i < length; i++) {
                    Bitmap pageBitmap = bitmapList.get(i);
                    finalHeight += pageBitmap.getHeight();
                }
                Bitmap finalBitmap = Bitmap.createBitmap(BMP_WIDTH, finalHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(finalBitmap);
                int top = 0;
                for (int i = 0; i < length; i++) {
                    Bitmap pageBitmap = bitmapList.get(i);
                    int height = pageBitmap.getHeight();
                    // Each page is drawn at a running top offset, so pages of 497 pixels land at
                    // 0, then 497.
                    canvas.drawBitmap(pageBitmap, new Rect(0, 0, BMP_WIDTH, height), new Rect(0, top, BMP_WIDTH, top + height), null);
                    // The source page is recycled right after it is drawn, so bitmaps passed in
                    // must not be used after the merge.
                    PrintingDataGenerator.recycleBitmap(pageBitmap);
                    top += height;
                }
                return finalBitmap;
            }
        } else {
            return null;
        }
    }
}
