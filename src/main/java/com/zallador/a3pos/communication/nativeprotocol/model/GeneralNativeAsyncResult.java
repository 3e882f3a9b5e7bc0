package com.zallador.a3pos.communication.nativeprotocol.model;

import com.zallador.a3pos.communication.nativeprotocol.IProvideCharArrayData;

/**
 * Answer of a general native command: the status and the answered text (lines separated by '\n').
 */
public class GeneralNativeAsyncResult implements IProvideCharArrayData {

    private final int status;
    private final char[] data;

    public GeneralNativeAsyncResult(int status, char[] data) {
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public char[] getData() {
        return data;
    }
}
