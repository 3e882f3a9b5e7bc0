/*
 * Base JSON payload for requests to the terminal component. It carries the operation code, a
 * control value and a transaction id, and subclasses fix the operation code in their constructors.
 * Only @Expose fields are serialized, under the keys named in @SerializedName.
 */
package sk.aldatra.payments.kompakts.model.request;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseRequest {

    /**
     * Key under which the request JSON is passed as an extra.
     */
    public static final String EXTRA_REQUEST_DATA_KEY = "POS_EMULATOR_EXTRA";

    /**
     * Together with the class name, identifies the component that receives the request. The class
     * name starts with a dot, so it is relative to the package.
     */
    public static final String COMPONENT_PACKAGE_NAME = "sk.co.kompakts.posterminal";
    public static final String COMPONENT_CLASS_NAME = ".MainActivity";

    public static final String OPERATION_CODE_PAYMENT = "CP";
    public static final String OPERATION_CODE_CANCEL = "CC";
    public static final String OPERATION_CODE_REFUND = "CR";

    @SerializedName("Operation")
    @Expose
    private String operation;

    /**
     * Always serialized as 0 because nothing in this class changes it.
     */
    @SerializedName("Control")
    @Expose
    private int control = 0;

    @SerializedName("TransactionID")
    @Expose
    private String transactionId;

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String toJson() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }
}
