/*
 * Integer outcome codes for card operations: 0 to 6 are real outcomes, and NONE stands apart at
 * 1001.
 */
package sk.aldatra.kit.provider.payments;

public interface OperationResult {
    int OPERATION_RESULT_APPROVED = 0;
    int OPERATION_RESULT_REJECTED = 1;
    int OPERATION_RESULT_INCORRECT_PIN = 2;
    int OPERATION_RESULT_PROCESS_CANCELED = 3;
    int OPERATION_RESULT_NO_DATA = 4;
    int OPERATION_RESULT_UNKNOWN_ERROR = 5;
    int OPERATION_RESULT_NOT_SUPPORTED = 6;
    /**
     * This equals OPERATION_TYPE_PAYMENT, so the int alone cannot tell the sets apart.
     */
    int OPERATION_RESULT_NONE = 1001;
}
