/*
 * Requests either a subtotal or a closure, choosing the method name from the operation type.
 */
package sk.aldatra.kit.provider.payments.model.paya920.request

import sk.aldatra.kit.provider.payments.OperationType

class SubtotalClosureRequest(operationType: Int) : BaseRequest() {
    override val uriString: String = "paya://" + getMethodNameByOperationType(operationType)

    private fun getMethodNameByOperationType(operationType: Int): String {
        return if (operationType == OperationType.OPERATION_TYPE_SUBTOTAL) SUBTOTAL_METHOD_NAME else CLOSURE_METHOD_NAME
    }

    companion object {
        private const val CLOSURE_METHOD_NAME = "closure_v2"
        private const val SUBTOTAL_METHOD_NAME = "subtotal_v2"
    }
}
