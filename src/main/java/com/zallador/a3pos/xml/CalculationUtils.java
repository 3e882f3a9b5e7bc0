package com.zallador.a3pos.xml;

import com.zallador.a3pos.db.PaymentType;
import com.zallador.a3pos.payment.Payment;

import java.math.BigDecimal;
import java.util.List;

/**
 * Shared amounts of the document calculations.
 */
public class CalculationUtils {

    public static final BigDecimal HUNDRED = new BigDecimal(100);

    /**
     * Czech cash rounding of a document total to whole crowns, as the amount the rounding adds
     * (10.70 gives 0.30, 10.20 gives -0.20). A document finished by a card payment is not
     * rounded, the same rule Receipt.getRoundedTotal applies.
     */
    public static BigDecimal getCzeRounding(BigDecimal total, List<Payment> payments) {
        int paymentType = payments != null && !payments.isEmpty() ? payments.get(payments.size() - 1).getType() : 0;
        if (PaymentType.isCardPayment(paymentType)) {
            return BigDecimal.ZERO;
        }
        return getCzeRounding(total);
    }

    public static BigDecimal getCzeRounding(BigDecimal total) {
        return total.setScale(0, BigDecimal.ROUND_HALF_UP).subtract(total);
    }
}
