/*
 * Refund request built from a generic card refund request. It copies the amount and transaction id
 * and fixes the operation code to CR, serializing Amount alongside the base keys.
 */
package sk.aldatra.payments.kompakts.model.request;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import sk.aldatra.payments.model.request.GenericCardRefundRequest;

public class RefundRequest extends BaseRequest {

    /**
     * No checks are made on the values: a null amount from the generic request passes straight
     * through.
     */
    public static RefundRequest getInstance(@NonNull GenericCardRefundRequest request) {
        return new RefundRequest(request.getAmount(), request.getTransactionId());
    }

    @SerializedName("Amount")
    @Expose
    private BigDecimal amount;

    /**
     * The operation code is set here, so every instance serializes as a refund.
     */
    private RefundRequest(BigDecimal amount, String transactionId) {
        setAmount(amount);
        setTransactionId(transactionId);
        setOperation(OPERATION_CODE_REFUND);
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
}
