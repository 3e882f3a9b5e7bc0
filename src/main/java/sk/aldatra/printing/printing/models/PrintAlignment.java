/*
 * Lists the three horizontal alignments, each with a fixed numeric code running from 0 for LEFT to
 * 2 for RIGHT.
 */
package sk.aldatra.printing.printing.models;

public enum PrintAlignment {
    LEFT (0),
    CENTER (1),
    RIGHT (2);

    private final int value;

    PrintAlignment(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
