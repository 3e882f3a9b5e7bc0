/*
 * Carries a unique id and a pidKey, both set once in the constructor and exposed only through
 * getters.
 */
package com.zallador.a3pos.api.models;

public class UnparkReceiptRequest {

    private Long uniqueId;
    private String pidKey;

    public UnparkReceiptRequest(Long id, String pidKey) {
        this.uniqueId = id;
        this.pidKey = pidKey;
    }

    public Long getUniqueId() {
        return uniqueId;
    }

    public String getPidKey() {
        return pidKey;
    }
}
