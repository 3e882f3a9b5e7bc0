/*
 * Subtotal or closure reply whose batch totals arrive as a single string, parsed by fromJson with
 * only Expose-annotated fields read; anything else is inherited from BaseSubtotalClosureResponse.
 */
package sk.aldatra.kit.provider.payments.model.paya920.response.legacy;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import sk.aldatra.kit.provider.payments.model.paya920.response.BaseSubtotalClosureResponse;

public class SubtotalClosureResponse extends BaseSubtotalClosureResponse {

    /**
     * Kept as raw text; the v32 variant reads the same key as a BatchTotals object instead.
     */
    @SerializedName("batchTotals")
    @Expose
    private String batchTotals;

    public String getBatchTotals() {
        return batchTotals;
    }

    public void setBatchTotals(String batchTotals) {
        this.batchTotals = batchTotals;
    }

    public static SubtotalClosureResponse fromJson(String json) throws JsonSyntaxException {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, SubtotalClosureResponse.class);
    }
}
