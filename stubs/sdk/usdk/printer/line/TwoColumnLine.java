// Stand-in for the Landi printer helper usdk.printer.line.TwoColumnLine (not served by any registry):
// two texts on one row, the first from the left edge and the second ending at the right edge, each in
// its own VectorFormat, rendered paper-wide to a 1-bit BMP with Android graphics.
package usdk.printer.line;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;

import java.io.IOException;

import usdk.printer.VectorFormat;
import usdk.printer.VectorPrinting;

public class TwoColumnLine {

    private final String firstText;
    private final VectorFormat firstFormat;
    private final String secondText;
    private final VectorFormat secondFormat;

    public TwoColumnLine(String firstText, VectorFormat firstFormat, String secondText, VectorFormat secondFormat) {
        this.firstText = firstText;
        this.firstFormat = firstFormat != null ? firstFormat : new VectorFormat();
        this.secondText = secondText;
        this.secondFormat = secondFormat != null ? secondFormat : new VectorFormat();
    }

    public byte[] generateBmpImage() throws IOException {
        int width = VectorPrinting.getPaperWidth();
        // The second column keeps the room it needs (up to the whole row); the first takes the rest.
        int secondWidth = Math.min(width, (int) Math.ceil(Renderer.paint(secondFormat).measureText(secondText == null ? "" : secondText)));
        int firstWidth = Math.max(1, width - secondWidth);
        VectorFormat first = withAlignment(firstFormat, Layout.Alignment.ALIGN_NORMAL);
        VectorFormat second = withAlignment(secondFormat, Layout.Alignment.ALIGN_OPPOSITE);
        StaticLayout firstLayout = Renderer.layout(firstText, first, firstWidth);
        StaticLayout secondLayout = Renderer.layout(secondText, second, Math.max(1, secondWidth));
        int height = Math.max(Renderer.height(firstLayout, first), Renderer.height(secondLayout, second));
        Bitmap bitmap = Renderer.blank(width, height);
        Canvas canvas = new Canvas(bitmap);
        Renderer.draw(canvas, firstLayout, 0);
        Renderer.draw(canvas, secondLayout, width - Math.max(1, secondWidth));
        return Renderer.encode(bitmap);
    }

    private static VectorFormat withAlignment(VectorFormat format, Layout.Alignment alignment) {
        VectorFormat copy = new VectorFormat();
        copy.setSize(format.getSize());
        copy.setLineSpace(format.getLineSpace());
        copy.setBold(format.isBold());
        copy.setAlignment(alignment);
        return copy;
    }
}
