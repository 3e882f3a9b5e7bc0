/*
 * Request event carrying one CardRecord that is fixed by the constructor and exposed through a
 * getter with no setter.
 */
package com.welsatix.transaction.requestevent;

import com.welsatix.transaction.TransactionActionRequestEvent;
import com.usdk.apiservice.aidl.emv.CardRecord;

public class CardRecordReadRequestEvent extends TransactionActionRequestEvent {
    private CardRecord cardRecord;

    public CardRecordReadRequestEvent(CardRecord cardRecord) {
        this.cardRecord = cardRecord;
    }

    public CardRecord getCardRecord() {
        return cardRecord;
    }
}
