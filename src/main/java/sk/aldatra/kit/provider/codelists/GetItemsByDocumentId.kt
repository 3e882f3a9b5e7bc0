/*
 * Holds one row of an item query. Each row carries a name, a quantity and VAT-inclusive prices,
 * and every measure-unit column is nullable, so an item may have no unit data.
 */
package sk.aldatra.kit.provider.codelists

public data class GetItemsByDocumentId(
  public val id: Long,
  public val name: String,
  public val quantity: Double,
  public val price_incl_vat: Double,
  public val price_total_incl_vat: Double,
  public val behavior: Int?,
  public val measure_unit_id: Short?,
  public val measure_unit_name: String?,
  public val measure_unit_decimal_places: Int?,
  public val measure_unit_default_value: Int?,
  public val measure_unit_type: Int?,
)
