/*
 * Batch summary read from JSON, holding the counts and amounts of debit, credit and adjustment
 * transactions plus the batch and shift numbers. fromJson fills it from JSON text, and the setters
 * fill it otherwise. Every field is boxed, so a key absent from the JSON stays null, and callers
 * must check before unboxing or adding.
 */
package sk.aldatra.kit.provider.payments.model.paya920;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class BatchTotals {
    /**
     * Amount of all adjustment transaction
     */
    @Expose
    @SerializedName("adjsAmount")
    private BigDecimal adjsAmount;

    /**
     * Number of all adjustment transactions in the batch;
     */
    @Expose
    @SerializedName("adjsCount")
    private Integer adjsCount;

    /**
     * Batch number
     */
    @Expose
    @SerializedName("batchNumber")
    private Integer batchNumber;

    /**
     * Amount of all credit transactions
     */
    @Expose
    @SerializedName("creditsAmount")
    private BigDecimal creditsAmount;

    /**
     * Number of all credits in the batch
     */
    @Expose
    @SerializedName("creditsCount")
    private Integer creditsCount;

    /**
     * Amount of all debit transactions
     */
    @Expose
    @SerializedName("debitsAmount")
    private BigDecimal debitsAmount;

    /**
     * Number of all debits in the batch
     */
    @Expose
    @SerializedName("debitsCount")
    private Integer debitsCount;

    /**
     * Shift number
     */
    @Expose
    @SerializedName("shiftNumber")
    private Integer shiftNumber;

    /**
     * Kept as a BigDecimal that Gson builds from the JSON number text, so 12.50 keeps its two
     * decimal places with no binary rounding.
     */
    public BigDecimal getAdjsAmount() {
        return adjsAmount;
    }

    public void setAdjsAmount(BigDecimal adjsAmount) {
        this.adjsAmount = adjsAmount;
    }

    /**
     * Returns null, not zero, when adjsCount is missing, and unboxing that null throws
     * NullPointerException.
     */
    public Integer getAdjsCount() {
        return adjsCount;
    }

    public void setAdjsCount(Integer adjsCount) {
        this.adjsCount = adjsCount;
    }

    /**
     * A batch number outside the int range makes fromJson fail with JsonSyntaxException instead of
     * wrapping around.
     */
    public Integer getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(Integer batchNumber) {
        this.batchNumber = batchNumber;
    }

    /**
     * Amount and count are separate keys, and nothing here checks that creditsAmount agrees with
     * creditsCount.
     */
    public BigDecimal getCreditsAmount() {
        return creditsAmount;
    }

    public void setCreditsAmount(BigDecimal creditsAmount) {
        this.creditsAmount = creditsAmount;
    }

    public Integer getCreditsCount() {
        return creditsCount;
    }

    public void setCreditsCount(Integer creditsCount) {
        this.creditsCount = creditsCount;
    }

    public BigDecimal getDebitsAmount() {
        return debitsAmount;
    }

    public void setDebitsAmount(BigDecimal debitsAmount) {
        this.debitsAmount = debitsAmount;
    }

    public Integer getDebitsCount() {
        return debitsCount;
    }

    public void setDebitsCount(Integer debitsCount) {
        this.debitsCount = debitsCount;
    }

    public Integer getShiftNumber() {
        return shiftNumber;
    }

    public void setShiftNumber(Integer shiftNumber) {
        this.shiftNumber = shiftNumber;
    }

    /**
     * Keys must match the lower-camel names exactly. Unknown keys are ignored, and malformed text
     * raises JsonSyntaxException.
     */
    public static BatchTotals fromJson(String jsonString) throws JsonSyntaxException {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(jsonString, BatchTotals.class);
    }
}
