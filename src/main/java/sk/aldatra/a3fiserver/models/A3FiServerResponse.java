/*
 * Mutable result object for one request: a responseType, a responseUUID generated at construction,
 * an optional echoed requestUUID and optional outcome fields. The outcome fields cover
 * registration results, a SOAP response, a print result, certificate validity, offline counts and
 * dates, device info, or a fatal exception. Only the constructor does any work. Every other field
 * stays null, or false or zero for primitives, until a setter fills it.
 */
package sk.aldatra.a3fiserver.models;

import java.util.Date;
import java.util.UUID;

import sk.aldatra.a3fiserver.models.auth.CertificateValidity;
import sk.aldatra.a3fiserver.models.fiscommunication.register_location_response.RegisterLocationResponse;
import sk.aldatra.a3fiserver.models.fiscommunication.register_receipt_response.RegisterReceiptResponse;
import sk.aldatra.a3fiserver.models.printing.HwPrintResult;
import sk.aldatra.a3fiserver.networking.SoapWebResponse;

public class A3FiServerResponse {
    /**
     * Set once by the constructor, but the setter can still replace it later.
     */
    private A3FiServerResponseType responseType;
    /**
     * Not set by the constructor. It stays null unless a caller copies in the id from the request
     * being answered.
     */
    private UUID requestUUID;
    /**
     * Drawn with UUID.randomUUID at construction, so each new response gets its own id unless
     * setResponseUUID overwrites it.
     */
    private UUID responseUUID;
    private SoapWebResponse soapWebResponse;
    private RegisterReceiptResponse registerReceiptResponse;
    private RegisterLocationResponse registerLocationResponse;
    /**
     * Holds a failure as data instead of throwing it, so failures and successes come back through
     * the same return value.
     */
    private Exception fatalException;
    private HwPrintResult hwPrintResult;
    /**
     * Current and new certificate validity are kept in separate fields, so one response can report
     * both.
     */
    private CertificateValidity certificateValidity;
    private CertificateValidity newCertificateValidity;
    private A3FiServerResponseExtension a3FiServerResponseExtension;
    private BlockingReasonDocumentData blockingReasonDocumentData;
    /**
     * A boxed Integer, so null means no count was set, which is distinct from an actual count of
     * zero.
     */
    private Integer offlineFilesCount;
    private Date lastRequestCreateDate;
    /**
     * Public as well as reachable through the getter and setter, so it can be read or assigned
     * directly.
     */
    public EkasaInfoExtension ekasaInfoExtension;

    /**
     * The response type is required at construction. The id is generated immediately, before any
     * other field is filled.
     */
    public A3FiServerResponse(A3FiServerResponseType responseType) {
        this.responseType = responseType;
        responseUUID = UUID.randomUUID();
    }

    public A3FiServerResponseType getResponseType() {
        return responseType;
    }

    public void setResponseType(A3FiServerResponseType responseType) {
        this.responseType = responseType;
    }

    public UUID getRequestUUID() {
        return requestUUID;
    }

    public void setRequestUUID(UUID requestUUID) {
        this.requestUUID = requestUUID;
    }

    public UUID getResponseUUID() {
        return responseUUID;
    }

    public void setResponseUUID(UUID responseUUID) {
        this.responseUUID = responseUUID;
    }

    public SoapWebResponse getSoapWebResponse() {
        return soapWebResponse;
    }

    public void setSoapWebResponse(SoapWebResponse soapWebResponse) {
        this.soapWebResponse = soapWebResponse;
    }

    public RegisterReceiptResponse getRegisterReceiptResponse() {
        return registerReceiptResponse;
    }

    public void setRegisterReceiptResponse(RegisterReceiptResponse registerReceiptResponse) {
        this.registerReceiptResponse = registerReceiptResponse;
    }

    public RegisterLocationResponse getRegisterLocationResponse() {
        return registerLocationResponse;
    }

    public void setRegisterLocationResponse(RegisterLocationResponse registerLocationResponse) {
        this.registerLocationResponse = registerLocationResponse;
    }

    public Exception getFatalException() {
        return fatalException;
    }

    public void setFatalException(Exception fatalException) {
        this.fatalException = fatalException;
    }

    public HwPrintResult getHwPrintResult() {
        return hwPrintResult;
    }

    public void setHwPrintResult(HwPrintResult hwPrintResult) {
        this.hwPrintResult = hwPrintResult;
    }

    public CertificateValidity getCertificateValidity() {
        return certificateValidity;
    }

    public void setCertificateValidity(CertificateValidity certificateValidity) {
        this.certificateValidity = certificateValidity;
    }

    public CertificateValidity getNewCertificateValidity() {
        return newCertificateValidity;
    }

    public void setNewCertificateValidity(CertificateValidity newCertificateValidity) {
        this.newCertificateValidity = newCertificateValidity;
    }

    public A3FiServerResponseExtension getA3FiServerResponseExtension() {
        return a3FiServerResponseExtension;
    }

    public void setA3FiServerResponseExtension(A3FiServerResponseExtension a3FiServerResponseExtension) {
        this.a3FiServerResponseExtension = a3FiServerResponseExtension;
    }

    public BlockingReasonDocumentData getBlockingReasonDocumentData() {
        return blockingReasonDocumentData;
    }

    public void setBlockingReasonDocumentData(BlockingReasonDocumentData blockingReasonDocumentData) {
        this.blockingReasonDocumentData = blockingReasonDocumentData;
    }

    public Integer getOfflineFilesCount() {
        return offlineFilesCount;
    }

    public void setOfflineFilesCount(Integer offlineFilesCount) {
        this.offlineFilesCount = offlineFilesCount;
    }

    public Date getLastRequestCreateDate() {
        return lastRequestCreateDate;
    }

    public void setLastRequestCreateDate(Date lastRequestCreateDate) {
        this.lastRequestCreateDate = lastRequestCreateDate;
    }

    public EkasaInfoExtension getEkasaInfoExtension() {
        return ekasaInfoExtension;
    }

    public void setEkasaInfoExtension(EkasaInfoExtension ekasaInfoExtension) {
        this.ekasaInfoExtension = ekasaInfoExtension;
    }
}
