/*
 * Answers an application selection event with the AID to use, packed by pack() into a TLV string
 * under tag 9F06. The AID can come from the constructor or from setAid, and pack() checks it only
 * when it is called.
 */
package com.welsatix.emv.emvresponse;

import com.welsatix.NymphSdkService;
import com.welsatix.R;
import com.util.data.TLVList;

/**
 * 应用选择事件的回调响应
 *
 */

public class AppSelectionResponse extends EmvResponse {
    /**
     * 将要使用的AID,长度必须在5到16字节之间,否则打包时会抛出异常
     */
    private byte[] aid;

    public byte[] getAid() {
        return aid;
    }

    public void setAid(byte[] aid) {
        this.aid = aid;
    }

    /**
     * 构造方法
     *
     * @param aid 将要使用的AID,长度必须在5到16字节之间,否则打包时会抛出异常
     */
    public AppSelectionResponse(byte[] aid) {
        this.aid = aid;
    }

    public AppSelectionResponse() {
    }

    /**
     * 将响应打包,内部用
     *
     * @return 响应的TLV格式
     * @throws EmvResponseException 异常
     */
    public String pack() throws EmvResponseException {
        TLVList list = new TLVList();
        // The null test runs first so that the length checks cannot throw a NullPointerException.
        // A 4-byte or 17-byte AID is rejected with a localized message; a 5-byte or 16-byte AID is
        // packed.
        if (aid == null || aid.length < 5 || aid.length > 16) {
            throw new EmvResponseException(NymphSdkService.getInstance().getContext().getString(R.string.aid_should_be_a_buffer_of_length_between_5_16));
        }
        list.addTLV("9F06", aid);
        return list.toString();
    }
}
