package sk.aldatra.external.oberon.model.request

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject

/**
 * Base of the Oberon request bodies: a request is sent as the JSON object of its @Expose fields.
 */
abstract class BaseRequest {
    fun toJson(): JsonObject =
        GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJsonTree(this).asJsonObject
}
