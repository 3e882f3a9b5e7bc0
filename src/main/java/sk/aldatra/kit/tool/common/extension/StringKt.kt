/*
 * URI encoding helpers and accent stripping for strings.
 */
package sk.aldatra.kit.tool.common.extension

import android.net.Uri
import java.text.Normalizer

fun String.encodeUri(): String = Uri.encode(this)

fun String.decodeUri(): String = Uri.decode(this)

fun String.removeDiacritic(): String = this.let {
    // NFD splits é into e plus a combining mark, which diacriticRegex then deletes.
    val normalizedStr = Normalizer.normalize(it, Normalizer.Form.NFD)
    return@let normalizedStr.replace(regex = diacriticRegex, replacement = "")
}

private val diacriticRegex = "\\p{Mn}+".toRegex()
