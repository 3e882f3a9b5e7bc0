/*
 * Request event carrying TransData with no setter; the no-argument constructor leaves it null, so
 * getTransactionData may return null.
 */
package com.welsatix.transaction.requestevent;

import com.welsatix.transaction.TransactionActionRequestEvent;
import com.usdk.apiservice.aidl.emv.TransData;

public class OnlineProcessRequestEvent extends TransactionActionRequestEvent {
    private TransData transactionData;

    public OnlineProcessRequestEvent(TransData transactionData) {
        this.transactionData = transactionData;
    }

    public OnlineProcessRequestEvent() {

    }

    public TransData getTransactionData() {
        return transactionData;
    }
}
