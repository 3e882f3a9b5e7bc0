/*
 * Checked exception whose constructor always sets one fixed message text.
 */
package com.zallador.a3pos.communication.exceptions;

public class BlockingSituationException extends Exception {

    public BlockingSituationException() {
        super("Ekasa is in blocked by the incorrect document!");
    }
}
