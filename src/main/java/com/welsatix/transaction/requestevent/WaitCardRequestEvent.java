/*
 * Carries a wait-for-card request, made up of an int flag plus deprecated capability booleans and
 * an amount string. BEAN serialization has the Parcel wrapper create it through the no-arg
 * constructor and then call each setter. For that reason the no-arg constructor and every accessor
 * pair must stay public.
 */
package com.welsatix.transaction.requestevent;

import com.welsatix.transaction.TransactionActionRequestEvent;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class WaitCardRequestEvent extends TransactionActionRequestEvent {

    /**
     * Named values for waitCardFlag. Neither the constructor nor the setter checks that a value is
     * one of them.
     */
    public static final int WAIT_CARD_FLAG_NORMAL = 0;
    public static final int WAIT_CARD_FLAG_RETRY = 1;
    public static final int WAIT_CARD_FLAG_REPRESENT = 2;

	@Deprecated
    private boolean magcardSupport;
	@Deprecated
    private boolean manuallyInputSupport;
	@Deprecated
    private boolean contactICCardSupport;
	@Deprecated
    private boolean contactlessCardSupport;
	@Deprecated
    private String amount;
    private int waitCardFlag;

    /**
     * Used when unparceling. It leaves waitCardFlag at 0, which equals WAIT_CARD_FLAG_NORMAL,
     * every boolean false, and amount null.
     */
    public WaitCardRequestEvent() {

    }

    /**
     * Sets only the flag. For example, new WaitCardRequestEvent(WAIT_CARD_FLAG_RETRY) gives a flag
     * of 1 and leaves every deprecated field at its default.
     */
    public WaitCardRequestEvent(int waitCardFlag) {
        this.waitCardFlag = waitCardFlag;
    }

	@Deprecated
    public boolean isMagcardSupport() {
        return magcardSupport;
    }

	@Deprecated
    public void setMagcardSupport(boolean magcardSupport) {
        this.magcardSupport = magcardSupport;
    }

	@Deprecated
    public boolean isManuallyInputSupport() {
        return manuallyInputSupport;
    }

	@Deprecated
    public void setManuallyInputSupport(boolean manuallyInputSupport) {
        this.manuallyInputSupport = manuallyInputSupport;
    }

	@Deprecated
    public boolean isContactICCardSupport() {
        return contactICCardSupport;
    }

	@Deprecated
    public void setContactICCardSupport(boolean contactICCardSupport) {
        this.contactICCardSupport = contactICCardSupport;
    }

	@Deprecated
    public boolean isContactlessCardSupport() {
        return contactlessCardSupport;
    }

	@Deprecated
    public void setContactlessCardSupport(boolean contactlessCardSupport) {
        this.contactlessCardSupport = contactlessCardSupport;
    }

	@Deprecated
    public String getAmount() {
        return amount;
    }

	@Deprecated
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getWaitCardFlag() {
        return waitCardFlag;
    }

    public void setWaitCardFlag(int waitCardFlag) {
        this.waitCardFlag = waitCardFlag;
    }
}
