// Stand-in for the Landi printer helper usdk.printer.VectorFormat (not served by any registry): the text
// format of one rendered line (size in pixels, extra line space, bold, alignment). Only the members the
// app calls, plus getters for the renderers of this folder.
package usdk.printer;

import android.text.Layout;

public class VectorFormat {

    private int size = 24;
    private int lineSpace = 0;
    private boolean bold;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;

    public void setSize(Integer size) {
        if (size != null) {
            this.size = size;
        }
    }

    public void setLineSpace(Integer lineSpace) {
        if (lineSpace != null) {
            this.lineSpace = lineSpace;
        }
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setAlignment(Layout.Alignment alignment) {
        if (alignment != null) {
            this.alignment = alignment;
        }
    }

    public int getSize() {
        return size;
    }

    public int getLineSpace() {
        return lineSpace;
    }

    public boolean isBold() {
        return bold;
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }
}
