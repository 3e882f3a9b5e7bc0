/*
 * Parses setting text as a Boolean: only "true", in any letter case, gives true, and all other
 * text gives false.
 */
package sk.aldatra.kit.provider.settings.remote.data

internal object BooleanParser : (String) -> Boolean {
    override fun invoke(it: String): Boolean = it.toBoolean()
}
