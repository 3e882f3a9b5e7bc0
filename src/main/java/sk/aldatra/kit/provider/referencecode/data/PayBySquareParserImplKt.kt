/*
 * Maps a decoded PayBySquare onto PayBySquareData by copying its variable symbol, amount and IBAN
 * across as they are.
 */
@file:JvmName("PayBySquareParserImplKt")

package sk.aldatra.kit.provider.referencecode.data

import sk.aldatra.kit.provider.referencecode.domain.PayBySquareData
import sk.aldatra.kit.tool.paybysquare.domain.PayBySquare

internal fun PayBySquare.toPayBySquareData(): PayBySquareData {
    return PayBySquareData(
        variableSymbol = variableSymbol,
        amount = amount,
        iban = iban
    )
}
