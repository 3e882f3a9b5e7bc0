/*
 * Base for request objects: subclasses supply a URI and inherit Gson serialization of only
 * @Expose-annotated fields.
 */
package sk.aldatra.kit.provider.payments.model.paya920.request

import com.google.gson.GsonBuilder

abstract class BaseRequest {
    abstract val uriString: String

    fun toJson(): String {
        return GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create()
            .toJson(this)
    }
}
