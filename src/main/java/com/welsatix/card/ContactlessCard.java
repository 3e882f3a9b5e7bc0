/*
 * Card subtype for contactless cards: it fixes the base type to CARD_TYPE_CONTACTLESS and records
 * the chip-type code the reader reported when the card passed.
 */
package com.welsatix.card;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ContactlessCard extends Card {
    /**
     * Codes are stored exactly as the reader reports them; nothing checks that a reported value is
     * one of these six.
     */
    public static final int CONTACTLESS_CARD_TYPE_S50 = 0;
    public static final int CONTACTLESS_CARD_TYPE_S70 = 1;
    public static final int CONTACTLESS_CARD_TYPE_PRO = 2;
    public static final int CONTACTLESS_CARD_TYPE_S50_PRO = 3;
    public static final int CONTACTLESS_CARD_TYPE_S70_PRO = 4;
    public static final int CONTACTLESS_CARD_TYPE_CPU = 5;

    private int contactlessCardType;

    public int getContactlessCardType() {
        return contactlessCardType;
    }

    public void setContactlessCardType(int contactlessCardType) {
        this.contactlessCardType = contactlessCardType;
    }

    public ContactlessCard() {
        super(CARD_TYPE_CONTACTLESS);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ContactlessCardType {
    }
}
