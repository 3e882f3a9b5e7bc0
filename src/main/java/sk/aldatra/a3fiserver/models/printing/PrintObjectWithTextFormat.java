/*
 * Adds one TextFormat to the text from PrintObjectWithText; TextLine and TwoColumnLine use it for
 * their first text.
 */
package sk.aldatra.a3fiserver.models.printing;

public abstract class PrintObjectWithTextFormat extends PrintObjectWithText {

    private TextFormat textFormat;

    public TextFormat getTextFormat() {
        return textFormat;
    }

    public void setTextFormat(TextFormat textFormat) {
        this.textFormat = textFormat;
    }

}
