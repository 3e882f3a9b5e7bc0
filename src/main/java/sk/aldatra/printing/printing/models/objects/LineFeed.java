/*
 * Blank vertical space given as a number of lines times a line height, where the one-argument
 * constructor uses a height of 20.
 */
package sk.aldatra.printing.printing.models.objects;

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
     * Total feed height; for example, new LineFeed(3) gives 3 * 20 = 60 pixels. Nothing checks the
     * range, so negative or huge inputs pass straight through.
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
