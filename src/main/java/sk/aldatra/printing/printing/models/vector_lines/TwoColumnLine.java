/*
 * Two TextLine items printed side by side on one line. generateBitmapBytes does not render the two
 * lines separately. Instead it takes each one's text and converted format and passes all four
 * values to usdk.printer.line.TwoColumnLine, which produces the image bytes.
 */
package sk.aldatra.printing.printing.models.vector_lines;

import java.io.IOException;

import sk.aldatra.printing.printing.models.PrintObject;
import sk.aldatra.printing.printing.models.PrintObjectType;

public class TwoColumnLine extends PrintObject implements VectorPrintable {
    private TextLine firstTextLine;
    private TextLine secondTextLine;

    private TwoColumnLine() {

    }

    @Override
    public PrintObjectType getPrintObjectType() {
        return PrintObjectType.TWO_COLUMN_LINE;
    }

    @Override
    public byte[] generateBitmapBytes() throws IOException {
        // Both text lines are dereferenced here, so firstColumnLine and secondColumnLine must both
        // have been set before rendering. build() checks neither, and a missing one throws
        // NullPointerException at this point.
        usdk.printer.line.TwoColumnLine twoColumnLine = new usdk.printer.line.TwoColumnLine(
                firstTextLine.getText(),
                textFormatToVectorFormat(firstTextLine.getTextFormat()),
                secondTextLine.getText(),
                textFormatToVectorFormat(secondTextLine.getTextFormat()));

        return twoColumnLine.generateBmpImage();
    }

    public TextLine getFirstTextLine() {
        return firstTextLine;
    }

    public TextLine getSecondTextLine() {
        return secondTextLine;
    }

    public static class Builder {
        private TextLine firstTextLine;
        private TextLine secondTextLine;

        public Builder firstColumnLine(TextLine textLine) {
            this.firstTextLine = textLine;
            return this;
        }

        public Builder secondColumnLine(TextLine textLine) {
            this.secondTextLine = textLine;
            return this;
        }

        public TwoColumnLine build() {
            TwoColumnLine twoColumnLine = new TwoColumnLine();
            twoColumnLine.firstTextLine = firstTextLine;
            twoColumnLine.secondTextLine = secondTextLine;
            return twoColumnLine;
        }
    }
}
