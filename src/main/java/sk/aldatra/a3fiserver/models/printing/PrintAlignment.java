/*
 * Horizontal placement for aligned payloads and TextFormat, which falls back to LEFT.
 */
package sk.aldatra.a3fiserver.models.printing;

public enum PrintAlignment {

    LEFT,
    CENTER,
    RIGHT,

}
