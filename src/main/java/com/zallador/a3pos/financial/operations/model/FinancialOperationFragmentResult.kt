package com.zallador.a3pos.financial.operations.model

/**
 * Outcome of a financial operation screen. Only the first two values mean the operation may
 * proceed.
 */
enum class FinancialOperationFragmentResult {

    /** Result when the user is allowed to withdraw */
    WITHDRAW_SUCCESS,

    /** Result when the user is allowed to deposit */
    DEPOSIT_SUCCESS,

    /** Result when the user entered invalid amount value */
    INVALID_AMOUNT,

    /** Result when the user entered incorrect credentials */
    VERIFICATION_ERROR,

    OPERATION_IS_NOT_ALLOWED,
    COMMUNICATION_ERROR,
}
