/*
 * Holds one transaction outcome in the mutable result field, alongside named int constants 0
 * through 9 that give the outcome codes it can be compared against.
 */
package br.com.calnolio.posandroid.pax.emvlib.device;

public class TransResult {

    /**
     * Nothing restricts this to the constants below; it starts at 0, equal to SUCC, until
     * assigned.
     */
    public int result;
    public static final int SUCC = 0;
    public static final int EMV_ONLINE_APPROVED = 1;
    public static final int EMV_ONLINE_DENIED = 2;
    public static final int EMV_OFFLINE_APPROVED = 3;
    public static final int EMV_OFFLINE_DENIED = 4;
    public static final int EMV_ONLINE_CARD_DENIED = 5;
    public static final int EMV_ABORT_TERMINATED = 6;
    public static final int EMV_ARQC = 7;
    public static final int EMV_SIMPLEFLOWEND = 8;
    public static final int STOP_EMV_PROCESS_FOR_READ_CARD = 9;

}
