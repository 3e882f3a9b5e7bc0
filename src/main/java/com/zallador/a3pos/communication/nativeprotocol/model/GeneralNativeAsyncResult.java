package com.zallador.a3pos.communication.nativeprotocol.model;

/**
 * Answer of a general native command: the status and the text that follows it (lines separated
 * by '\n').
 */
public class GeneralNativeAsyncResult {

    private final int status;
    private final char[] data;

    public GeneralNativeAsyncResult(int status, char[] data) {
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public char[] getData() {
        return data;
    }
}
