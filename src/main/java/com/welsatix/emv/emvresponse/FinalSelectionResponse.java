/*
 * Answers a final selection event with transaction data for the card: amounts, date and time,
 * trace, service type, GAC result and a recovery flag. pack() visits the fields in a fixed order
 * and adds a TLV only for non-null ones, so an empty response packs to an empty list. The setters
 * only store values, and all checking happens in pack(). The int constants are the documented
 * values for serviceType and gac.
 */
package com.welsatix.emv.emvresponse;

import com.welsatix.R;
import com.welsatix.emv.Emv;
import com.util.data.BytesUtil;
import com.util.data.DateUtil;
import com.util.data.TLVList;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

/**
 * 最终选择事件的回调响应
 *
 */

public class FinalSelectionResponse extends EmvResponse {
    /**
     * 获取后可以用于向卡片传递授权数据
     */
    private Long amount;
    /**
     * 获取后可以用于向卡片传递授权数据
     */
    private Long otherAmount;
    /**
     * 获取后可以用于向卡片传递授权数据
     */
    private Date transDate;

    public String pack() throws EmvResponseException {
        TLVList list = new TLVList();
        // Amounts are BCD-encoded via BytesUtil. A negative amount throws with its tag name in the
        // message, and because amount is checked first, a negative otherAmount is reported only
        // when amount is valid.
        if (amount != null) {
            if (amount >= 0) {
                list.addTLV("9F02", BytesUtil.toBCDAmountBytes(amount));
            } else {
                throw new EmvResponseException(Emv.getErrorMessage(R.string.amount_should_be_a_long_integer_greater_than_or_equal_to_0, "9F02"));
            }
        }
        if (otherAmount != null) {
            if (otherAmount >= 0) {
                list.addTLV("9F03", BytesUtil.toBCDAmountBytes(otherAmount));
            } else {
                throw new EmvResponseException(Emv.getErrorMessage(R.string.amount_should_be_a_long_integer_greater_than_or_equal_to_0, "9F03"));
            }
        }
        // The date and time are formatted as digit strings, then read back as hex, so each pair of
        // digits becomes one byte. For example, 14:05:09 gives "140509" and the bytes 0x14 0x05
        // 0x09 under 9F21; 9A gets three bytes from "yyMMdd" in the same way.
        if (transDate != null) {
            list.addTLV("9A", BytesUtil.hexString2ByteArray(DateUtil.getDate(transDate, "yyMMdd")));
            list.addTLV("9F21", BytesUtil.hexString2ByteArray(DateUtil.getDate(transDate, "HHmmss")));
        }
        // The trace bytes are packed as given, with no length check.
        if (trace != null) {
            list.addTLV("9F41", trace);
        }
        if (serviceType != null) {
            // byteValue keeps only the low 8 bits. The defined constants 0, 1, 9 and 32 all fit,
            // so 32 is packed as 0x20.
            list.addTLV("DF918104", new byte[]{serviceType.byteValue()});
        }
        if (gac != null) {
            // The GAC result is truncated to one byte in the same way. The GAC_ constants run from
            // 0 to 3.
            list.addTLV("DF918102", new byte[]{gac.byteValue()});
        }
        if (supportRecovery != null) {
            // true is packed as 1 and false as 0. A null value leaves DF918115 out entirely.
            list.addTLV("DF918115", new byte[]{(byte) (supportRecovery ? 1 : 0)});
        }
        return list.toString();
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public Long getOtherAmount() {
        return otherAmount;
    }

    public void setOtherAmount(Long otherAmount) {
        this.otherAmount = otherAmount;
    }

    public Date getTransDate() {
        return transDate;
    }

    /**
     * Stores the value into transDate, which getTransDate returns and pack() encodes under 9A and
     * 9F21.
     */
    public void setTransactionDate(Date transactionDate) {
        this.transDate = transactionDate;
    }

    public byte[] getTrace() {
        return trace;
    }

    public void setTrace(byte[] trace) {
        this.trace = trace;
    }

    public Integer getServiceType() {
        return serviceType;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public Integer getGac() {
        return gac;
    }

    public void setGac(Integer gac) {
        this.gac = gac;
    }

    public Boolean isSupportRecovery() {
        return supportRecovery;
    }

    public void setSupportRecovery(Boolean supportRecovery) {
        this.supportRecovery = supportRecovery;
    }

    /**
     * 交易流水信息
     */
    private byte[] trace;
    /**
     * 服务类型, 取值如下:
     * {@link #SERVICE_TYPE_GOODS_SERVICE}
     * {@link #SERVICE_TYPE_CASH}
     * {@link #SERVICE_TYPE_CASH_BACK}
     * {@link #SERVICE_TYPE_REFUND}
     */
    private Integer serviceType;

    /**
     * 用于向卡片传递GAC处理结果, 取值如下:
     * {@link #GAC_NORMAL}
     * {@link #GAC_OFFLINE}
     * {@link #GAC_ONLINE}
     * {@link #GAC_DECLINE}
     */
    private Integer gac;
    /**
     * 是否支持GPO二次重发
     * 为{@code null}时TLV数据中不包含相应标签信息.
     */
    private Boolean supportRecovery;

    /**
     * GAC处理结果
     * 取值如下:
     * {@link #GAC_NORMAL}
     * {@link #GAC_OFFLINE}
     * {@link #GAC_ONLINE}
     * {@link #GAC_DECLINE}
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Gac {
    }

    /**
     * 服务类型
     * 取值如下:
     * {@link #SERVICE_TYPE_GOODS_SERVICE}
     * {@link #SERVICE_TYPE_CASH_BACK}
     * {@link #SERVICE_TYPE_CASH}
     * {@link #SERVICE_TYPE_REFUND}
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ServiceType {
    }

    /**
     * 正常结束
     */
    public static final int GAC_NORMAL = 0;
    /**
     * 终端决策脱机交易
     */
    public static final int GAC_OFFLINE = 1;
    /**
     * 终端决策联机交易
     */
    public static final int GAC_ONLINE = 2;
    /**
     * 终端决策拒绝
     */
    public static final int GAC_DECLINE = 3;

    /**
     * 商品或服务
     */
    public static final int SERVICE_TYPE_GOODS_SERVICE = 0;
    /**
     * 返现
     */
    public static final int SERVICE_TYPE_CASH_BACK = 9;
    /**
     * 现金(取现)
     */
    public static final int SERVICE_TYPE_CASH = 1;
    /**
     * 退货
     */
    public static final int SERVICE_TYPE_REFUND = 32;
}
