/*
 * Describes how a piece of text is printed: size, style, line spacing, weight, alignment and
 * indentation. Instances come only from Builder. Its build step fills a default for every unset
 * option except line spacing, so getLineSpace is the only getter that can return null.
 */
package sk.aldatra.printing.printing.models;

public class TextFormat {

    private static final PrintAlignment DEFAULT_PRINT_ALIGNMENT = PrintAlignment.LEFT;
    /**
     * Used by build when no size was given to the builder.
     */
    public static final int DEFAULT_TEXT_SIZE = 20;

    /**
     * Styl formatovania textu
     */
    public enum Style {
        BODY,
        HEADER
    }

    private int size;
    private Style style;
    /**
     * Stays null when no spacing was given; PrintObject then keeps the printer format's own
     * spacing.
     */
    private Integer lineSpace;
    private boolean bold;
    private PrintAlignment printAlignment;
    private PrintIndentation printIndentation;

    private TextFormat() {
    }

    public Integer getSize() {
        return size;
    }

    public Style getStyle() {
        return style;
    }

    public Integer getLineSpace() {
        return lineSpace;
    }

    public boolean isBold() {
        return bold;
    }

    public PrintAlignment getPrintAlignment() {
        return printAlignment;
    }

    public PrintIndentation getPrintIndentation() {
        return printIndentation;
    }

    public static class Builder {

        /**
         * Held as Integer so build can tell an unset size (null) from an explicit value.
         */
        private Integer size;
        private Style style;
        private Integer lineSpace;
        private boolean bold;
        private PrintAlignment printAlignment;
        private PrintIndentation printIndentation;

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder style(Style style) {
            this.style = style;
            return this;
        }

        public Builder lineSpace(Integer lineSpace) {
            this.lineSpace = lineSpace;
            return this;
        }

        public Builder bold(boolean bold) {
            this.bold = bold;
            return this;
        }

        public Builder printAlignment(PrintAlignment printAlignment) {
            this.printAlignment = printAlignment;
            return this;
        }

        public Builder printIndentation(PrintIndentation printIndentation) {
            this.printIndentation = printIndentation;
            return this;
        }

        public TextFormat build() {
            TextFormat textFormat = new TextFormat();
            // TODO: vysvetlit ako inac sa da dat default parameter
            textFormat.size = size == null ? DEFAULT_TEXT_SIZE: size;
            textFormat.style = style == null ? Style.BODY: style;
            textFormat.lineSpace = lineSpace;
            textFormat.bold = bold;
            textFormat.printAlignment = printAlignment == null ? DEFAULT_PRINT_ALIGNMENT: printAlignment;
            textFormat.printIndentation = printIndentation == null ? PrintIndentation.NONE: printIndentation;
            return textFormat;
        }
    }
}
