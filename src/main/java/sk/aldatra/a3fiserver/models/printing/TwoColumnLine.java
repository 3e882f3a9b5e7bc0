/*
 * Puts two texts on one line, each with its own TextFormat: the first in the inherited fields and
 * the second here. getSecondTextFormat has no default and returns null if it is unset.
 */
package sk.aldatra.a3fiserver.models.printing;

public class TwoColumnLine extends PrintObjectWithTextFormat {

    private String secondText;
    private TextFormat secondTextFormat;

    public String getSecondText() {
        return secondText;
    }

    public void setSecondText(String secondText) {
        this.secondText = secondText;
    }

    public TextFormat getSecondTextFormat() {
        return secondTextFormat;
    }

    public void setSecondTextFormat(TextFormat secondTextFormat) {
        this.secondTextFormat = secondTextFormat;
    }

}
