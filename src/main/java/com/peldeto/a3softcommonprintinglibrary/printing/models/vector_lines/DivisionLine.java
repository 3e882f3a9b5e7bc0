package com.peldeto.a3softcommonprintinglibrary.printing.models.vector_lines;

import com.peldeto.a3softcommonprintinglibrary.printing.models.PrintObject;
import com.peldeto.a3softcommonprintinglibrary.printing.models.PrintObjectType;

import java.io.IOException;

/**
 * Horizontal rule printed as an image. Instances come only from Builder, since the constructor is
 * private and there are no setters.
 */
public class DivisionLine extends PrintObject implements VectorPrintable {

    //region Properties

    /**
     * Line thickness
     */
    private int thickness;

    /**
     * Line height
     */
    private int height;

    //endregion

    private DivisionLine() {
    }

    @Override
    public PrintObjectType getPrintObjectType() {
        return PrintObjectType.DIVISION_LINE;
    }

    @Override
    public byte[] generateBitmapBytes() throws IOException {
        // A new renderer is created on every call, so the bytes are never cached. A thickness or
        // height the builder never set reaches it as 0.
        return new usdk.printer.page.DivisionLine(thickness, height).generateBmpImage();
    }

    //region Getters

    public int getThickness() {
        return thickness;
    }

    public int getHeight() {
        return height;
    }

    //endregion

    //region Builders

    /**
     * DivisionLine builder class
     */
    public static class Builder {

        //region Private properties

        /**
         * Line thickness
         */
        private int thickness;

        /**
         * Line height
         */
        private int height;

        //endregion

        /**
         * Sets line thickness
         *
         * @param thickness line thickness in pixels
         * @return {@code Builder}
         */
        public Builder thickness(int thickness) {
            this.thickness = thickness;
            return this;
        }

        /**
         * Sets line height
         *
         * @param height line height in pixels
         * @return {@code Builder}
         */
        public Builder height(int height) {
            this.height = height;
            return this;
        }

        /**
         * Builds 'DivisionLine' instance
         *
         * @return builded {@link DivisionLine} instance
         */
        public DivisionLine build() {
            // Fields are copied, so later builder calls don't alter lines already built, and one
            // builder can be reused for several lines.
            DivisionLine divisionLine = new DivisionLine();
            divisionLine.thickness = this.thickness;
            divisionLine.height = this.height;

            return divisionLine;
        }

    }

    //endregion

}
