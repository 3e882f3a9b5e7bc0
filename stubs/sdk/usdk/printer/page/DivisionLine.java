// Stand-in for the Landi printer helper usdk.printer.page.DivisionLine (not served by any registry): a
// paper-wide horizontal rule of the given thickness, centred in a row of the given height, rendered to
// a 1-bit BMP with Android graphics.
package usdk.printer.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.IOException;

import usdk.printer.VectorPrinting;
import usdk.printer.line.Renderer;

public class DivisionLine {

    private final int thickness;
    private final int height;

    public DivisionLine(int thickness, int height) {
        this.thickness = thickness;
        this.height = height;
    }

    public byte[] generateBmpImage() throws IOException {
        int width = VectorPrinting.getPaperWidth();
        int rowHeight = Math.max(height, thickness);
        Bitmap bitmap = Renderer.blank(width, rowHeight);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        int top = (rowHeight - thickness) / 2;
        new Canvas(bitmap).drawRect(0, top, width, top + thickness, paint);
        return Renderer.encode(bitmap);
    }
}
