/*
 * Holds optional text styling in which every field may be null. The getters for size, bold and
 * alignment replace null with the defaults 20, false and LEFT, while getLineSpace returns null as
 * it is. createTextFormat passes each argument through its setter, so a null argument keeps that
 * getter's default.
 */
package sk.aldatra.a3fiserver.models.printing;

import android.support.annotation.Nullable;

public class TextFormat {

    @Nullable
    private Integer size;

    @Nullable
    private Integer lineSpace;

    @Nullable
    private Boolean bold;

    @Nullable
    private PrintAlignment printAlignment;

    /**
     * Example: createTextFormat(null, true, null, null) reads back as size 20, bold true,
     * alignment LEFT and line space null.
     */
    public Integer getSize() {
        if (size == null) {
            return 20;
        }
        return size;
    }

    public void setSize(@Nullable Integer size) {
        this.size = size;
    }

    /**
     * Has no default, so callers must handle null.
     */
    @Nullable
    public Integer getLineSpace() {
        return lineSpace;
    }

    public void setLineSpace(@Nullable Integer lineSpace) {
        this.lineSpace = lineSpace;
    }

    public Boolean isBold() {
        if (bold == null) {
            return false;
        }
        return bold;
    }

    public void setBold(@Nullable Boolean bold) {
        this.bold = bold;
    }

    public PrintAlignment getPrintAlignment() {
        if (printAlignment == null) {
            return PrintAlignment.LEFT;
        }
        return printAlignment;
    }

    public void setPrintAlignment(@Nullable PrintAlignment printAlignment) {
        this.printAlignment = printAlignment;
    }

    /**
     * Any argument may be null; the nullable fields keep null and only the getters apply defaults.
     */
    public static TextFormat createTextFormat(Integer size, Boolean bold, PrintAlignment printAlignment, Integer lineSpace) {
        TextFormat textFormat = new TextFormat();
        textFormat.setSize(size);
        textFormat.setBold(bold);
        textFormat.setPrintAlignment(printAlignment);
        textFormat.setLineSpace(lineSpace);
        return textFormat;
    }

}
