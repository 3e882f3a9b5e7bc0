package com.peldeto.a3softcommonprintinglibrary.printing.models.vector_lines;

import com.peldeto.a3softcommonprintinglibrary.printing.models.PrintObject;
import com.peldeto.a3softcommonprintinglibrary.printing.models.PrintObjectType;
import com.peldeto.a3softcommonprintinglibrary.printing.models.TextFormat;

import java.io.IOException;

/**
 * Single line of text rendered to an image. Only Builder creates instances, and with no setters a
 * built line never changes.
 */
public class TextLine extends PrintObject implements VectorPrintable {

    //region Properties

    /**
     * Text to print
     */
    private String text;

    /**
     * Text format
     */
    private TextFormat textFormat;

    //endregion

    private TextLine() {
    }

    @Override
    public PrintObjectType getPrintObjectType() {
        return PrintObjectType.TEXT_LINE;
    }

    @Override
    public byte[] generateBitmapBytes() throws IOException {
        // Text and format go to the renderer exactly as stored. A field the builder never set is
        // still null at this point.
        return new usdk.printer.line.TextLine(text, textFormatToVectorFormat(textFormat)).generateBmpImage();
    }

    //region Getters

    public String getText() {
        return text;
    }

    public TextFormat getTextFormat() {
        return textFormat;
    }

    //endregion

    //region Builders

    /**
     * TextLine builder class
     */
    public static class Builder {

        //region Private properties

        /**
         * Text to print
         */
        private String text;

        /**
         * Text format
         */
        private TextFormat textFormat;

        //endregion

        /**
         * Sets text to print
         *
         * @param text text to print
         * @return {@code Builder}
         */
        public Builder text(String text) {
            this.text = text;
            return this;
        }

        /**
         * Sets text format
         *
         * @param textFormat text format
         * @return {@code Builder}
         */
        public Builder textFormat(TextFormat textFormat) {
            this.textFormat = textFormat;

            return this;
        }

        /**
         * Builds 'TextLine' instance
         *
         * @return builded {@link TextLine} instance
         */
        public TextLine build() {
            // Takes the builder's current values. The same builder can go on producing further
            // lines.
            TextLine textLine = new TextLine();
            textLine.text = this.text;
            textLine.textFormat = this.textFormat;

            return textLine;
        }

    }

    //endregion

}
