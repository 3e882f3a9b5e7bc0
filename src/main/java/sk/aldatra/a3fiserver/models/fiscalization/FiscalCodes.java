/*
 * Pairs the PKP and OKP strings, which are set once by the constructor; with no setters it is
 * read-only, and null values are accepted unchecked.
 */
package sk.aldatra.a3fiserver.models.fiscalization;

/**
 * Trieda na uchovanie parametrov PKP a OKP
 */
public class FiscalCodes {

    private String pkp;
    private String okp;

    public FiscalCodes(String pkp, String okp) {
        this.pkp = pkp;
        this.okp = okp;
    }

    public String getPkp() {
        return pkp;
    }

    public String getOkp() {
        return okp;
    }


}
