/*
 * Shared timestamp pattern and extra-data key names; SaleToPOIPaymentRequest implements this
 * interface to use the pattern.
 */
package sk.aldatra.kit.provider.payments.model.pc3000;

public interface OperationConstants {

    String TIMESTAMP_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZZZZZ";
    String EXTRA_RESULT_DATA_KEY = "NEXO_RESPONSE";
    String EXTRA_REQUEST_DATA_KEY = "NEXO_REQUEST";

}
