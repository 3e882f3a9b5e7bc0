package sk.aldatra.kit.provider.payments.model.kompakts.request;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payment provider Kompakts is able to process a transaction on a POS terminal - {@link #EXTRA_REQUEST_DATA_KEY}
 * and returns transaction related data - {@link BaseResponse#EXTRA_RESULT_DATA_KEY}.
 */
public class BaseRequest {
    /**
     * Transaction data to process in POI terminal is sent by Intent extra data in JSON format.
     */
    public static final String EXTRA_REQUEST_DATA_KEY = "POS_EMULATOR_EXTRA";
    /**
     * Requested operation is payment for the goods and/or service.
     */
    public static final String OPERATION_CODE_PAYMENT = "CP";
    /**
     * Requested action is refund for previously made payment.
     */
    public static final String OPERATION_CODE_REFUND = "CR";
    /**
     * Requested action is cancel of an operation executed on POS terminal.
     */
    public static final String OPERATION_CODE_CANCEL = "CC";
    /**
     * Name of POI terminal's activity, which is receiving parameters for payment transaction.
     */
    public static final String COMPONENT_CLASS_NAME = ".MainActivity";

    /**
     * Code identifying the requested operation.
     */
    @Expose
    @SerializedName("Operation")
    private String operation;

    /**
     * ID of the transaction.
     */
    @Expose
    @SerializedName("TransactionID")
    private String transactionId;

    @Expose
    @SerializedName("Control")
    private final int control;

    /**
     * Subclass constructors run this first, so every request starts with control 0 and with the
     * operation and transaction ID null until they are set.
     */
    public BaseRequest() {
        control = 0;
    }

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
