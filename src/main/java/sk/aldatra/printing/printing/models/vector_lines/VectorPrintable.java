/*
 * Implemented by print objects that can render themselves to image bytes, and the rendering may
 * throw IOException.
 */
package sk.aldatra.printing.printing.models.vector_lines;

import java.io.IOException;

public interface VectorPrintable {
    byte[] generateBitmapBytes() throws IOException;
}
