/*
 * Small string and Uri helpers: each separator swap replaces every occurrence, and isValidFile
 * returns false on a null path or any exception.
 */
package sk.aldatra.kit.provider.common

import android.net.Uri
import java.io.File

fun String.replaceCommaWithDot(): String {
    return this.replace(",", ".")
}

fun String.replaceDotWithComma(): String {
    return this.replace(".", ",")
}

fun Uri.isValidFile(): Boolean {
    return try {
        val file = File(path ?: return false)
        file.exists() && file.canRead()
    } catch (e: Exception) {
        false
    }
}
