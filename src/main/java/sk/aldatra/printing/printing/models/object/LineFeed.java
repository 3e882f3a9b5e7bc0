/*
 * Describes vertical space to print as a number of lines times a line height in pixels, with 20
 * per line by default.
 */
package sk.aldatra.printing.printing.models.object;

import java.io.Serializable;

import sk.aldatra.printing.printing.models.PrintObject;
import sk.aldatra.printing.printing.models.PrintObjectType;

public class LineFeed extends PrintObject implements Serializable {

    private final int count;
    private final int lineHeight;

    public LineFeed(int count) {
        this.count = count;
        this.lineHeight = 20;
    }

    public LineFeed(int count, int lineHeight) {
        this.count = count;
        this.lineHeight = lineHeight;
    }

    /**
     * Multiplies with no bounds check, so new LineFeed(3) gives 3 * 20 = 60 pixels, and a negative
     * count gives a negative result.
     */
    public int getPixels() {
        return count * lineHeight;
    }

    public int getCount() {
        return count;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    @Override
    public PrintObjectType getPrintObjectType() {
        return PrintObjectType.LINE_FEED;
    }
}
