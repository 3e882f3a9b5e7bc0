package com.zallador.a3pos.communication.nativeprotocol.model;

/**
 * Answer of a general native command: the status byte and the data that follows it.
 */
public class GeneralNativeAsyncResult {

    private final int status;
    private final byte[] data;

    public GeneralNativeAsyncResult(int status, byte[] data) {
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public byte[] getData() {
        return data;
    }
}
