/*
 * Lists the parking object kinds. Each kind has a display text and a fixed numeric code that does
 * not depend on declaration order. toOrdinal and fromOrdinal convert between kind and code, and
 * any code they do not know maps to COMMON.
 */
package com.zallador.a3pos.db;

public enum ParkingObjectType {
    COMMON("COMMON"),
    TAKEAWAY("TAKEAWAY"),
    DELIVERY("DELIVERY"),
    DUMMY_BACK("DUMMY_BACK"),
    DUMMY_RECEIPT("DUMMY_RECEIPT"),
    ;

    private final String text;

    /**
     * Falls back to "COMMON" when the text is null or blank. Every constant passes non-blank text
     * equal to its name, so toString returns the name.
     */
    ParkingObjectType(final String text) {
        if (text == null || text.trim().compareTo("") == 0) {
            this.text = "COMMON";
        }
        else {
            this.text = text;
        }
    }

    @Override
    public String toString() {
        return text;
    }

    /**
     * These codes are separate from Enum.ordinal(), so reordering the constants does not change
     * the stored numbers. The default label falls through to COMMON's 0.
     */
    public int toOrdinal() {
        switch (this) {
            case TAKEAWAY:
                return 1;
            case DELIVERY:
                return 2;
            case DUMMY_BACK:
                return 9000;
            case DUMMY_RECEIPT:
                return 9001;
                default:
            case COMMON:
                return 0;
        }
    }

    /**
     * Inverse of toOrdinal. An unknown code, such as 5, falls through to COMMON.
     */
    public static ParkingObjectType fromOrdinal(int index) {
        switch (index) {
            case 1:
                return TAKEAWAY;
            case 2:
                return DELIVERY;
            case 9000:
                return DUMMY_BACK;
            case 9001:
                return DUMMY_RECEIPT;
                default:
            case 0:
                return COMMON;
        }
    }
}
