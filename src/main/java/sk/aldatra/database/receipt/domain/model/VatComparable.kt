/*
 * An abstract base that requires an index and a BigDecimal rate, which Vat overrides.
 */
package sk.aldatra.database.receipt.domain.model

import java.math.BigDecimal

abstract class VatComparable {
  abstract val index: Int

  abstract val rate: BigDecimal
}
