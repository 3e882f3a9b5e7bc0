/*
 * Pairs two lists of Receipt entities from the db package, temporary and requested ones. The
 * fields are public, so getters and direct access see the same lists.
 */
package com.zallador.a3pos.api.models;

import com.zallador.a3pos.db.Receipt;

import java.util.List;

public class ReceiptsStatusResponse {
    public List<Receipt> tempReceipts;
    public List<Receipt> requestedReceipts;

    public ReceiptsStatusResponse(List<Receipt> tempReceipts, List<Receipt> requestedReceipts) {
        this.tempReceipts = tempReceipts;
        this.requestedReceipts = requestedReceipts;
    }

    public List<Receipt> getTempReceipts() {
        return tempReceipts;
    }

    public List<Receipt> getRequestedReceipts() {
        return requestedReceipts;
    }
}
