/*
 * Builds an ArticleViewEntity from 46 untyped arguments, taken in the same order and with the same
 * types as the parameters of the lambda that ArticlesByNameOrPLuOrEanMapper accepts.
 */
package sk.aldatra.kit.provider.codelists

import kotlin.jvm.functions.FunctionN

internal object ArticlesByNameOrPLuOrEanRow : FunctionN<Any?> {
  /**
   * Reports 46 so that callers going through the generic FunctionN interface know how many
   * arguments invoke expects.
   */
  override val arity: Int
    get() = 46

  override fun invoke(vararg args: Any?): ArticleViewEntity {
    // The count is checked before any cast, so a list that is too short or too long fails with
    // IllegalArgumentException rather than an index error partway through.
    if (args.size != 46) {
      throw IllegalArgumentException("Expected 46 arguments")
    }
    // Each argument is cast to the type of its slot. A value of the wrong type, or null in a
    // non-nullable slot such as 0, 4 or 38, throws at this call and no entity is built.
    return ArticleViewEntity(
            args[0] as Long,
            args[1] as String,
            args[2] as String,
            args[3] as String?,
            args[4] as Boolean,
            args[5] as Int,
            args[6] as Long?,
            args[7] as Long?,
            args[8] as Short,
            args[9] as Int,
            args[10] as Long,
            args[11] as String?,
            args[12] as Int?,
            args[13] as Double,
            args[14] as Boolean?,
            args[15] as Long?,
            args[16] as String?,
            args[17] as String?,
            args[18] as Int,
            args[19] as Int,
            args[20] as Int,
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
            args[45] as String?,
        )
  }
}
