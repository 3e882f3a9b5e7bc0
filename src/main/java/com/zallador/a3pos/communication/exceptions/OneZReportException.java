/*
 * Checked exception whose only constructor sets one fixed message text.
 */
package com.zallador.a3pos.communication.exceptions;

public class OneZReportException extends Exception {

    public OneZReportException() {
        super("Only one daily closure a day!");
    }
}
