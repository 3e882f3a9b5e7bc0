/*
 * Serializable value object for a card's number, expiry, sequence number, reading method and
 * number source. It also has static checks for the number's length and the expiry's format.
 */
package com.welsatix.card;

import com.google.common.base.Strings;
import com.util.data.DateUtil;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Card implements Serializable {
    public static final int CARD_TYPE_IC = 1;
    public static final int CARD_TYPE_CONTACTLESS = 2;
    public static final int CARD_TYPE_MAG = 3;
    public static final int CARD_TYPE_MANUALLY_INPUT = 4;

    /**
     * Values meant for panSource; the field is a plain int and nothing checks it against these.
     */
    public static final int PAN_FROM_SEND_OUT = 1;
    public static final int PAN_FROM_CARD_RECORD = 2;

    /**
     * Holds one of the CARD_TYPE constants; the source-only annotation has no members and enforces
     * nothing at runtime.
     */
    @Type
    private int type;

    private String pan;
    private String expiredDate;

    private String panSequenceNumber;
    private int panSource;

    public Card() {
    }

    public Card(@Type int type) {
        this.type = type;
    }

    /**
     * Checks length only: 16 characters pass, while 11 or 20 fail; non-digit characters are not
     * rejected.
     */
    public static boolean isPanValid(String pan) {
        return !Strings.isNullOrEmpty(pan) && pan.length() >= 12 && pan.length() <= 19;
    }

    // "0000" is accepted as a card without an expiry date
    public static boolean checkExpiredDate(String date) {
        // A null or empty string, or any length other than four, fails before the date check runs;
        // "0000" skips the date parsing entirely.
        return !Strings.isNullOrEmpty(date) &&
                date.length() == 4 &&
                (date.equals("0000") || DateUtil.isValidDate(date, "yyMM"));
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public int getType() {
        return type;
    }

    public void setType(@Type int type) {
        this.type = type;
    }

    public String getPanSequenceNumber() {
        return panSequenceNumber;
    }

    public void setPanSequenceNumber(String panSequenceNumber) {
        this.panSequenceNumber = panSequenceNumber;
    }

    public int getPanSource() {
        return panSource;
    }

    public void setPanSource(int panSource) {
        this.panSource = panSource;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
