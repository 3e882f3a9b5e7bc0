/*
 * Validity states of a certificate, held by CertificateValidity in its kind field.
 */
package sk.aldatra.a3fiserver.models.auth;

public enum CertificateValidityKind {
    VALID,
    VALID_NEAR_END,
    NOT_VALID_OLD,
    NOT_VALID_NEW
}
