/*
 * Resolves moko StringResource and StringDesc values to text, either as extension properties or as
 * plain functions.
 */
package sk.aldatra.kit.provider.common

import dev.icerock.moko.resources.StringResource
import dev.icerock.moko.resources.desc.StringDesc

interface ResourceProvider {
    val StringResource.text: String
    val StringDesc.text: String

    fun text(resource: StringResource): String
    fun text(desc: StringDesc): String
}
