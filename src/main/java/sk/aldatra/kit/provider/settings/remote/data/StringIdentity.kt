/*
 * Returns setting text unchanged, so String settings can use the same transform slot as the
 * parsers.
 */
package sk.aldatra.kit.provider.settings.remote.data

internal object StringIdentity : (String) -> String {
    override fun invoke(it: String): String = it
}
