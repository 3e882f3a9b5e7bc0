/*
 * Deprecated request event holding a Card and an amount string, both fixed by the constructor. The
 * BEAN annotation and @ParcelConstructor make the $$Parcelable wrapper rebuild it through that
 * constructor.
 */
package com.welsatix.transaction.requestevent;

import com.welsatix.card.Card;
import com.welsatix.transaction.TransactionActionRequestEvent;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel(Parcel.Serialization.BEAN)
@Deprecated
public class ConfirmCardRecordRequestEvent extends TransactionActionRequestEvent {
    private Card card;
    private String amount;

    @ParcelConstructor
    public ConfirmCardRecordRequestEvent(Card card, String amount) {
        this.card = card;
        this.amount = amount;
    }

    public Card getCard() {
        return card;
    }

    public String getAmount() {
        return amount;
    }
}
