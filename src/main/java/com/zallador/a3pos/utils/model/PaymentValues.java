/*
 * Carries three amounts of a payment: the sum before discount, the discount, and the sum after it,
 * set once in the constructor and only read afterwards.
 */
package com.zallador.a3pos.utils.model;

import java.math.BigDecimal;

public class PaymentValues {

    private BigDecimal sumBeforeDiscount;
    private BigDecimal discount;
    private BigDecimal sumAfterDiscount;

    /**
     * No check is made that the after-discount sum matches the other two values.
     */
    public PaymentValues(BigDecimal sumBeforeDiscount, BigDecimal discount, BigDecimal sumAfterDiscount) {
        this.sumBeforeDiscount = sumBeforeDiscount;
        this.discount = discount;
        this.sumAfterDiscount = sumAfterDiscount;
    }

    public BigDecimal getSumBeforeDiscount() {
        return sumBeforeDiscount;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public BigDecimal getSumAfterDiscount() {
        return sumAfterDiscount;
    }
}
