/*
 * Payment request that carries the amount beside the inherited transaction ID and the CP operation
 * code. It can be read back from its own JSON.
 */
package sk.aldatra.kit.provider.payments.model.kompakts.request;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class PaymentRequest extends BaseRequest {

    /**
     * Payment amount.
     */
    @Expose
    @SerializedName("Amount")
    private BigDecimal amount;

    public PaymentRequest(BigDecimal amount, String transactionId) {
        setAmount(amount);
        setTransactionId(transactionId);
        setOperation(BaseRequest.OPERATION_CODE_PAYMENT);
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public static PaymentRequest fromJson(String jsonString) throws JsonSyntaxException {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(jsonString, PaymentRequest.class);
    }
}
