/*
 * Carries a ParkingSyncErrorCode and a Receipt together as one return value; both are set once in
 * the constructor and only read afterwards.
 */
package com.zallador.a3pos.utils;

import com.zallador.a3pos.db.Receipt;

public class UnparkReceiptResult {

    private ParkingSyncErrorCode errorCode;
    private Receipt receipt;

    public UnparkReceiptResult(ParkingSyncErrorCode errorCode, Receipt receipt) {
        this.errorCode = errorCode;
        this.receipt = receipt;
    }

    public ParkingSyncErrorCode getErrorCode() {
        return errorCode;
    }

    public Receipt getReceipt() {
        return receipt;
    }

}
