/*
 * Subtotal or closure reply that reads batchTotals as a structured BatchTotals object rather than
 * text; fromJson builds a fresh Gson limited to Expose-annotated fields.
 */
package sk.aldatra.kit.provider.payments.model.paya920.response.v32;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sk.aldatra.kit.provider.payments.model.paya920.BatchTotals;
import sk.aldatra.kit.provider.payments.model.paya920.response.BaseSubtotalClosureResponse;

public class SubtotalClosureResponse extends BaseSubtotalClosureResponse {

    /**
     * The reply must hold a JSON object under this key; a plain string here makes fromJson fail
     * with JsonSyntaxException, whereas the legacy class accepts a string.
     */
    @SerializedName("batchTotals")
    @Expose
    private BatchTotals batchTotals;

    public BatchTotals getBatchTotals() {
        return batchTotals;
    }

    public void setBatchTotals(BatchTotals batchTotals) {
        this.batchTotals = batchTotals;
    }

    public static SubtotalClosureResponse fromJson(String json) throws JsonSyntaxException {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, SubtotalClosureResponse.class);
    }
}
