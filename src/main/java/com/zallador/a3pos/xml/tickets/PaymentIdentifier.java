package com.zallador.a3pos.xml.tickets;

/**
 * The identifier attached to a payment in the document XML (&lt;Add VariableSymbol|VoucherNumber&gt;).
 */
public class PaymentIdentifier {

    public enum Type {
        VARIABLE_SYMBOL,
        VOUCHER_NUMBER
    }

    private final Type type;
    private final String value;

    public PaymentIdentifier(Type type, String value) {
        this.type = type;
        this.value = value;
    }

    public Type getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
