/*
 * A horizontal dividing line given by a thickness and a height, built through the nested Builder.
 * When printed as a vector item, generateBitmapBytes hands both values to
 * usdk.printer.page.DivisionLine and returns the image bytes that object produces.
 */
package sk.aldatra.printing.printing.models.vector_lines;

import java.io.IOException;

import sk.aldatra.printing.printing.models.PrintObject;
import sk.aldatra.printing.printing.models.PrintObjectType;

public class DivisionLine extends PrintObject implements VectorPrintable {
    private int thickness;
    private int height;

    private DivisionLine() {
    }

    @Override
    public PrintObjectType getPrintObjectType() {
        return PrintObjectType.DIVISION_LINE;
    }

    public int getThickness() {
        return thickness;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public byte[] generateBitmapBytes() throws IOException {
        // The fully qualified name is needed because this class shares the simple name
        // DivisionLine. Any IOException from generating the image propagates to the caller.
        usdk.printer.page.DivisionLine divisionLine = new usdk.printer.page.DivisionLine(thickness, height);
        return divisionLine.generateBmpImage();
    }

    public static class Builder {
        private int thickness;
        private int height;

        public Builder thickness(int thickness) {
            this.thickness = thickness;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public DivisionLine build() {
            DivisionLine divisionLine = new DivisionLine();
            divisionLine.thickness = thickness;
            divisionLine.height = height;
            return divisionLine;
        }
    }
}
