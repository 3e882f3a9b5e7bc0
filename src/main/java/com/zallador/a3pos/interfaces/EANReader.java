/*
 * Sets, reads and resets the text input fed by an EAN reader.
 */
package com.zallador.a3pos.interfaces;

public interface EANReader {
    void setEditEANReaderInput(String data,boolean insertedFromEanReader);
    String getEANReaderText();
    void resetEANReaderInput();
}
