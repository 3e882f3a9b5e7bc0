/*
 * Adds width and height, which subclasses and their builders set, to an aligned print object.
 */
package sk.aldatra.printing.printing.models.object;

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
