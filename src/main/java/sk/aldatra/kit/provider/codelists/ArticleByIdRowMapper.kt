package sk.aldatra.kit.provider.codelists

import kotlin.jvm.functions.FunctionN

// Default mapper that builds an ArticleViewEntity from the 46 view columns.
internal object ArticleByIdRowMapper : FunctionN<ArticleViewEntity> {
  /**
   * This must equal the 46 values supplied by the cursor mappers. The vararg invoke enforces the
   * same count.
   */
  override val arity: Int
    get() = 46

  /**
   * Parameters are in ArticleViewEntity constructor order and are forwarded positionally without
   * conversion.
   */
  operator fun invoke(
    column0: Long,
    plu: String,
    full_name: String,
    column3: String?,
    column4: Boolean,
    column5: Int,
    column6: Long?,
    column7: Long?,
    column8: Short,
    column9: Int,
    column10: Long,
    column11: String?,
    column12: Int?,
    column13: Double,
    column14: Boolean?,
    column15: Long?,
    column16: String?,
    column17: String?,
    column18: Int,
    column19: Int,
    column20: Int,
    column21: Int?,
    column22: String?,
    column23: String?,
    column24: Boolean?,
    column25: Boolean?,
    column26: Boolean?,
    column27: Boolean?,
    column28: Boolean?,
    column29: Boolean?,
    column30: String?,
    column31: Int?,
    column32: String?,
    column33: String?,
    column34: Long?,
    column35: String?,
    column36: Int?,
    column37: String?,
    column38: Boolean,
    column39: Int?,
    column40: Double?,
    column41: String?,
    column42: String?,
    column43: String?,
    column44: String?,
    column45: String?,
  ): ArticleViewEntity = ArticleViewEntity(
    column0,
    plu,
    full_name,
    column3,
    column4,
    column5,
    column6,
    column7,
    column8,
    column9,
    column10,
    column11,
    column12,
    column13,
    column14,
    column15,
    column16,
    column17,
    column18,
    column19,
    column20,
    column21,
    column22,
    column23,
    column24,
    column25,
    column26,
    column27,
    column28,
    column29,
    column30,
    column31,
    column32,
    column33,
    column34,
    column35,
    column36,
    column37,
    column38,
    column39,
    column40,
    column41,
    column42,
    column43,
    column44,
    column45
  )

  /**
   * FunctionN callers reach this entry. It turns the untyped argument array into the typed call
   * above.
   */
  override fun invoke(vararg args: Any?): ArticleViewEntity {
    // Any count other than 46 throws IllegalArgumentException before a slot is read.
    require(args.size == 46) { "Expected 46 arguments" }
    // Non-null numeric slots are cast to Number and then narrowed, so a Long 7 in slot 8 becomes
    // Short 7, and larger values keep only their low bits. Nullable slots are cast directly and
    // throw ClassCastException unless the boxed type matches exactly.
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
