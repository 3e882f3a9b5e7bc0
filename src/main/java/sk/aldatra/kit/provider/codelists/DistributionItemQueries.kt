/*
 * Reads and writes rows of distributionItemEntity through a SQLDelight SqlDriver, converting typed
 * columns with the adapters passed to the constructor. getItemsByDocumentId returns a lazy query
 * that joins each item to its measure unit and passes each cursor row to a caller mapper, or to a
 * default mapper that builds GetItemsByDocumentId. Each insert and delete runs its statement and
 * then notifies listeners on distributionItemEntity. The query listens on both joined tables, so a
 * change to either one signals its observers.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class DistributionItemQueries(
  driver: SqlDriver,
  private val distributionItemEntityAdapter: DistributionItemEntity.Adapter,
  private val measureUnitEntityAdapter: MeasureUnitEntity.Adapter,
) : TransacterImpl(driver) {
  /**
   * Cursor indices follow the column order of the SELECT in GetItemsByDocumentIdQuery, so editing
   * that list means editing these indices. Columns 0–4 are asserted non-null. The measure unit
   * columns come from a LEFT JOIN, so they are null when no unit row matches, and each one is
   * decoded only when present.
   */
  public fun <T : Any> getItemsByDocumentId(documentId: String, mapper: (
    id: Long,
    name: String,
    quantity: Double,
    price_incl_vat: Double,
    price_total_incl_vat: Double,
    behavior: Int?,
    measure_unit_id: Short?,
    measure_unit_name: String?,
    measure_unit_decimal_places: Int?,
    measure_unit_default_value: Int?,
    measure_unit_type: Int?,
  ) -> T): Query<T> = GetItemsByDocumentIdQuery(documentId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getDouble(2)!!,
      cursor.getDouble(3)!!,
      cursor.getDouble(4)!!,
      cursor.getLong(5)?.let { distributionItemEntityAdapter.behaviorAdapter.decode(it) },
      cursor.getLong(6)?.let { measureUnitEntityAdapter.idAdapter.decode(it) },
      cursor.getString(7),
      cursor.getLong(8)?.let { measureUnitEntityAdapter.decimal_placesAdapter.decode(it) },
      cursor.getLong(9)?.let { measureUnitEntityAdapter.default_valueAdapter.decode(it) },
      cursor.getLong(10)?.let { measureUnitEntityAdapter.typeAdapter.decode(it) }
    )
  }

  /**
   * Passes every column unchanged, in order, into GetItemsByDocumentId.
   */
  public fun getItemsByDocumentId(documentId: String): Query<GetItemsByDocumentId> =
      getItemsByDocumentId(documentId) { id, name, quantity, price_incl_vat, price_total_incl_vat,
      behavior, measure_unit_id, measure_unit_name, measure_unit_decimal_places,
      measure_unit_default_value, measure_unit_type ->
    GetItemsByDocumentId(
      id,
      name,
      quantity,
      price_incl_vat,
      price_total_incl_vat,
      behavior,
      measure_unit_id,
      measure_unit_name,
      measure_unit_decimal_places,
      measure_unit_default_value,
      measure_unit_type
    )
  }

  /**
   * INSERT OR REPLACE replaces a row that conflicts on a unique or primary key instead of failing.
   * Bind indices 0–11 follow the column list. vat_id and behavior bind null when absent, while
   * measure_unit_id is always encoded.
   */
  public fun insertDistributionItem(distributionItemEntity: DistributionItemEntity): Unit {
      driver.execute(767571472, """
          |INSERT OR REPLACE INTO distributionItemEntity(
          |    distribution_document_id,
          |    article,
          |    ean,
          |    name,
          |    vat_id,
          |    measure_unit_id,
          |    behavior,
          |    quantity,
          |    price_incl_vat,
          |    price_total_incl_vat,
          |    document_storno_reference,
          |    external_uid
          |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
          """.trimMargin(), 12) {
              										bindString(0, distributionItemEntity.distribution_document_id)
              					             		bindString(1, distributionItemEntity.article)
              					             		bindString(2, distributionItemEntity.ean)
              					             		bindString(3, distributionItemEntity.name)
              					             		bindLong(4, distributionItemEntity.vat_id?.let { distributionItemEntityAdapter.vat_idAdapter.encode(it) })
              					             		bindLong(5, distributionItemEntityAdapter.measure_unit_idAdapter.encode(distributionItemEntity.measure_unit_id))
              					             		bindLong(6, distributionItemEntity.behavior?.let { distributionItemEntityAdapter.behaviorAdapter.encode(it) })
              					             		bindDouble(7, distributionItemEntity.quantity)
              					             		bindDouble(8, distributionItemEntity.price_incl_vat)
              					             		bindDouble(9, distributionItemEntity.price_total_incl_vat)
              					             		bindString(10, distributionItemEntity.document_storno_reference)
              					             		bindString(11, distributionItemEntity.external_uid)
              					             	}
      // Signals listeners on distributionItemEntity, including live GetItemsByDocumentIdQuery
      // instances, after the write.
      notifyQueries(767571472) { emit ->
      										emit("distributionItemEntity")
      									}
    }

  /**
   * Clears items for all documents at once.
   */
  public fun deleteAll(): Unit {
      driver.execute(51495542, """DELETE FROM distributionItemEntity""", 0)
      notifyQueries(51495542) { emit ->
      										emit("distributionItemEntity")
      									}
    }

  /**
   * Deletes only items of the given document. When no row matches, nothing is removed, but
   * listeners are still notified.
   */
  public fun deleteForDocument(documentId: String): Unit {
      driver.execute(199265497, """DELETE FROM distributionItemEntity WHERE distribution_document_id = ?""", 1) {
              										bindString(0, documentId)
              					             	}
      notifyQueries(199265497) { emit ->
      										emit("distributionItemEntity")
      									}
    }

  /**
   * Holds only documentId and the mapper. The SELECT runs each time execute is called, so results
   * reflect the tables at that moment.
   */
  private inner class GetItemsByDocumentIdQuery<out T : Any>(
    public val documentId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      // Registers on both joined tables, so a changed measure unit also signals this query's
      // observers.
      driver.addListener("distributionItemEntity", "measureUnitEntity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("distributionItemEntity", "measureUnitEntity", listener = listener)
    }

    /**
     * The LEFT JOIN keeps items that have no matching measure unit. The WHERE clause filters by
     * document only.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(122261495, """
    |SELECT distributionItemEntity.id, distributionItemEntity.name, distributionItemEntity.quantity, distributionItemEntity.price_incl_vat,
    |distributionItemEntity.price_total_incl_vat, distributionItemEntity.behavior, measureUnitEntity.id AS measure_unit_id,
    |measureUnitEntity.name AS measure_unit_name, measureUnitEntity.decimal_places AS measure_unit_decimal_places,
    |measureUnitEntity.default_value AS measure_unit_default_value, measureUnitEntity.type AS measure_unit_type
    |FROM distributionItemEntity
    |LEFT JOIN measureUnitEntity ON distributionItemEntity.measure_unit_id = measureUnitEntity.id
    |WHERE distribution_document_id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, documentId)
    }

    override fun toString(): String = "DistributionItem.sq:getItemsByDocumentId"
  }
}
