/*
 * Payment request built from a generic card payment request. It copies the amount and transaction
 * id and fixes the operation code to CP. The JSON adds an Amount key to the base keys.
 */
package sk.aldatra.payments.kompakts.model.request;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import sk.aldatra.payments.model.request.GenericCardPaymentRequest;

public class PaymentRequest extends BaseRequest {

    /**
     * Both values are copied by reference from the generic request, and no check is made on them.
     */
    public static PaymentRequest getInstance(@NonNull GenericCardPaymentRequest request) {
        return new PaymentRequest(request.getAmount(), request.getTransactionId());
    }

    @SerializedName("Amount")
    @Expose
    private BigDecimal amount;

    /**
     * The operation code is set here, so every instance serializes as a payment.
     */
    private PaymentRequest(BigDecimal amount, String transactionId) {
        setAmount(amount);
        setTransactionId(transactionId);
        setOperation(OPERATION_CODE_PAYMENT);
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
}
