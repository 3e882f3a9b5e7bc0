package sk.aldatra.payments.model.paya920.request;

/**
 * Request for reversal action on PAYA920.
 */
public class ReversalRequest extends BaseRequest {
    /**
     * This request has no fields, so the URI alone identifies the action.
     */
    public String asUriString() {
        return "paya://reversal_v2";
    }
}
