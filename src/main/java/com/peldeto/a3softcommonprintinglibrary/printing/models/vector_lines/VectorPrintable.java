/*
 * Contract for print objects that render themselves into bitmap bytes.
 */
package com.peldeto.a3softcommonprintinglibrary.printing.models.vector_lines;

import java.io.IOException;

public interface VectorPrintable {

    byte[] generateBitmapBytes() throws IOException;
}
