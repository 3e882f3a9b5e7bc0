/*
 * Serializes any object to a JSON string using the shared Gson instance.
 */
package sk.aldatra.utils

import kotlin.jvm.JvmStatic

import sk.aldatra.a3fiserver.utilities.JsonTools

object JsonParserUtils {
    @JvmStatic
    fun Any.toJson(): String = JsonTools.INSTANCE().gson.toJson(this)
}
