/*
 * Answers a card record read event with an optional blacklist flag and an optional accumulated
 * amount, which pack() turns into a TLV string. Both fields are boxed, so a null field leaves its
 * tag out and an untouched response packs to an empty list.
 */
package com.welsatix.emv.emvresponse;

import com.welsatix.NymphSdkService;
import com.welsatix.R;
import com.util.data.BytesUtil;
import com.util.data.TLVList;

/**
 * 读卡片的记录事件的回调响应
 *
 */

public class CardRecordReadResponse extends EmvResponse {
    /**
     * 卡是否在黑名单中
     */
    private Boolean panInBlack;
    /**
     * 累计金额
     */
    private Long accumulatedAmount;

    public Boolean getPanInBlack() {
        return panInBlack;
    }

    public void setPanInBlack(Boolean panInBlack) {
        this.panInBlack = panInBlack;
    }

    public Long getAccumulatedAmount() {
        return accumulatedAmount;
    }

    public void setAccumulatedAmount(Long accumulatedAmount) {
        this.accumulatedAmount = accumulatedAmount;
    }

    public CardRecordReadResponse() {
    }

    /**
     * 将响应打包,内部用
     *
     * @return 响应的TLV格式
     */
    public String pack() throws EmvResponseException {
        TLVList list = new TLVList();
        // The amount is BCD-encoded under DF918107. A negative amount throws before the flag is
        // looked at, so no partial TLV is returned.
        if (accumulatedAmount != null) {
            if (accumulatedAmount >= 0) {
                list.addTLV("DF918107", BytesUtil.toBCDAmountBytes(accumulatedAmount));
            } else {
                throw new EmvResponseException(NymphSdkService.getInstance().getContext().getString(R.string.amount_should_be_a_long_integer_greater_than_or_equal_to_0));
            }
        }
        if (panInBlack != null) {
            // true is packed as byte 1 and false as 0. The amount tag, when present, always comes
            // before this one.
            list.addTLV("DF918106", new byte[]{(byte) (panInBlack ? 1 : 0)});
        }
        return list.toString();
    }
}
