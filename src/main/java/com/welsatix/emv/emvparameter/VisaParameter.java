/*
 * Packs Visa contactless parameters into a TLV list and returns its string form. Each field set
 * through the setters becomes one tag, and a field left null is left out. The three limits are
 * checked for negative values before conversion, so pack throws EmvParameterException at the first
 * negative limit and returns nothing. Setters may be called in any order before pack.
 * transactionProperties starts with a default value, so it is packed unless set to null.
 */
package com.welsatix.emv.emvparameter;

import com.welsatix.R;
import com.welsatix.emv.Emv;
import com.util.data.BytesUtil;
import com.util.data.TLVList;

/**
 * Visa参数
 */
public class VisaParameter extends BaseParameter {
    private byte[] rcp;//DF06
    /**
     * Pre-filled so tag 9F66 is packed even if the setter is never called; the setter stores the
     * given array reference as is.
     */
    private byte[] transactionProperties = {0x26, 0x00, 0x40, 0x00};//终端交易属性（9F66）

    /**
     * These limits are nullable Longs so that null means the tag is omitted, while 0 is still
     * packed.
     */
    private Long contactlessTransactionLimit;//非接交易限额（DF8124）
    private Long contactlessCvmLimit;//非接CVM限额（DF8126）
    private Long contactlessFloorLimit;//非接终端最低限额（DF8123）

    public byte[] getRcp() {
        return rcp;
    }

    public void setRcp(byte[] rcp) {
        this.rcp = rcp;
    }

    public byte[] getTransactionProperties() {
        return transactionProperties;
    }

    public void setTransactionProperties(byte[] transactionProperties) {
        this.transactionProperties = transactionProperties;
    }

    public Long getContactlessTransactionLimit() {
        return contactlessTransactionLimit;
    }

    public void setContactlessTransactionLimit(Long contactlessTransactionLimit) {
        this.contactlessTransactionLimit = contactlessTransactionLimit;
    }

    public Long getContactlessCvmLimit() {
        return contactlessCvmLimit;
    }

    public void setContactlessCvmLimit(Long contactlessCvmLimit) {
        this.contactlessCvmLimit = contactlessCvmLimit;
    }

    public Long getContactlessFloorLimit() {
        return contactlessFloorLimit;
    }

    public void setContactlessFloorLimit(Long contactlessFloorLimit) {
        this.contactlessFloorLimit = contactlessFloorLimit;
    }

    @Override
    public String pack() throws EmvParameterException {
        // Tags are added in the fixed order DF06, 9F66, DF8124, DF8126, DF8123, and each amount
        // goes through BytesUtil.toBCDAmountBytes.
        TLVList tlvList = new TLVList();
        if (null != rcp) {
            tlvList.addTLV("DF06", rcp);
        }
        if (null != transactionProperties) {
            tlvList.addTLV("9F66", transactionProperties);
        }
        if (null != contactlessTransactionLimit) {
            // A limit of 0 passes and is packed. A value such as -1 throws with tag DF8124 named
            // in the message, before the later limits are checked.
            if (contactlessTransactionLimit < 0) {
                throw new EmvParameterException(Emv.getErrorMessage(R.string.amount_should_be_a_long_integer_greater_than_or_equal_to_0,
                        "DF8124"));
            }
            tlvList.addTLV("DF8124", BytesUtil.toBCDAmountBytes(contactlessTransactionLimit));
        }
        if (null != contactlessCvmLimit) {
            if (contactlessCvmLimit < 0) {
                throw new EmvParameterException(Emv.getErrorMessage(R.string.amount_should_be_a_long_integer_greater_than_or_equal_to_0,
                        "DF8126"));
            }
            tlvList.addTLV("DF8126", BytesUtil.toBCDAmountBytes(contactlessCvmLimit));
        }
        if (null != contactlessFloorLimit) {
            if (contactlessFloorLimit < 0) {
                throw new EmvParameterException(Emv.getErrorMessage(R.string.amount_should_be_a_long_integer_greater_than_or_equal_to_0,
                        "DF8123"));
            }
            tlvList.addTLV("DF8123", BytesUtil.toBCDAmountBytes(contactlessFloorLimit));
        }
        // Returns the string form of the list; if every field is null, the list holds no tags.
        return tlvList.toString();
    }
}
