package sk.aldatra.payments.model.paya920.request;

/**
 * Request to generate a subtotal or closure receipt.
 * The difference is only in the action that is called.
 */
public class SubtotalClosureRequest extends BaseRequest {

    private static final String SUBTOTAL_METHOD_NAME = "subtotal_v2";
    private static final String CLOSURE_METHOD_NAME = "closure_v2";

    /**
     * Transforms a subtotal or closure instance to the Intent string.
     * Code 1101 selects subtotal, any other code selects closure.
     *
     * @return The Intent string
     */
    public String asUriString(int transactionCode) {
        // Only 1101 selects subtotal. Any other value, including 0 or a negative one, selects
        // closure rather than failing.
        return "paya://" + (transactionCode == 1101 ? SUBTOTAL_METHOD_NAME : CLOSURE_METHOD_NAME);
    }

}
