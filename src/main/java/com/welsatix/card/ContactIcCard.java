/*
 * Card subtype for contact chip cards that fixes the base type to CARD_TYPE_IC and adds a
 * chip-type code.
 */
package com.welsatix.card;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ContactIcCard extends Card {
    public static final int IC_CARD_TYPE_CPU = 1;

    /**
     * Starts at 0, which matches no constant here until it is set.
     */
    private int icCardType;

    public ContactIcCard() {
        super(Card.CARD_TYPE_IC);
    }

    public int getIcCardType() {
        return icCardType;
    }

    public void setIcCardType(int icCardType) {
        this.icCardType = icCardType;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface IcCardType {
    }
}
