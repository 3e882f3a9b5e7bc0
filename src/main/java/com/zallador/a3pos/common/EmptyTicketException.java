package com.zallador.a3pos.common;

/**
 * Custom ticket exception when there are no items in the ticket.
 */
public class EmptyTicketException extends Exception {
    /**
     * Checked exception, so callers must catch or declare it when a ticket has no items.
     */
    public EmptyTicketException(String errorMessage) {
        super(errorMessage);
    }
}
