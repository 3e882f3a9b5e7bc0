/*
 * Mutable carrier for one request: a requestType plus optional payloads, identity and auth data,
 * configuration parameters, extras and an id, each read and written through plain getters and
 * setters. With no constructor, every field starts null. Nothing here links the request type to
 * which payload is filled in, or generates the request id.
 */
package sk.aldatra.a3fiserver.models;

import java.util.UUID;

import sk.aldatra.a3fiserver.models.auth.AuthData;
import sk.aldatra.a3fiserver.models.configuration.A3FiServerConfigParams;
import sk.aldatra.a3fiserver.models.fiscommunication.register_location.RegisterLocationRequest;
import sk.aldatra.a3fiserver.models.fiscommunication.register_receipt.RegisterReceiptRequest;
import sk.aldatra.a3fiserver.models.identity.IdentityData;

public class A3FiServerRequest {
    /**
     * Nothing in this class checks that the payload fields set agree with this type.
     */
    private A3FiServerRequestType requestType;
    /**
     * Each payload field stays null unless its setter is called, so readers must handle null for
     * every payload not used by the current request.
     */
    private RegisterReceiptRequest registerReceiptRequest;
    private RegisterLocationRequest registerLocationRequest;
    private PrintRequest printRequest;
    /**
     * Unlike A3FiServerResponse, which draws its own responseUUID, this id is never generated here
     * and stays null until set. A response's requestUUID field can carry the same value back.
     */
    private UUID requestUUID;
    /**
     * Optional extras. The getter returns null when none were attached, so callers must check
     * before reading values such as the rounding amount.
     */
    private A3FiServerRequestExtension a3FiServerRequestExtension;
    /**
     * Setters store the given object references as they are, so later changes to those objects
     * show through this request.
     */
    private AuthData authData;
    private IdentityData identityData;
    private BlockingReasonDocumentData blockingReasonDocumentData;
    private A3FiServerConfigParams a3FiServerConfigParams;
    private String xv;

    public A3FiServerRequestType getRequestType() {
        return requestType;
    }

    public void setRequestType(A3FiServerRequestType requestType) {
        this.requestType = requestType;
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

    public void setRegisterLocationRequest(RegisterLocationRequest registerLocationRequest) {
        this.registerLocationRequest = registerLocationRequest;
    }

    public PrintRequest getPrintRequest() {
        return printRequest;
    }

    public void setPrintRequest(PrintRequest printRequest) {
        this.printRequest = printRequest;
    }

    public UUID getRequestUUID() {
        return requestUUID;
    }

    /**
     * Replaces the id outright. No check is made against an id that was already set.
     */
    public void setRequestUUID(UUID requestUUID) {
        this.requestUUID = requestUUID;
    }

    public A3FiServerRequestExtension getA3FiServerRequestExtension() {
        return a3FiServerRequestExtension;
    }

    public void setA3FiServerRequestExtension(A3FiServerRequestExtension a3FiServerRequestExtension) {
        this.a3FiServerRequestExtension = a3FiServerRequestExtension;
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

    public BlockingReasonDocumentData getBlockingReasonDocumentData() {
        return blockingReasonDocumentData;
    }

    public void setBlockingReasonDocumentData(BlockingReasonDocumentData blockingReasonDocumentData) {
        this.blockingReasonDocumentData = blockingReasonDocumentData;
    }

    public A3FiServerConfigParams getA3FiServerConfigParams() {
        return a3FiServerConfigParams;
    }

    public void setA3FiServerConfigParams(A3FiServerConfigParams a3FiServerConfigParams) {
        this.a3FiServerConfigParams = a3FiServerConfigParams;
    }

    public String getXv() {
        return xv;
    }

    public void setXv(String xv) {
        this.xv = xv;
    }
}
