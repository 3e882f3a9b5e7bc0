/*
 * Holds the track and service-code strings exactly as they are set: nothing here parses or checks
 * them, and each stays null until its setter runs.
 */
package com.welsatix.card;

/**
 * A swiped magnetic card: PAN, the three tracks, service code and expiry as the reader gave them.
 */
public class MagCard extends Card {
    private String track1;
    private String track2;
    private String track3;
    private String serviceCode;

    public MagCard() {
        // Tags the card as magnetic through the superclass constructor; none of this class's
        // fields are set here.
        super(Card.CARD_TYPE_MAG);
    }

    public String getTrack1() {
        return track1;
    }

    public void setTrack1(String track1) {
        this.track1 = track1;
    }

    public String getTrack2() {
        return track2;
    }

    public void setTrack2(String track2) {
        this.track2 = track2;
    }

    public String getTrack3() {
        return track3;
    }

    public void setTrack3(String track3) {
        this.track3 = track3;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }
}
