/*
 * Plain mutable holder for server settings: connection and read timeouts, a customer flag, a URL,
 * emailing settings, the protected store type and its CBC-MAC key, two VAT rate strings and a
 * first data block index. Every field is a reference type, so each reads as null until its setter
 * is called. Nothing here validates, defaults or converts a value; callers must handle nulls
 * themselves.
 */
package sk.aldatra.a3fiserver.models.configuration;

import sk.aldatra.a3fiserver.models.protectedStore.ProtectedStoreType;
import sk.aldatra.a3fiserver.models.protectedStore.SwissbitCbcMac;

public class A3FiServerConfigParams {
    /**
     * Boxed, so unset differs from zero, unlike the int timeouts in AsyncFiServerTask, where zero
     * means use 60000.
     */
    private Integer connectionTimeout;
    private Integer readTimeout;
    private Boolean customerWithException;
    private String ekasaUrl;
    private EmailingConfiguration emailingConfiguration;
    private ProtectedStoreType protectedStoreType;
    /**
     * VAT rates are kept as raw strings; no number parsing or range check happens in this class.
     */
    private String vatRateBasic;
    private String vatRateReduced;
    /**
     * Key material for the protected store. It is held as given, and the getter returns the same
     * object the setter received.
     */
    private SwissbitCbcMac swissbitCbcMacKey;
    /**
     * Null when never set; no lower bound such as zero is enforced.
     */
    private Integer firstDataBlockIndex;

    public Integer getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(Integer connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public Integer getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(Integer readTimeout) {
        this.readTimeout = readTimeout;
    }

    public Boolean getCustomerWithException() {
        return customerWithException;
    }

    public void setCustomerWithException(Boolean customerWithException) {
        this.customerWithException = customerWithException;
    }

    public String getEkasaUrl() {
        return ekasaUrl;
    }

    public void setEkasaUrl(String ekasaUrl) {
        this.ekasaUrl = ekasaUrl;
    }

    public EmailingConfiguration getEmailingConfiguration() {
        return emailingConfiguration;
    }

    public void setEmailingConfiguration(EmailingConfiguration emailingConfiguration) {
        this.emailingConfiguration = emailingConfiguration;
    }

    public ProtectedStoreType getProtectedStoreType() {
        return protectedStoreType;
    }

    public void setProtectedStoreType(ProtectedStoreType protectedStoreType) {
        this.protectedStoreType = protectedStoreType;
    }

    public String getVatRateBasic() {
        return vatRateBasic;
    }

    public void setVatRateBasic(String vatRateBasic) {
        this.vatRateBasic = vatRateBasic;
    }

    public String getVatRateReduced() {
        return vatRateReduced;
    }

    public void setVatRateReduced(String vatRateReduced) {
        this.vatRateReduced = vatRateReduced;
    }

    public SwissbitCbcMac getSwissbitCbcMacKey() {
        return swissbitCbcMacKey;
    }

    public void setSwissbitCbcMacKey(SwissbitCbcMac swissbitCbcMacKey) {
        this.swissbitCbcMacKey = swissbitCbcMacKey;
    }

    public Integer getFirstDataBlockIndex() {
        return firstDataBlockIndex;
    }

    public void setFirstDataBlockIndex(Integer firstDataBlockIndex) {
        this.firstDataBlockIndex = firstDataBlockIndex;
    }
}
