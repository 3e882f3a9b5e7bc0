package com.welsatix.emv.emvresponse;

import com.util.data.TLVList;

/**
 * 持卡人验证事件的回调响应
 *
 */

public class CardHolderVerificationResponse extends EmvResponse {
    /**
     * 当前的CVM是否成功
     * 取值如下:
     * {@link #SUCCESS}
     * {@link #CANCELLED}
     * {@link #ERROR}
     */
    private int result = SUCCESS;

    public CardHolderVerificationResponse() {
    }

    /**
     * 构造方法
     *
     * @param result 当前的CVM是否成功
     *               取值如下:
     *               {@link #SUCCESS}
     *               {@link #CANCELLED}
     *               {@link #ERROR}
     */
    public CardHolderVerificationResponse(int result) {
        this.result = result;
    }

    /**
     * 将响应打包,内部用
     *
     * @return 响应的TLV格式
     */
    public String pack() throws EmvResponseException {
        TLVList list = new TLVList();
        // The cast keeps only the low eight bits of result. SUCCESS, CANCELLED and ERROR all fit,
        // but a value such as 257 would be sent as 1.
        list.addTLV("DF918108", new byte[]{(byte) result});
        return list.toString();
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
