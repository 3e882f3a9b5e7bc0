/*
 * Names the two JSON command kinds, each carrying its serialized name as a plain string.
 */
package sk.aldatra.kit.provider.common.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class JsonCommandType(val serialName: String) {
    @SerialName("Display")
    DISPLAY("Display"),

    @SerialName("Document")
    DOCUMENT("Document"),
}
