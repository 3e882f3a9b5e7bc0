/*
 * Parses setting text as a Double after turning commas into dots, so "1,5" becomes 1.5.
 */
package sk.aldatra.kit.provider.settings.remote.data

internal object DoubleParser : (String) -> Double {
    override fun invoke(it: String): Double = it.replace(",", ".").toDouble()
}
