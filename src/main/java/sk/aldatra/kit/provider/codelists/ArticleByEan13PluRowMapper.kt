/*
 * Builds an ArticleViewEntity from a positional argument array. The vararg invoke checks the
 * count, casts each slot to the parameter type at the same position, and delegates to the typed
 * invoke. The typed invoke then passes all 46 values to the entity constructor in the same order.
 * Nothing is renamed or reordered along the way, so array index i, parameter i and constructor
 * argument i all refer to the same view column, and the cursor mapper must supply them in that
 * order.
 */
package sk.aldatra.kit.provider.codelists

import kotlin.jvm.functions.FunctionN

// Default mapper that builds an ArticleViewEntity from the 46 view columns.
internal object ArticleByEan13PluRowMapper : FunctionN<ArticleViewEntity> {
  /**
   * This is the argument count that a FunctionN caller must supply. It equals the size that the
   * vararg invoke requires and the number of columns that the cursor mapper passes.
   */
  override val arity: Int
    get() = 46

  /**
   * Values are forwarded purely by position. Many neighbouring parameters share a type, such as
   * the run of six Boolean? type flags or the trailing String? columns, so swapping two of them
   * would still compile and would silently store the values in the wrong fields.
   */
  operator fun invoke(
    id: Long,
    plu: String,
    full_name: String,
    short_name: String?,
    favorite: Boolean,
    favorite_order: Int,
    type_id: Long?,
    group_id: Long?,
    measure_unit_id: Short,
    vat_group_index: Int,
    price_id: Long,
    text_3: String?,
    vat_group_secondary_index: Int?,
    price_incl_vat: Double,
    price_netto: Boolean?,
    barcode_id: Long?,
    ean: String?,
    measure_unit_name: String?,
    measure_unit_decimal_places: Int,
    measure_unit_type: Int,
    measure_unit_default_value: Int,
    type_base_type: Int?,
    type_name: String?,
    type_text: String?,
    type_intangible: Boolean?,
    type_service: Boolean?,
    type_product: Boolean?,
    type_material: Boolean?,
    type_returnable_pack: Boolean?,
    type_win_payout: Boolean?,
    group_name: String?,
    group_favorite_order: Int?,
    group_image: String?,
    paired_article_plu: String?,
    group_type_id: Long?,
    group_type_name: String?,
    group_type_favorite_order: Int?,
    text_1: String?,
    serial_number_required: Boolean,
    text_code_list_1_id: Int?,
    max_sale_quantity: Double?,
    button_color: String?,
    image_id: String?,
    image: String?,
    group_button_color: String?,
    group_type_button_color: String?,
  ): ArticleViewEntity = ArticleViewEntity(
    id,
    plu,
    full_name,
    short_name,
    favorite,
    favorite_order,
    type_id,
    group_id,
    measure_unit_id,
    vat_group_index,
    price_id,
    text_3,
    vat_group_secondary_index,
    price_incl_vat,
    price_netto,
    barcode_id,
    ean,
    measure_unit_name,
    measure_unit_decimal_places,
    measure_unit_type,
    measure_unit_default_value,
    type_base_type,
    type_name,
    type_text,
    type_intangible,
    type_service,
    type_product,
    type_material,
    type_returnable_pack,
    type_win_payout,
    group_name,
    group_favorite_order,
    group_image,
    paired_article_plu,
    group_type_id,
    group_type_name,
    group_type_favorite_order,
    text_1,
    serial_number_required,
    text_code_list_1_id,
    max_sale_quantity,
    button_color,
    image_id,
    image,
    group_button_color,
    group_type_button_color
  )

  /**
   * This is the entry point taken when the object is called through FunctionN, as the cursor
   * mapper does with its 46 values.
   */
  override fun invoke(vararg args: Any?): ArticleViewEntity {
    // A wrong count fails here with an IllegalArgumentException before any cast runs, rather than
    // surfacing later as an index error or as shifted fields.
    require(args.size == 46) { "Expected 46 arguments" }
    // Required numeric slots are read through Number and then converted, so any boxed numeric type
    // is accepted; args[8] is narrowed with toShort(), so 70000 would wrap to 4464. Nullable slots
    // are cast directly, so null passes but the boxed type must match exactly. A null in a
    // non-null slot such as args[4] or args[38] fails its cast.
    return invoke(
      (args[0] as Number).toLong(),
      args[1] as String,
      args[2] as String,
      args[3] as String?,
      args[4] as Boolean,
      (args[5] as Number).toInt(),
      args[6] as Long?,
      args[7] as Long?,
      (args[8] as Number).toShort(),
      (args[9] as Number).toInt(),
      (args[10] as Number).toLong(),
      args[11] as String?,
      args[12] as Int?,
      (args[13] as Number).toDouble(),
      args[14] as Boolean?,
      args[15] as Long?,
      args[16] as String?,
      args[17] as String?,
      (args[18] as Number).toInt(),
      (args[19] as Number).toInt(),
      (args[20] as Number).toInt(),
      args[21] as Int?,
      args[22] as String?,
      args[23] as String?,
      args[24] as Boolean?,
      args[25] as Boolean?,
      args[26] as Boolean?,
      args[27] as Boolean?,
      args[28] as Boolean?,
      args[29] as Boolean?,
      args[30] as String?,
      args[31] as Int?,
      args[32] as String?,
      args[33] as String?,
      args[34] as Long?,
      args[35] as String?,
      args[36] as Int?,
      args[37] as String?,
      args[38] as Boolean,
      args[39] as Int?,
      args[40] as Double?,
      args[41] as String?,
      args[42] as String?,
      args[43] as String?,
      args[44] as String?,
      args[45] as String?
    )
  }
}
