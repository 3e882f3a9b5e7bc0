package sk.aldatra.kit.provider.payments.model.kompakts.response;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payment provider Kompakts is able to process a transaction on a POS terminal - {@link BaseRequest#EXTRA_REQUEST_DATA_KEY}
 * and returns transaction related data - {@link #EXTRA_RESULT_DATA_KEY}.
 */
public class BaseResponse {
    /**
     * These are the known values of result. Because result is an Integer, a response without
     * "Result" leaves it null, which matches none of them.
     */
    public static final int RESULT_CODE_SUCCESS = 0;
    public static final int RESULT_CODE_DECLINED = 1;
    public static final int RESULT_CODE_DECLINED_CARD_TERMINAL_OTHER = 9;
    /**
     * Transactions data is returned in Intent extra data in JSON format.
     */
    public static final String EXTRA_RESULT_DATA_KEY = "POS_EMULATOR_RESULT";

    /**
     * Result code of operation (0 is OK).
     */
    @Expose
    @SerializedName("Result")
    private Integer result;

    /**
     * Any message returned from POI during transaction.
     */
    @Expose
    @SerializedName("RespMessage")
    private String respMessage;

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public String getRespMessage() {
        return respMessage;
    }

    public void setRespMessage(String respMessage) {
        this.respMessage = respMessage;
    }

    public String toJson() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }
}
