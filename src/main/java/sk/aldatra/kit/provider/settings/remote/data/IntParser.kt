/*
 * Parses setting text as an Int; non-numeric or out-of-range text throws NumberFormatException.
 */
package sk.aldatra.kit.provider.settings.remote.data

internal object IntParser : (String) -> Int {
    override fun invoke(it: String): Int = it.toInt()
}
