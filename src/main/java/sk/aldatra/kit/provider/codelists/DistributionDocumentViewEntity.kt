/*
 * Holds one row read from a view over distribution documents, with its date and payment types
 * already decoded into Instant and List<Int>.
 */
package sk.aldatra.kit.provider.codelists

import kotlinx.datetime.Instant

/**
 * itemsCount is not among the columns that DistributionDocumentQueries inserts.
 */
public data class DistributionDocumentViewEntity(
  public val id: String,
  public val document_type: Int,
  public val payment_document_type: Int?,
  public val document_number: String,
  public val date: Instant?,
  public val barcode: String?,
  public val reference: String?,
  public val price_total_incl_vat: Double,
  public val currency: String?,
  public val allowed_payment_types: List<Int>?,
  public val items_quantity_confirmation: Int?,
  public val text1: String?,
  public val text2: String?,
  public val text3: String?,
  public val text_long1: String?,
  public val implementation_partner_id: Int?,
  public val order_value: Int?,
  public val itemsCount: Long,
)
