// Stand-in for the Landi printer helper usdk.printer.VectorPrinting (not served by any registry): holds
// the paper width in pixels and the two typefaces that TextLine, TwoColumnLine and DivisionLine render
// with. Only the members the app calls, plus the typeface getters the renderers of this folder read.
package usdk.printer;

import android.graphics.Typeface;

public final class VectorPrinting {

    private static final int DEFAULT_PAPER_WIDTH = 384;

    private static int paperWidth = DEFAULT_PAPER_WIDTH;
    private static Typeface regularTypeface = Typeface.DEFAULT;
    private static Typeface boldTypeface = Typeface.DEFAULT_BOLD;

    private VectorPrinting() {
    }

    public static void init(int paperWidth, Typeface regular, Typeface bold) {
        VectorPrinting.paperWidth = paperWidth;
        VectorPrinting.regularTypeface = regular != null ? regular : Typeface.DEFAULT;
        VectorPrinting.boldTypeface = bold != null ? bold : Typeface.DEFAULT_BOLD;
    }

    public static int getPaperWidth() {
        return paperWidth;
    }

    public static Typeface getTypeface(boolean bold) {
        return bold ? boldTypeface : regularTypeface;
    }
}
