/*
 * Checked exception whose only constructor sets one fixed message about configuration.
 */
package com.zallador.a3pos.communication.exceptions;

public class MissingConfigurationException extends Exception {


    public MissingConfigurationException() {
        super("Printer and communication configuration is not configured");
    }
}
