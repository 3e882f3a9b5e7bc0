/*
 * Mutable holder passed to a store operation. A type and subtype say what kind of data is being
 * persisted, and the remaining fields carry the candidate payloads as typed objects, SOAP text or
 * print text. Every field starts null and each setter stores its argument without checks. Nothing
 * here requires that the payload matching the chosen type be set, or that the other payloads stay
 * empty.
 */
package sk.aldatra.a3fiserver.models.protectedStore;

import sk.aldatra.a3fiserver.models.auth.AuthData;
import sk.aldatra.a3fiserver.models.fiscommunication.register_location.RegisterLocationRequest;
import sk.aldatra.a3fiserver.models.fiscommunication.register_receipt.RegisterReceiptRequest;
import sk.aldatra.a3fiserver.models.identity.IdentityData;

public class StoreOperationRequest {

    /**
     * One of seven StoreOperationType values; it is null until set, so a consumer reading it
     * before the setter runs gets null.
     */
    private StoreOperationType storeOperationType;
    /**
     * DEFAULT or OFFLINE; like the type, it is independent of which payload fields are filled.
     */
    private StoreOperationSubType storeOperationSubType;

    /**
     * Typed payloads; each may be null, and setting one does not clear or check the others.
     */
    private RegisterReceiptRequest registerReceiptRequest;
    private RegisterLocationRequest registerLocationRequest;
    private AuthData authData;
    private IdentityData identityData;
    private String printText;
    /**
     * Raw SOAP message text for receipt and location requests and responses, held as plain strings
     * apart from the typed request objects, so the two forms are not kept in sync here.
     */
    private String registerReceiptRequestSoap;
    private String registerLocationRequestSoap;
    private String registerReceiptResponseSoap;
    private String registerLocationResponseSoap;

    public StoreOperationType getStoreOperationType() {
        return storeOperationType;
    }

    public void setStoreOperationType(StoreOperationType storeOperationType) {
        this.storeOperationType = storeOperationType;
    }

    public StoreOperationSubType getStoreOperationSubType() {
        return storeOperationSubType;
    }

    public void setStoreOperationSubType(StoreOperationSubType storeOperationSubType) {
        this.storeOperationSubType = storeOperationSubType;
    }

    public RegisterReceiptRequest getRegisterReceiptRequest() {
        return registerReceiptRequest;
    }

    public void setRegisterReceiptRequest(RegisterReceiptRequest registerReceiptRequest) {
        this.registerReceiptRequest = registerReceiptRequest;
    }

    public RegisterLocationRequest getRegisterLocationRequest() {
        return registerLocationRequest;
    }

    public String getRegisterLocationRequestSoap() {
        return registerLocationRequestSoap;
    }

    public void setRegisterLocationRequestSoap(String registerLocationRequestSoap) {
        this.registerLocationRequestSoap = registerLocationRequestSoap;
    }

    public String getRegisterLocationResponseSoap() {
        return registerLocationResponseSoap;
    }

    public void setRegisterLocationResponseSoap(String registerLocationResponseSoap) {
        this.registerLocationResponseSoap = registerLocationResponseSoap;
    }

    public String getRegisterReceiptRequestSoap() {
        return registerReceiptRequestSoap;
    }

    public void setRegisterReceiptRequestSoap(String registerReceiptRequestSoap) {
        this.registerReceiptRequestSoap = registerReceiptRequestSoap;
    }

    public String getRegisterReceiptResponseSoap() {
        return registerReceiptResponseSoap;
    }

    public void setRegisterReceiptResponseSoap(String registerReceiptResponseSoap) {
        this.registerReceiptResponseSoap = registerReceiptResponseSoap;
    }

    public void setRegisterLocationRequest(RegisterLocationRequest registerLocationRequest) {
        this.registerLocationRequest = registerLocationRequest;
    }

    public AuthData getAuthData() {
        return authData;
    }

    public void setAuthData(AuthData authData) {
        this.authData = authData;
    }

    public IdentityData getIdentityData() {
        return identityData;
    }

    public void setIdentityData(IdentityData identityData) {
        this.identityData = identityData;
    }

    public String getPrintText() {
        return printText;
    }

    public void setPrintText(String printText) {
        this.printText = printText;
    }
}
