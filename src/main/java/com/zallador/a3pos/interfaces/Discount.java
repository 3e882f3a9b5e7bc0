/*
 * Accepts a discount as a BigDecimal passed in the mult parameter.
 */
package com.zallador.a3pos.interfaces;

import java.math.BigDecimal;

public interface Discount {
    void setDiscount(BigDecimal mult);
}
