/*
 * Integer codes for the kind of card operation. Transaction-level codes run from 1001 to 1008, and
 * SUBTOTAL and CLOSURE form a separate 1100 block.
 */
package sk.aldatra.kit.provider.payments;

public interface OperationType {
    int OPERATION_TYPE_PAYMENT = 1001;
    int OPERATION_TYPE_CANCEL = 1002;
    int OPERATION_TYPE_TRANSACTION_STATUS = 1003;
    int OPERATION_TYPE_REFUND = 1004;
    int OPERATION_TYPE_PREAUTH = 1005;
    int OPERATION_TYPE_PREAUTH_COMPLETE = 1006;
    int OPERATION_TYPE_MOTO = 1007;
    int OPERATION_TYPE_PREAUTH_CANCEL = 1008;
    int OPERATION_TYPE_SUBTOTAL = 1101;
    int OPERATION_TYPE_CLOSURE = 1102;
}
