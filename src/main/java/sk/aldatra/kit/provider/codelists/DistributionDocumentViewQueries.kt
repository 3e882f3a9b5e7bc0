/*
 * Serves two read queries over the distributionDocumentViewEntity view: a lookup of one row by id
 * and a keyword search across several columns. Each query has two public forms. The generic form
 * reads the 18 cursor columns by position, decodes typed columns through the entity adapter, and
 * hands them to a caller mapper. The other form builds DistributionDocumentViewEntity from those
 * values. The decoding is wrapped in a private inner Query subclass, which runs its SQL on the
 * shared driver only when executed and notifies observers when distributionDocumentEntity or
 * distributionItemEntity changes.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import kotlinx.datetime.Instant

/**
 * The adapter supplies the decoders used by both queries; TransacterImpl adds transaction support
 * over the same driver the queries run on.
 */
public class DistributionDocumentViewQueries(
  driver: SqlDriver,
  private val distributionDocumentEntityAdapter: DistributionDocumentEntity.Adapter,
) : TransacterImpl(driver) {
  /**
   * Columns are read by index 0–17, so the view's SELECT * column order must match this list.
   * Columns marked !! (id, document_type, document_number, price_total_incl_vat, position) throw
   * on NULL. Nullable columns reach their adapter only when non-null through ?.let. For example, a
   * NULL date becomes a null Instant, while stored text goes to dateAdapter.
   */
  public fun <T : Any> getDocument(id: String, mapper: (
    id: String,
    document_type: Int,
    payment_document_type: Int?,
    document_number: String,
    date: Instant?,
    reference: String?,
    barcode: String?,
    price_total_incl_vat: Double,
    text1: String?,
    allowed_payment_types: List<Int>?,
    items_quantity_confirmation: Int?,
    text2: String?,
    text3: String?,
    text_long1: String?,
    text_long2: String?,
    implementation_partner_id: Int?,
    order_value: Int?,
    position: Long,
  ) -> T): Query<T> = GetDocumentQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      distributionDocumentEntityAdapter.document_typeAdapter.decode(cursor.getLong(1)!!),
      cursor.getLong(2)?.let { distributionDocumentEntityAdapter.payment_document_typeAdapter.decode(it) },
      cursor.getString(3)!!,
      cursor.getString(4)?.let { distributionDocumentEntityAdapter.dateAdapter.decode(it) },
      cursor.getString(5),
      cursor.getString(6),
      cursor.getDouble(7)!!,
      cursor.getString(8),
      cursor.getString(9)?.let { distributionDocumentEntityAdapter.allowed_payment_typesAdapter.decode(it) },
      cursor.getLong(10)?.let { distributionDocumentEntityAdapter.items_quantity_confirmationAdapter.decode(it) },
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getLong(15)?.let { distributionDocumentEntityAdapter.implementation_partner_idAdapter.decode(it) },
      cursor.getLong(16)?.let { distributionDocumentEntityAdapter.order_valueAdapter.decode(it) },
      cursor.getLong(17)!!
    )
  }

  /**
   * The first lambda parameter is named id_ so it does not shadow the outer id argument. The
   * parameters follow the same positional order as the entity constructor.
   */
  public fun getDocument(id: String): Query<DistributionDocumentViewEntity> = getDocument(id) { id_,
      document_type, payment_document_type, document_number, date, reference, barcode,
      price_total_incl_vat, text1, allowed_payment_types, items_quantity_confirmation, text2, text3,
      text_long1, text_long2, implementation_partner_id, order_value, position ->
    DistributionDocumentViewEntity(
      id_,
      document_type,
      payment_document_type,
      document_number,
      date,
      reference,
      barcode,
      price_total_incl_vat,
      text1,
      allowed_payment_types,
      items_quantity_confirmation,
      text2,
      text3,
      text_long1,
      text_long2,
      implementation_partner_id,
      order_value,
      position
    )
  }

  /**
   * Column decoding matches getDocument. The three patterns are bound as given, and no wildcards
   * are added, so callers must supply any % or * themselves. GLOB is case-sensitive and the text
   * columns are lowered first, so globKeyword needs lowercase letters to match text of any case.
   */
  public fun <T : Any> getAllDocuments(
    keyword: String,
    likeDateKeyword: String,
    globKeyword: String,
    mapper: (
      id: String,
      document_type: Int,
      payment_document_type: Int?,
      document_number: String,
      date: Instant?,
      reference: String?,
      barcode: String?,
      price_total_incl_vat: Double,
      text1: String?,
      allowed_payment_types: List<Int>?,
      items_quantity_confirmation: Int?,
      text2: String?,
      text3: String?,
      text_long1: String?,
      text_long2: String?,
      implementation_partner_id: Int?,
      order_value: Int?,
      position: Long,
    ) -> T
  ): Query<T> = GetAllDocumentsQuery(keyword, likeDateKeyword, globKeyword) { cursor ->
    mapper(
      cursor.getString(0)!!,
      distributionDocumentEntityAdapter.document_typeAdapter.decode(cursor.getLong(1)!!),
      cursor.getLong(2)?.let { distributionDocumentEntityAdapter.payment_document_typeAdapter.decode(it) },
      cursor.getString(3)!!,
      cursor.getString(4)?.let { distributionDocumentEntityAdapter.dateAdapter.decode(it) },
      cursor.getString(5),
      cursor.getString(6),
      cursor.getDouble(7)!!,
      cursor.getString(8),
      cursor.getString(9)?.let { distributionDocumentEntityAdapter.allowed_payment_typesAdapter.decode(it) },
      cursor.getLong(10)?.let { distributionDocumentEntityAdapter.items_quantity_confirmationAdapter.decode(it) },
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getLong(15)?.let { distributionDocumentEntityAdapter.implementation_partner_idAdapter.decode(it) },
      cursor.getLong(16)?.let { distributionDocumentEntityAdapter.order_valueAdapter.decode(it) },
      cursor.getLong(17)!!
    )
  }

  /**
   * Passes the three patterns through unchanged and maps each row into
   * DistributionDocumentViewEntity in column order.
   */
  public fun getAllDocuments(
    keyword: String,
    likeDateKeyword: String,
    globKeyword: String,
  ): Query<DistributionDocumentViewEntity> = getAllDocuments(keyword,
      likeDateKeyword, globKeyword) { id, document_type, payment_document_type, document_number,
      date, reference, barcode, price_total_incl_vat, text1, allowed_payment_types,
      items_quantity_confirmation, text2, text3, text_long1, text_long2, implementation_partner_id,
      order_value, position ->
    DistributionDocumentViewEntity(
      id,
      document_type,
      payment_document_type,
      document_number,
      date,
      reference,
      barcode,
      price_total_incl_vat,
      text1,
      allowed_payment_types,
      items_quantity_confirmation,
      text2,
      text3,
      text_long1,
      text_long2,
      implementation_partner_id,
      order_value,
      position
    )
  }

  /**
   * The inner class uses the outer driver. The id is captured at creation, so every execution of
   * this Query object looks up the same row.
   */
  private inner class GetDocumentQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Watches both tables rather than the view name, so a write to either table makes observers
     * re-run the query.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("distributionDocumentEntity", "distributionItemEntity", listener = listener)
    }

    /**
     * Must list the same tables as addListener so the listener is removed from each one.
     */
    override fun removeListener(listener: Listener) {
      driver.removeListener("distributionDocumentEntity", "distributionItemEntity", listener =
          listener)
    }

    /**
     * The single id is bound to placeholder 0. LIMIT 1 caps the result at one row, so a missing id
     * yields an empty result rather than an error. The identifier lets the driver reuse its
     * prepared statement across runs.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = 1469908260,
      sql =
          """
          |SELECT *
          |FROM distributionDocumentViewEntity
          |WHERE distributionDocumentViewEntity.id = ?
          |LIMIT 1
          """.trimMargin(),
      mapper = mapper,
      parameters = 1,
      binders = {
        bindString(0, id)
      }
    )

    /**
     * Labels the query by its source file and name.
     */
    override fun toString(): String = "DistributionDocumentView.sq:getDocument"
  }

  /**
   * Holds the three search patterns for the lifetime of the Query object, so re-executions after
   * table changes reuse them.
   */
  private inner class GetAllDocumentsQuery<out T : Any>(
    public val keyword: String,
    public val likeDateKeyword: String,
    public val globKeyword: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens to the same two tables as GetDocumentQuery, so both queries refresh on the same
     * writes.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("distributionDocumentEntity", "distributionItemEntity", listener = listener)
    }

    /**
     * Mirrors addListener's table list.
     */
    override fun removeListener(listener: Listener) {
      driver.removeListener("distributionDocumentEntity", "distributionItemEntity", listener =
          listener)
    }

    /**
     * The nine placeholders are bound by position, so reordering the OR clauses requires
     * reordering the binders. price_total_incl_vat and date are compared with LIKE as text. For
     * example, keyword "%12%" matches a document number "A-120" or a price stored as 12.5. There
     * is no ORDER BY, so the SQL does not fix row order.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(
      identifier = 1526416800,
      sql =
          """
          |SELECT *
          |FROM distributionDocumentViewEntity
          |WHERE (distributionDocumentViewEntity.document_number LIKE ?
          |    OR distributionDocumentViewEntity.reference LIKE ?
          |    OR distributionDocumentViewEntity.barcode LIKE ?
          |    OR distributionDocumentViewEntity.price_total_incl_vat LIKE ?
          |    OR distributionDocumentViewEntity.date LIKE ?
          |    OR LOWER(distributionDocumentViewEntity.text1) GLOB ?
          |    OR LOWER(distributionDocumentViewEntity.text2) GLOB ?
          |    OR LOWER(distributionDocumentViewEntity.text3) GLOB ?
          |    OR LOWER(distributionDocumentViewEntity.text_long1) GLOB ?)
          """.trimMargin(),
      mapper = mapper,
      parameters = 9,
      binders = {
        // LIKE patterns first, then the date pattern, then the GLOB patterns
        bindString(0, keyword)
        bindString(1, keyword)
        bindString(2, keyword)
        bindString(3, keyword)
        bindString(4, likeDateKeyword)
        bindString(5, globKeyword)
        bindString(6, globKeyword)
        bindString(7, globKeyword)
        bindString(8, globKeyword)
      }
    )

    /**
     * Labels the search query by its source file and name.
     */
    override fun toString(): String = "DistributionDocumentView.sq:getAllDocuments"
  }
}
