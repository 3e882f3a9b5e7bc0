/*
 * Models each outcome of receipt processing as a sealed hierarchy grouped by stage: configuration,
 * check, print, portal sending and completion. Every level is sealed, so an exhaustive when must
 * handle each case.
 */
package sk.aldatra.receiptprocessing.model

import com.zallador.a3pos.R

sealed interface ReceiptProcessState {

    sealed interface Configuration : ReceiptProcessState {
        object Success : Configuration
        object Failure : Configuration
    }

    sealed interface Check : ReceiptProcessState {
        object Success : Check
        object LastDocumentInfoRequired : Check
        /**
         * Check failures either carry the caught exception or are the UnreachableDocumentInfo
         * object, which holds no data.
         */
        sealed interface Failure : Check {
            data class WithException(val exception: Exception) : Failure
            object UnreachableDocumentInfo : Failure
        }
    }

    sealed interface Print : ReceiptProcessState {
        sealed interface Success : Print {
            object General : Success
            /**
             * Title and message are Android string resource ids, and the title defaults to the
             * global alert string.
             */
            data class WithMessage(
                val title: Int = R.string.global_alert,
                val message: Int
            ) : Success
        }

        sealed interface Failure : Print {
            object General : Failure
            object Communication : Failure
            object BlockingSituation : Failure
            object RequiredClosure : Failure
            data class WithMessage(
                val title: Int = R.string.global_alert,
                val message: Int
            ) : Failure
            /**
             * It has the same fields as WithMessage but is a separate type, so a when branch can
             * handle it apart.
             */
            data class RepeatAction(
                val title: Int = R.string.global_alert,
                val message: Int
            ) : Failure
        }
    }

    sealed interface SendToPortal : ReceiptProcessState {
        object Success : SendToPortal
        object Failure : SendToPortal
    }

    object Complete : ReceiptProcessState
}
