/*
 * A VAT index and BigDecimal rate, supplying the two properties that VatComparable declares.
 */
package com.zallador.a3pos.communication.nativeprotocol.model

import sk.aldatra.database.receipt.domain.model.VatComparable
import java.math.BigDecimal

data class VatRate(
    override val index: Int,
    override val rate: BigDecimal
) : VatComparable()
