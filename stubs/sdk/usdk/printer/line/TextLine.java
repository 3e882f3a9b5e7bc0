// Stand-in for the Landi printer helper usdk.printer.line.TextLine (not served by any registry): one
// text line in a VectorFormat, rendered paper-wide to a 1-bit BMP with Android graphics.
package usdk.printer.line;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.StaticLayout;

import java.io.IOException;

import usdk.printer.VectorFormat;
import usdk.printer.VectorPrinting;

public class TextLine {

    private final String text;
    private final VectorFormat format;

    public TextLine(String text, VectorFormat format) {
        this.text = text;
        this.format = format != null ? format : new VectorFormat();
    }

    public byte[] generateBmpImage() throws IOException {
        int width = VectorPrinting.getPaperWidth();
        StaticLayout layout = Renderer.layout(text, format, width);
        Bitmap bitmap = Renderer.blank(width, Renderer.height(layout, format));
        Renderer.draw(new Canvas(bitmap), layout, 0);
        return Renderer.encode(bitmap);
    }
}
