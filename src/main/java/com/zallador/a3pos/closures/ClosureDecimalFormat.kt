package com.zallador.a3pos.closures

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * Closure amounts always use '.' as the separator and no grouping, so 1234.5 formats as
 * "1234.50" whatever the device locale (the same format as ExportClosureProviderBase).
 */
fun getClosureDecimalFormat(): DecimalFormat {
    val symbols = DecimalFormatSymbols()
    symbols.decimalSeparator = '.'
    val decimalFormat = DecimalFormat("0.00")
    decimalFormat.decimalFormatSymbols = symbols
    decimalFormat.isGroupingUsed = false
    decimalFormat.maximumFractionDigits = 2
    return decimalFormat
}
