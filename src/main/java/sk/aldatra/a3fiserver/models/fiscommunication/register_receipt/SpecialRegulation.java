/*
 * Lists the six codes Item may put in its optional SpecialRegulation attribute.
 */
package sk.aldatra.a3fiserver.models.fiscommunication.register_receipt;

public enum SpecialRegulation {
    PDP, OOD, CK, PT, UD, ZPS
}
