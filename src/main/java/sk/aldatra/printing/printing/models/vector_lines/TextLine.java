/*
 * A single line of text with a format, built through the nested Builder and rendered to image
 * bytes by generateBitmapBytes. Rendering converts the stored TextFormat with
 * textFormatToVectorFormat and passes it, with the text, to usdk.printer.line.TextLine.
 * TwoColumnLine reads the same text and format through the getters.
 */
package sk.aldatra.printing.printing.models.vector_lines;

import java.io.IOException;

import sk.aldatra.printing.printing.models.PrintObject;
import sk.aldatra.printing.printing.models.PrintObjectType;
import sk.aldatra.printing.printing.models.TextFormat;

public class TextLine extends PrintObject implements VectorPrintable {
    private String text;
    private TextFormat textFormat;

    private TextLine() {
    }

    @Override
    public PrintObjectType getPrintObjectType() {
        return PrintObjectType.TEXT_LINE;
    }

    @Override
    public byte[] generateBitmapBytes() throws IOException {
        usdk.printer.line.TextLine textLine = new usdk.printer.line.TextLine(text, textFormatToVectorFormat(textFormat));
        return textLine.generateBmpImage();
    }

    public String getText() {
        return text;
    }

    public TextFormat getTextFormat() {
        return textFormat;
    }

    public static class Builder {
        private String text;
        private TextFormat textFormat;

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder textFormat(TextFormat textFormat) {
            this.textFormat = textFormat;
            return this;
        }

        /**
         * No field is required or checked here, so text and textFormat stay null when not set and
         * are passed to rendering as they are.
         */
        public TextLine build() {
            TextLine textLine = new TextLine();
            textLine.text = text;
            textLine.textFormat = textFormat;
            return textLine;
        }
    }
}
