/*
 * Wraps receipt UUID strings, storing and returning the caller's list itself rather than a copy.
 */
package com.zallador.a3pos.api.models;

import java.util.List;

public class ReceiptsStatusRequest {
    private List<String> receiptsUuids;

    public ReceiptsStatusRequest(List<String> receiptsUuids) {
        this.receiptsUuids = receiptsUuids;
    }

    public List<String> getReceiptsUuids() {
        return receiptsUuids;
    }
}
