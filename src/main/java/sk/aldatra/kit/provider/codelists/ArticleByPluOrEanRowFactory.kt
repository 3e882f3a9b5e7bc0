/*
 * Builds an ArticleViewEntity from 46 values, given either as typed arguments or as an untyped
 * vararg array such as a cursor mapper produces. The vararg form checks the count, then casts or
 * converts each slot to the type of the parameter at the same position and delegates to the typed
 * form. The typed form passes every argument straight to the ArticleViewEntity constructor in the
 * same order. Slot order is therefore fixed by that constructor and must match the column order of
 * whatever fills the array.
 */
package sk.aldatra.kit.provider.codelists

import kotlin.jvm.functions.FunctionN

/**
 * Holds no state, so calls on this single instance do not affect each other.
 */
internal object ArticleByPluOrEanRowFactory : FunctionN<ArticleViewEntity> {
    /**
     * Tells generic callers how many values invoke(vararg) takes; it must stay equal to the count
     * checked there and to the typed invoke's parameter count.
     */
    override val arity: Int
        get() = 46

    /**
     * Typed entry point; the nullability of each parameter decides which slots may carry null, and
     * the arguments reach the constructor unchanged.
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
        group_type_button_color,
    )

    /**
     * Entry point reached through the FunctionN interface, where arguments arrive as one untyped
     * array.
     */
    override operator fun invoke(vararg values: Any?): ArticleViewEntity {
        // Fails with IllegalArgumentException before any cast, so a wrong-sized array shows up as
        // a count mismatch rather than an index or cast error.
        require(values.size == 46) { "Expected 46 arguments" }
        // Non-null numeric slots go through Number, so any boxed number is accepted and converted:
        // a Long 3 in slot 5 becomes Int 3, and slot 8 narrows with toShort, so 65537L becomes 1.
        // Nullable slots are cast directly and must already hold that exact boxed type or null,
        // otherwise ClassCastException is thrown. A null in a non-null slot makes the cast throw.
        return invoke(
        (values[0] as Number).toLong(),
        values[1] as String,
        values[2] as String,
        values[3] as String?,
        values[4] as Boolean,
        (values[5] as Number).toInt(),
        values[6] as Long?,
        values[7] as Long?,
        (values[8] as Number).toShort(),
        (values[9] as Number).toInt(),
        (values[10] as Number).toLong(),
        values[11] as String?,
        values[12] as Int?,
        (values[13] as Number).toDouble(),
        values[14] as Boolean?,
        values[15] as Long?,
        values[16] as String?,
        values[17] as String?,
        (values[18] as Number).toInt(),
        (values[19] as Number).toInt(),
        (values[20] as Number).toInt(),
        values[21] as Int?,
        values[22] as String?,
        values[23] as String?,
        values[24] as Boolean?,
        values[25] as Boolean?,
        values[26] as Boolean?,
        values[27] as Boolean?,
        values[28] as Boolean?,
        values[29] as Boolean?,
        values[30] as String?,
        values[31] as Int?,
        values[32] as String?,
        values[33] as String?,
        values[34] as Long?,
        values[35] as String?,
        values[36] as Int?,
        values[37] as String?,
        values[38] as Boolean,
        values[39] as Int?,
        values[40] as Double?,
        values[41] as String?,
        values[42] as String?,
        values[43] as String?,
        values[44] as String?,
        values[45] as String?,
        )
    }
}
