/*
 * Bundles a certificate's validity start and end dates with a CertificateValidityKind
 * classification. It only stores them and does not check that the dates agree with the kind or
 * with each other.
 */
package sk.aldatra.a3fiserver.models.auth;

import java.util.Date;

public class CertificateValidity {
    private Date validSince;
    private Date validTill;
    private CertificateValidityKind certificateValidityKind;

    public Date getValidSince() {
        return validSince;
    }

    public void setValidSince(Date validSince) {
        this.validSince = validSince;
    }

    public Date getValidTill() {
        return validTill;
    }

    public void setValidTill(Date validTill) {
        this.validTill = validTill;
    }

    public CertificateValidityKind getCertificateValidityKind() {
        return certificateValidityKind;
    }

    public void setCertificateValidityKind(CertificateValidityKind certificateValidityKind) {
        this.certificateValidityKind = certificateValidityKind;
    }

}
