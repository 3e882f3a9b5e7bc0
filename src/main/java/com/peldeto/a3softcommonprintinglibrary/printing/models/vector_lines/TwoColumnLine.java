package com.peldeto.a3softcommonprintinglibrary.printing.models.vector_lines;

import com.peldeto.a3softcommonprintinglibrary.printing.models.PrintObject;
import com.peldeto.a3softcommonprintinglibrary.printing.models.PrintObjectType;

import java.io.IOException;

/**
 * Two texts printed side by side as one image. Each column keeps its own text and its own format.
 */
public class TwoColumnLine extends PrintObject implements VectorPrintable {

    //region Properties

    /**
     * Text object for first column
     */
    private TextLine firstTextLine;

    /**
     * Text object for second column
     */
    private TextLine secondTextLine;

    //endregion

    private TwoColumnLine() {
    }

    @Override
    public PrintObjectType getPrintObjectType() {
        return PrintObjectType.TWO_COLUMN_LINE;
    }

    @Override
    public byte[] generateBitmapBytes() throws IOException {
        // Only each column's text and format are read, not that TextLine's own rendering. If
        // either column was never set, this throws NullPointerException.
        return new usdk.printer.line.TwoColumnLine(
                firstTextLine.getText(), textFormatToVectorFormat(firstTextLine.getTextFormat()),
                secondTextLine.getText(), textFormatToVectorFormat(secondTextLine.getTextFormat()))
                .generateBmpImage();
    }

    //region Getters

    public TextLine getFirstTextLine() {
        return firstTextLine;
    }

    public TextLine getSecondTextLine() {
        return secondTextLine;
    }

    //endregion

    //region Builders

    /**
     * TwoColumnLine builder class
     */
    public static class Builder {

        //region Private properties

        /**
         * Text object for first column
         */
        private TextLine firstTextLine;

        /**
         * Text object for second column
         */
        private TextLine secondTextLine;

        //endregion

        /**
         * Sets text line object for first column
         *
         * @param textLine text line object for first column
         * @return {@code Builder}
         */
        public Builder firstColumnLine(TextLine textLine) {
            this.firstTextLine = textLine;
            return this;
        }

        /**
         * Sets text line object for second column
         *
         * @param textLine text line object for second column
         * @return {@code Builder}
         */
        public Builder secondColumnLine(TextLine textLine) {
            this.secondTextLine = textLine;
            return this;
        }

        /**
         * Builds 'TwoColumnLine' instance
         *
         * @return builded {@link TwoColumnLine} instance
         */
        public TwoColumnLine build() {
            TwoColumnLine line = new TwoColumnLine();
            // The column objects are shared with whoever passed them in, not copied. TextLine has
            // no setters, so sharing them can't change the output.
            line.firstTextLine = this.firstTextLine;
            line.secondTextLine = this.secondTextLine;

            return line;
        }

    }

    //endregion

}
