/*
 * Writes and deletes rows of distributionDocumentEntity through a SQLDelight SqlDriver, then tells
 * registered listeners which tables changed so that observing queries re-run. Typed fields are
 * turned into SQL values by the matching adapter in DistributionDocumentEntity.Adapter. Each
 * statement passes one fixed integer to both execute and notifyQueries as its identifier, which
 * the driver can use to reuse the prepared statement.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class DistributionDocumentQueries(
  driver: SqlDriver,
  private val distributionDocumentEntityAdapter: DistributionDocumentEntity.Adapter,
) : TransacterImpl(driver) {
  public fun insertDistributionDocument(distributionDocumentEntity: DistributionDocumentEntity) {
    // INSERT OR REPLACE means that a second insert with an existing id replaces that row instead
    // of failing, so only one row per id remains.
    driver.execute(-1489074656,
        """
    |INSERT OR REPLACE INTO distributionDocumentEntity(
    |    id,
    |    document_type,
    |    payment_document_type,
    |    document_number,
    |    date,
    |    barcode,
    |    reference,
    |    price_total_incl_vat,
    |    allowed_payment_types,
    |    items_quantity_confirmation,
    |    currency,
    |    text1,
    |    text2,
    |    text3,
    |    text_long1,
    |    implementation_partner_id,
    |    order_value
    |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 17) {
          // Bind indexes are zero-based and follow the column list, not the entity's property
          // order. For example, currency is at index 10, after items_quantity_confirmation.
          bindString(0, distributionDocumentEntity.id)
          bindLong(1, distributionDocumentEntityAdapter.document_typeAdapter.encode(distributionDocumentEntity.document_type))
          // When payment_document_type is null, the let block is skipped, so null is bound and the
          // column is stored as NULL without calling the adapter.
          bindLong(2, distributionDocumentEntity.payment_document_type?.let { distributionDocumentEntityAdapter.payment_document_typeAdapter.encode(it) })
          bindString(3, distributionDocumentEntity.document_number)
          bindString(4, distributionDocumentEntity.date?.let { distributionDocumentEntityAdapter.dateAdapter.encode(it) })
          bindString(5, distributionDocumentEntity.barcode)
          bindString(6, distributionDocumentEntity.reference)
          bindDouble(7, distributionDocumentEntity.price_total_incl_vat)
          bindString(8, distributionDocumentEntity.allowed_payment_types?.let { distributionDocumentEntityAdapter.allowed_payment_typesAdapter.encode(it) })
          bindLong(9, distributionDocumentEntity.items_quantity_confirmation?.let { distributionDocumentEntityAdapter.items_quantity_confirmationAdapter.encode(it) })
          bindString(10, distributionDocumentEntity.currency)
          bindString(11, distributionDocumentEntity.text1)
          bindString(12, distributionDocumentEntity.text2)
          bindString(13, distributionDocumentEntity.text3)
          bindString(14, distributionDocumentEntity.text_long1)
          bindLong(15, distributionDocumentEntity.implementation_partner_id?.let { distributionDocumentEntityAdapter.implementation_partner_idAdapter.encode(it) })
          bindLong(16, distributionDocumentEntity.order_value?.let { distributionDocumentEntityAdapter.order_valueAdapter.encode(it) })
        }
    notifyQueries(-1489074656) { emit ->
      emit("distributionDocumentEntity")
    }
  }

  public fun deleteDistributionDocument(id: String) {
    driver.execute(1683446802,
        """
    |DELETE FROM distributionDocumentEntity
    |WHERE id = ?
    """.trimMargin(), 1) {
          bindString(0, id)
        }
    // Listeners on distributionItemEntity are notified as well as those on the document table.
    notifyQueries(1683446802) { emit ->
      emit("distributionDocumentEntity")
      emit("distributionItemEntity")
    }
  }

  public fun deleteAllDocuments() {
    // With no WHERE clause, this removes every document row.
    driver.execute(-1215177366, """DELETE FROM distributionDocumentEntity""", 0)
    notifyQueries(-1215177366) { emit ->
      emit("distributionDocumentEntity")
      emit("distributionItemEntity")
    }
  }
}
