/*
 * Enumerates document kinds; PkpSource writes the chosen constant's name into its pipe-joined
 * signing string.
 */
package sk.aldatra.a3fiserver.enums;

public enum DocumentType {
    PD,
    UF,
    ND,
    VY,
    VK
}
