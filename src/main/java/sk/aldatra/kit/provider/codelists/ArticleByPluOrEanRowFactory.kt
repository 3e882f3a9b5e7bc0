package sk.aldatra.kit.provider.codelists

import kotlin.jvm.functions.FunctionN

/**
 * Builds ArticleViewEntity from one row given as 46 untyped values, which is the shape the cursor
 * mappers in this package pass to their mapper.
 */
internal object ArticleByPluOrEanRowFactory : FunctionN<ArticleViewEntity> {
    /**
     * Must match the size checked in the vararg invoke and the number of values a cursor mapper
     * passes.
     */
    override val arity: Int
        get() = 46

    /**
     * Typed overload. Arguments reach ArticleViewEntity purely by position, so reordering or
     * inserting a parameter here shifts every later field.
     */
    operator fun invoke(
        id: Long,
        plu: String,
        full_name: String,
        description: String?,
        favorite: Boolean,
        favoriteOrder: Int,
        quantityFrom: Long?,
        quantityTo: Long?,
        measureUnitId: Short,
        vatGroupIndex: Int,
        priceWithoutVat: Long,
        priceWithVat: String?,
        vatGroupSecondaryIndex: Int?,
        vatRatio: Double,
        vatFree: Boolean?,
        articleQueryLimit: Long?,
        eshopCode: String?,
        eshopResourceId: String?,
        decimalPlaces: Int,
        type: Int,
        defaultValue: Int,
        baseType: Int?,
        loyaltyCode: String?,
        articleGroup1Code: String?,
        articleGroup1FavoriteOrder: Boolean?,
        articleGroup2FavoriteOrder: Boolean?,
        articleGroup3FavoriteOrder: Boolean?,
        articleGroup4FavoriteOrder: Boolean?,
        articleGroup5FavoriteOrder: Boolean?,
        articleGroup6FavoriteOrder: Boolean?,
        articleGroup6Code: String?,
        articleGroup1FavoriteOrder2: Int?,
        articleGroup1Code2: String?,
        articleGroup1Code3: String?,
        articleGroup1Id: Long?,
        articleGroup1Description: String?,
        articleGroupTypeFavoriteOrder: Int?,
        articleGroupType: String?,
        hierarchy: Boolean,
        articleGroupId: Int?,
        articleMeasureUnitMultiplierDouble: Double?,
        articleMeasureUnitDescription: String?,
        articleMeasureUnitDescription2: String?,
        loyaltyBindMultiplier: String?,
        measureUnitAlias: String?,
        measureUnitDescription: String?,
    ): ArticleViewEntity = ArticleViewEntity(
        id,
        plu,
        full_name,
        description,
        favorite,
        favoriteOrder,
        quantityFrom,
        quantityTo,
        measureUnitId,
        vatGroupIndex,
        priceWithoutVat,
        priceWithVat,
        vatGroupSecondaryIndex,
        vatRatio,
        vatFree,
        articleQueryLimit,
        eshopCode,
        eshopResourceId,
        decimalPlaces,
        type,
        defaultValue,
        baseType,
        loyaltyCode,
        articleGroup1Code,
        articleGroup1FavoriteOrder,
        articleGroup2FavoriteOrder,
        articleGroup3FavoriteOrder,
        articleGroup4FavoriteOrder,
        articleGroup5FavoriteOrder,
        articleGroup6FavoriteOrder,
        articleGroup6Code,
        articleGroup1FavoriteOrder2,
        articleGroup1Code2,
        articleGroup1Code3,
        articleGroup1Id,
        articleGroup1Description,
        articleGroupTypeFavoriteOrder,
        articleGroupType,
        hierarchy,
        articleGroupId,
        articleMeasureUnitMultiplierDouble,
        articleMeasureUnitDescription,
        articleMeasureUnitDescription2,
        loyaltyBindMultiplier,
        measureUnitAlias,
        measureUnitDescription,
    )

    /**
     * Non-null numeric slots are cast to Number and then converted, so any boxed numeric type is
     * accepted. Narrowing keeps only the low bits: a Long 70000 passed through toShort() gives
     * 4464. Nullable slots use a direct cast and must already hold the exact boxed type, for
     * example an Int at index 12, 21, 31, 36 and 39. Anything else throws ClassCastException.
     */
    override operator fun invoke(vararg values: Any?): ArticleViewEntity {
        // A wrong count fails here with IllegalArgumentException rather than as an index error
        // further down.
        require(values.size == 46) { "Expected 46 arguments" }
        // Every argument is already typed, so this call resolves to the non-vararg overload and
        // does not recurse.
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
