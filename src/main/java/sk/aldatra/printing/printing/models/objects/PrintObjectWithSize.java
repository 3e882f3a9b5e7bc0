/*
 * Adds a width and height to the aligned base. Either one stays 0 when a builder leaves it unset.
 */
package sk.aldatra.printing.printing.models.objects;

public abstract class PrintObjectWithSize extends PrintObjectWithAlignment {
    protected int width;
    protected int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
