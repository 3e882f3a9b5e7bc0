/*
 * Base result from the terminal component. It holds a numeric result code and a response message,
 * both read from JSON keys, with toJson writing back only @Expose fields.
 */
package sk.aldatra.payments.kompakts.model.response;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    /**
     * Key of the extra that carries the result JSON.
     */
    public static final String EXTRA_RESULT_DATA_KEY = "POS_EMULATOR_RESULT";

    /**
     * Known result codes: 0 success, 1 declined, 9 declined for other terminal reasons.
     */
    public static final int RESULT_CODE_SUCCESS = 0;
    public static final int RESULT_CODE_DECLINED = 1;
    public static final int RESULT_CODE_DECLINED_CARD_TERMINAL_OTHER = 9;

    /**
     * Boxed, so it stays null when the JSON has no Result key, unlike an int, which would default
     * to 0 and read as success.
     */
    @SerializedName("Result")
    @Expose
    private Integer result;

    @SerializedName("RespMessage")
    @Expose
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
