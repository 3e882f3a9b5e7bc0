/*
 * Extra result values for a response: two codes named pkp and okp, a receipt number, a QR code
 * value, an online id and an exception from sending e-mail. All are plain fields with getters and
 * setters, and none of them is validated.
 */
package sk.aldatra.a3fiserver.models;

public class A3FiServerResponseExtension {
    private String pkp;
    private String okp;
    /**
     * A primitive int, so an unset receipt number reads as 0 rather than null.
     */
    private int receiptNumber;
    private String qrCodeValue;
    private String receiptOnlineId;
    /**
     * An e-mail failure is stored here, apart from A3FiServerResponse.fatalException, so it can be
     * reported without being treated as the response's fatal error.
     */
    private Exception sendEmailException;

    public String getPkp() {
        return pkp;
    }

    public void setPkp(String pkp) {
        this.pkp = pkp;
    }

    public String getOkp() {
        return okp;
    }

    public void setOkp(String okp) {
        this.okp = okp;
    }

    public int getReceiptNumber() {
        return receiptNumber;
    }

    public void setReceiptNumber(int receiptNumber) {
        this.receiptNumber = receiptNumber;
    }

    public String getReceiptOnlineId() {
        return receiptOnlineId;
    }

    public void setReceiptOnlineId(String receiptOnlineId) {
        this.receiptOnlineId = receiptOnlineId;
    }

    public Exception getSendEmailException() {
        return sendEmailException;
    }

    public void setSendEmailException(Exception sendEmailException) {
        this.sendEmailException = sendEmailException;
    }

    public String getQrCodeValue() {
        return qrCodeValue;
    }

    public void setQrCodeValue(String qrCodeValue) {
        this.qrCodeValue = qrCodeValue;
    }
}
