package sk.aldatra.kit.provider.codelists.bills.domain.model

/**
 * Each implementation is a singleton holding a fixed id and fixed flags. Ids 1 to 8 must stay
 * unique because getBillType maps each id back to exactly one object.
 */
sealed interface BillType {
    val id: Id
    val isCancellation: Boolean
    val isFiscal: Boolean
    val isNonTax: Boolean
    /**
     * In every type here, isFiscal and isNonTax are opposite, and isTest is always false.
     */
    val isTest: Boolean

    // Regular sale, based on qty and price, supports the discounts
    data object Sale : BillType {
        override val id: Id = Id(1L)
        override val isCancellation: Boolean = false
        override val isFiscal: Boolean = true
        override val isNonTax: Boolean = false
        override val isTest: Boolean = false
    }

    // Sale return based on qty, price and previous sale which is canceled
    data object SaleReturn : BillType {
        override val id: Id = Id(2L)
        override val isCancellation: Boolean = true
        override val isFiscal: Boolean = true
        override val isNonTax: Boolean = false
        override val isTest: Boolean = false
    }

    // Deposit for work not related with sale (for example: deposit of cash because of low amount after start of the day;
    // also for deposit doesn't have to be used deposit on company account)
    data object Deposit : BillType {
        /**
         * Deposit, Withdraw and NonTax have identical flags, so only the id or the object itself
         * tells them apart.
         */
        override val id: Id = Id(3L)
        override val isCancellation: Boolean = false
        override val isFiscal: Boolean = false
        override val isNonTax: Boolean = true
        override val isTest: Boolean = false
    }

    // Withdraw for work not related with sale (for example: withdrawal before end of day)
    data object Withdraw : BillType {
        override val id: Id = Id(4L)
        override val isCancellation: Boolean = false
        override val isFiscal: Boolean = false
        override val isNonTax: Boolean = true
        override val isTest: Boolean = false
    }

    // Non tax event (for example: reservation, provisional price not reported in tax document,
    // reduction of the runout, etc.)
    data object NonTax : BillType {
        override val id: Id = Id(5L)
        override val isCancellation: Boolean = false
        override val isFiscal: Boolean = false
        override val isNonTax: Boolean = true
        override val isTest: Boolean = false
    }

    // Cancel a previous sale which needs to be listed due to the fact
    // that an already registered sale has been canceled and so it has to be shown on the receipt.
    // This cancellation is fiscal (has fiscal number on the receipt)
    data object SaleCancellation : BillType {
        override val id: Id = Id(6L)
        override val isCancellation: Boolean = true
        override val isFiscal: Boolean = true
        override val isNonTax: Boolean = false
        override val isTest: Boolean = false
    }

    /**
     * Fiscal, non-cancelling counterpart of InvoiceCancellation. isInvoice() is true for both.
     */
    data object Invoice : BillType {
        override val id: Id = Id(7L)
        override val isCancellation: Boolean = false
        override val isFiscal: Boolean = true
        override val isNonTax: Boolean = false
        override val isTest: Boolean = false
    }

    data object InvoiceCancellation : BillType {
        override val id: Id = Id(8L)
        override val isCancellation: Boolean = true
        override val isFiscal: Boolean = true
        override val isNonTax: Boolean = false
        override val isTest: Boolean = false
    }

    /**
     * Wraps the raw Long without a separate object on the JVM. Equality is by value, which the
     * when in getBillType relies on.
     */
    @JvmInline
    value class Id(val value: Long)
}
