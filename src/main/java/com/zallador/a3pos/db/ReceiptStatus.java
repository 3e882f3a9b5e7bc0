/*
 * Lists the states a receipt can be in. Each constant carries a text equal to its own name, and
 * toString returns that text.
 */
package com.zallador.a3pos.db;

public enum ReceiptStatus {
    RS_NEW("RS_NEW"),
    RS_CANCELED("RS_CANCELED"),

    /**
     * Bloc s príjmom bol uhradený.
     */
    RS_PAYED("RS_PAYED"),

    /**
     * Bloc s príjmom bol zmazaný.
     */
    RS_DELETED("RS_DELETED"),
    RS_PARKED("RS_PARKED"),
    RS_LOCKED("RS_LOCKED"),
    RS_DIVIDED("RS_DIVIDED"),
    RS_ERROR("RS_ERROR"),
    RS_SENT_FOR_PRINTING("RS_SENT_FOR_PRINTING"),
    RS_TEMP("RS_TEMP");

    private final String text;

    ReceiptStatus(final String text){
        this.text = text;
    }

    @Override
    public String toString(){
        return text;
    }
}
