/*
 * Generic card payment request holding an amount and a transaction id. It is created directly or
 * parsed from JSON with the amount under Amount. PaymentRequest.getInstance copies both values
 * into the terminal-specific request.
 */
package sk.aldatra.payments.model.request;

import androidx.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class GenericCardPaymentRequest extends GenericCardBaseRequest {

    /**
     * BigDecimal keeps the amount exact through JSON, so a value such as 12.50 is not subject to
     * binary floating-point rounding.
     */
    @Expose
    @SerializedName("Amount")
    private BigDecimal amount;

    public GenericCardPaymentRequest(BigDecimal amount, String transactionId) {
        setAmount(amount);
        setTransactionId(transactionId);
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    @NonNull
    public static GenericCardPaymentRequest fromJson(@NonNull String json) throws JsonSyntaxException {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                .fromJson(json, GenericCardPaymentRequest.class);
    }
}
