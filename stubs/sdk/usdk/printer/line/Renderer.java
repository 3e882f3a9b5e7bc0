// Part of the stand-in for the Landi printer helper package usdk.printer.line (not served by any registry):
// draws text with Android graphics and encodes the bitmap as a 1-bit BMP, the form that
// UPrinter.addBmpImage takes.
package usdk.printer.line;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import usdk.printer.VectorFormat;
import usdk.printer.VectorPrinting;

public final class Renderer {

    private Renderer() {
    }

    public static TextPaint paint(VectorFormat format) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(format.getSize());
        paint.setTypeface(VectorPrinting.getTypeface(format.isBold()));
        return paint;
    }

    public static StaticLayout layout(String text, VectorFormat format, int width) {
        return StaticLayout.Builder.obtain(text == null ? "" : text, 0, text == null ? 0 : text.length(), paint(format), Math.max(1, width))
                .setAlignment(format.getAlignment())
                .setLineSpacing(format.getLineSpace(), 1f)
                .setIncludePad(false)
                .build();
    }

    /** Height of a layout, at least one text line of its format. */
    public static int height(StaticLayout layout, VectorFormat format) {
        return Math.max(layout.getHeight(), format.getSize()) + format.getLineSpace();
    }

    public static Bitmap blank(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }

    public static void draw(Canvas canvas, StaticLayout layout, int left) {
        canvas.save();
        canvas.translate(left, 0);
        layout.draw(canvas);
        canvas.restore();
    }

    /** 1-bit BMP: palette entry 0 is white, 1 is black; rows bottom-up, padded to 4 bytes. */
    public static byte[] encode(Bitmap bitmap) throws IOException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int rowSize = ((width + 31) / 32) * 4;
        int imageSize = rowSize * height;
        int offset = 14 + 40 + 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream(offset + imageSize);
        out.write('B');
        out.write('M');
        writeInt(out, offset + imageSize);
        writeInt(out, 0);
        writeInt(out, offset);
        writeInt(out, 40);
        writeInt(out, width);
        writeInt(out, height);
        writeShort(out, 1);
        writeShort(out, 1);
        writeInt(out, 0);
        writeInt(out, imageSize);
        writeInt(out, 2835);
        writeInt(out, 2835);
        writeInt(out, 2);
        writeInt(out, 2);
        writeInt(out, 0x00FFFFFF);
        writeInt(out, 0x00000000);
        int[] pixels = new int[width];
        byte[] row = new byte[rowSize];
        for (int y = height - 1; y >= 0; y--) {
            bitmap.getPixels(pixels, 0, width, 0, y, width, 1);
            java.util.Arrays.fill(row, (byte) 0);
            for (int x = 0; x < width; x++) {
                int p = pixels[x];
                int alpha = Color.alpha(p);
                int luminance = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
                if (alpha >= 128 && luminance < 128) {
                    row[x >> 3] |= (byte) (0x80 >> (x & 7));
                }
            }
            out.write(row);
        }
        return out.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value);
        out.write(value >> 8);
        out.write(value >> 16);
        out.write(value >> 24);
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value);
        out.write(value >> 8);
    }
}
