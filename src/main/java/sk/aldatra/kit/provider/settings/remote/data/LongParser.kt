/*
 * Parses setting text as a Long; non-numeric or out-of-range text throws NumberFormatException.
 */
package sk.aldatra.kit.provider.settings.remote.data

internal object LongParser : (String) -> Long {
    override fun invoke(it: String): Long = it.toLong()
}
