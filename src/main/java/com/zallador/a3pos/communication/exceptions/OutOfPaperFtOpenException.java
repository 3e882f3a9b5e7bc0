/*
 * Checked exception whose only constructor sets one fixed message text.
 */
package com.zallador.a3pos.communication.exceptions;

public class OutOfPaperFtOpenException extends Exception {

    public OutOfPaperFtOpenException() {
        super("Out of paper in FT Open!");
    }
}
