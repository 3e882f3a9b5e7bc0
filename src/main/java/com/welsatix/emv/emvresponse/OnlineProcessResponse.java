/*
 * Carries the host's online-processing outcome back into the EMV flow, and pack() writes each
 * non-null field as a TLV. The no-argument constructor leaves onlineSuccessful true, so even an
 * otherwise empty response packs DF918109. The Throwable constructor marks both the connection and
 * the transaction as failed and keeps the error, which pack() does not encode and only getError
 * exposes.
 */
package com.welsatix.emv.emvresponse;

import com.util.data.TLVList;

/**
 * 联机处理事件的回调响应
 *
 */

public class OnlineProcessResponse extends EmvResponse {

    public OnlineProcessResponse() {
    }

    /**
     * 将响应打包,内部用
     *
     * @return 响应的TLV格式
     */
    public String pack() throws EmvResponseException {
        TLVList list = new TLVList();
        if (onlineSuccessful != null) {
            // The encoding is inverted: a successful connection packs 0 and a failed one packs 1,
            // while transactionSuccessful below packs true as 1.
            list.addTLV("DF918109", new byte[]{(byte) (onlineSuccessful ? 0 : 1)});
        }
        if (arc != null) {
            // The response code bytes are packed as given under 8A, with no length check.
            list.addTLV("8A", arc);
        }
        if (transactionSuccessful != null) {
            list.addTLV("DF91810A", new byte[]{(byte) (transactionSuccessful ? 1 : 0)});
        }
        if (authCode != null) {
            list.addTLV("89", authCode);
        }
        if (hostTlvData != null) {
            // The host TLV bytes become the value of DF91810B as they are, nested inside this one
            // tag.
            list.addTLV("DF91810B", hostTlvData);
        }
        return list.toString();
    }

    public Boolean isOnlineSuccessful() {
        return onlineSuccessful;
    }

    public void setOnlineSuccessful(Boolean onlineSuccessful) {
        this.onlineSuccessful = onlineSuccessful;
    }

    public byte[] getArc() {
        return arc;
    }

    public void setArc(byte[] arc) {
        this.arc = arc;
    }

    public Boolean getTransactionSuccessful() {
        return transactionSuccessful;
    }

    public void setTransactionSuccessful(Boolean transactionSuccessful) {
        this.transactionSuccessful = transactionSuccessful;
    }

    public byte[] getAuthCode() {
        return authCode;
    }

    public void setAuthCode(byte[] authCode) {
        this.authCode = authCode;
    }

    public byte[] getHostTlvData() {
        return hostTlvData;
    }

    public void setHostTlvData(byte[] hostTlvData) {
        this.hostTlvData = hostTlvData;
    }

    /**
     * 连接服务器是否成功, 默认成功
     */
    private Boolean onlineSuccessful = true;

    /**
     * 应答码, 打包为标签8A
     */
    private byte[] arc;

    /**
     * 交易是否成功, 为{@code null}时不打包
     */
    private Boolean transactionSuccessful;

    /**
     * 授权码
     */
    private byte[] authCode;

    /**
     * 构造方法
     *
     * @param error 传输时发生的异常
     */
    public OnlineProcessResponse(Throwable error) {
        // The chained assignment sets both flags to false, so pack() then emits DF918109 = 1 and
        // DF91810A = 0.
        this.onlineSuccessful = this.transactionSuccessful = false;
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }

    /**
     * 额外的用于交易的TLV数据
     */
    private byte[] hostTlvData;

    /**
     * 出错的异常
     */
    private Throwable error;
}
