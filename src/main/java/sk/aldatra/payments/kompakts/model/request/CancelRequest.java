/*
 * Cancel request that takes only the transaction id from the generic request and sets the
 * operation code to CC.
 */
package sk.aldatra.payments.kompakts.model.request;

import androidx.annotation.NonNull;

import sk.aldatra.payments.model.request.GenericCardCancelRequest;

public class CancelRequest extends BaseRequest {

    /**
     * Callers must use this factory because the constructor is private.
     */
    public static CancelRequest getInstance(@NonNull GenericCardCancelRequest request) {
        return new CancelRequest(request.getTransactionId());
    }

    private CancelRequest(String transactionId) {
        setTransactionId(transactionId);
        setOperation(OPERATION_CODE_CANCEL);
    }
}
