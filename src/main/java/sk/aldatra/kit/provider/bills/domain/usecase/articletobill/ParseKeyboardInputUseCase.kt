/*
 * Parses keyboard input that is either an article identifier or a quantity and identifier joined
 * by "*". It returns a Result that tells empty input and malformed input apart from the two valid
 * forms.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.articletobill

class ParseKeyboardInputUseCase {

    sealed interface Result {
        data class ArticleIdentifier(val identifier: String) : Result
        data class ArticleIdentifierWithQuantity(
            val identifier: String,
            val quantity: Double,
        ) : Result

        data object ParsingFailed : Result

        data object EmptyInput : Result
    }

    operator fun invoke(input: String): Result {
        if (input.isEmpty()) {
            return Result.EmptyInput
        }

        // For example, "2,5*ABC" gives ["2,5", "ABC"], while "1*2*3" gives three parts and fails.
        val split = input.split("*")

        return when (split.size) {
            // An input with no "*" is taken whole as the identifier, with no further checks.
            1 -> Result.ArticleIdentifier(split[0])

            2 -> {
                // Commas become dots, so "2,5" parses as 2.5.
                val quantity = split[0]
                    .replace(",", ".").toDoubleOrNull()
                val identifier = split[1]

                // Both "*ABC" and "3*" end in ParsingFailed, because the quantity or the
                // identifier is missing.
                if (quantity != null && identifier.isNotEmpty()) {
                    Result.ArticleIdentifierWithQuantity(
                        identifier = identifier,
                        quantity = quantity,
                    )
                } else {
                    Result.ParsingFailed
                }
            }

            else -> Result.ParsingFailed
        }
    }
}
