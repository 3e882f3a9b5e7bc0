/*
 * Holds the data for a card holder verification request as plain getter and setter pairs. The
 * Parcel wrapper copies the data one property at a time. BEAN serialization makes that wrapper
 * build instances with the implicit no-arg constructor and fill them through setters, so every
 * parcelled property needs both accessors. Many fields are marked deprecated but still take part
 * in the parcel round trip, in the same way as the others.
 */
package com.welsatix.transaction.requestevent;

import com.welsatix.transaction.TransactionActionRequestEvent;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class VerifyCardHolderRequestEvent extends TransactionActionRequestEvent {

    /**
     * No range check is made, so any int set here is parcelled and restored unchanged.
     */
    private int offlinePinTimes;
    @Deprecated
    private String pan;
    @Deprecated
    private String expirationDate;
    @Deprecated
    private String amount;
    /**
     * A freshly built event starts as true. Unparceling then overwrites this with the transmitted
     * value, which may be false.
     */
    private boolean onlinePin = true;
    /**
     * Stored and returned as the same array reference, with no copy on set or get. Edits the
     * caller later makes to the array show through here.
     */
    @Deprecated
    private byte[] pinRule;
    @Deprecated
    private int pinTimeOut;
    @Deprecated
    private String displayPan;
    @Deprecated
    private int betweenPinKeyTimeout;
    @Deprecated
    private byte pinBlockFormat;
    /**
     * Copied as a single byte with no validation, so any of the 256 byte values round-trips
     * unchanged.
     */
    private byte cvm;
    private byte certType;
    /**
     * Like pinRule, this keeps the caller's array itself. A null value is parcelled and restored
     * as null.
     */
    private byte[] certNum;


    public int getOfflinePinTimes() {
        return offlinePinTimes;
    }

    public void setOfflinePinTimes(int offlinePinTimes) {
        this.offlinePinTimes = offlinePinTimes;
    }

    @Deprecated
    public String getPan() {
        return pan;
    }

    @Deprecated
    public void setPan(String pan) {
        this.pan = pan;
    }

    @Deprecated
    public String getExpirationDate() {
        return expirationDate;
    }

    @Deprecated
    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    @Deprecated
    public String getAmount() {
        return amount;
    }

    @Deprecated
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean isOnlinePin() {
        return onlinePin;
    }

    public void setOnlinePin(boolean onlinePin) {
        this.onlinePin = onlinePin;
    }

    @Deprecated
    public byte[] getPinRule() {
        return pinRule;
    }

    @Deprecated
    public void setPinRule(byte[] pinRule) {
        this.pinRule = pinRule;
    }

    @Deprecated
    public int getPinTimeOut() {
        return pinTimeOut;
    }

    @Deprecated
    public void setPinTimeOut(int pinTimeOut) {
        this.pinTimeOut = pinTimeOut;
    }

    @Deprecated
    public String getDisplayPan() {
        return displayPan;
    }

    @Deprecated
    public void setDisplayPan(String displayPan) {
        this.displayPan = displayPan;
    }

    @Deprecated
    public int getBetweenPinKeyTimeout() {
        return betweenPinKeyTimeout;
    }

    @Deprecated
    public void setBetweenPinKeyTimeout(int betweenPinKeyTimeout) {
        this.betweenPinKeyTimeout = betweenPinKeyTimeout;
    }

    @Deprecated
    public byte getPinBlockFormat() {
        return pinBlockFormat;
    }

    @Deprecated
    public void setPinBlockFormat(byte pinBlockFormat) {
        this.pinBlockFormat = pinBlockFormat;
    }

    public void setCvm(byte cvm) {
        this.cvm = cvm;
    }

    public byte getCvm() {
        return cvm;
    }

    public void setCertType(byte certType) {
        this.certType = certType;
    }

    public byte getCertType() {
        return certType;
    }

    public void setCertNum(byte[] certNum) {
        this.certNum = certNum;
    }

    public byte[] getCertNum() {
        return certNum;
    }
}
