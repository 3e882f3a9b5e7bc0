package sk.aldatra.database.receipt.domain.model

import android.content.Context
import com.zallador.a3pos.db.DBHelper
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.math.BigDecimal
import java.sql.SQLException
import java.util.Date

/**
 * Represents vat rate.
 *
 * @property id vat identifier
 * @property index vat type identifier
 * @property rate vat rate e.g 10 == 10%
 * @property validFrom vat value is valid from that date
 * @property validTo vat value is valid to that date
 * @property presentationSymbol person readable vat description, e.g. "DPH"
 */
@DatabaseTable(tableName = Vat.TABLE_NAME)
data class Vat constructor(
  @DatabaseField(generatedId = true)
  val id: Int = 0,

  @DatabaseField(columnName = INDEX_COLUMN_NAME)
  override val index: Int,

  @DatabaseField(columnName = RATE_COLUMN_NAME, dataType = DataType.SERIALIZABLE)
  override val rate: BigDecimal,

  @DatabaseField(columnName = VALID_FROM_COLUMN_NAME)
  val validFrom: Date? = null,

  @DatabaseField(columnName = VALID_TO_COLUMN_NAME)
  val validTo: Date? = null,

  @DatabaseField(columnName = PRESENTATION_SYMBOL_COLUMN_NAME)
  val presentationSymbol: String,
) : VatComparable() {
  /**
   * ORMLite needs a no-arg constructor; it overwrites these placeholder values when loading a row.
   */
  constructor() : this(
    index = 0,
    rate = BigDecimal.ZERO,
    presentationSymbol = "",
  )

  constructor(
    index: Int,
    rate: BigDecimal,
    validFrom: Date?,
    validTo: Date?,
    presentationSymbol: String,
  ) : this(
    id = 0,
    index = index,
    rate = rate,
    validFrom = validFrom,
    validTo = validTo,
    presentationSymbol = presentationSymbol
  )

  /**
   * Both dates are required; a missing date makes the vat invalid rather than open-ended.
   */
  val isValidToday: Boolean
    get() {
      val today = Date()

      val validFrom = validFrom
      // The bounds are strict, so a vat whose validFrom is exactly now is not yet valid.
      if (validFrom == null || !validFrom.before(today)) return false

      val validTo = validTo
      if (validTo == null || !validTo.after(today)) return false

      return true
    }

  companion object {
    const val TABLE_NAME = "vats"
    const val INDEX_COLUMN_NAME = "index"
    /**
     * The rate is stored as a serialized BigDecimal, so SQL queries cannot compare rates
     * numerically.
     */
    const val RATE_COLUMN_NAME = "rate"
    const val VALID_FROM_COLUMN_NAME = "validFrom"
    const val VALID_TO_COLUMN_NAME = "validTo"
    const val PRESENTATION_SYMBOL_COLUMN_NAME = "presentationSymbol"

    /**
     * Loads the vats with the given index from the database and returns the one valid today.
     */
    @JvmStatic
    @Throws(SQLException::class)
    fun getValidVatByIndex(
      context: Context,
      index: Int,
    ): Vat? {
      // Any SQLException from the query reaches the caller.
      val vats = DBHelper.getInstance(context)
        .getDao(Vat::class.java)
        .queryForEq(INDEX_COLUMN_NAME, index)

      return getValidVatByIndex(vats = vats, index = index)
    }

    /**
     * Function to filter out the vat valid today from the vat list based on the index.
     */
    @JvmStatic
    fun getValidVatByIndex(
      vats: List<Vat>,
      index: Int,
    ): Vat? {
      val today = Date()

      // If several vats with this index cover today, the first in list order wins; returns null
      // when none do.
      return vats.find {
        it.index == index &&
          it.validFrom != null && it.validFrom.before(today) &&
          it.validTo != null && it.validTo.after(today)
      }
    }
  }
}
