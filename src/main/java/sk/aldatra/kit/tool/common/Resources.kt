/*
 * Wraps plain text in a moko-resources raw StringDesc, with no resource lookup.
 */
package sk.aldatra.kit.tool.common

import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.RawStringDesc
import dev.icerock.moko.resources.desc.StringDesc

fun createRawStringDesc(text: String): RawStringDesc {
    return StringDesc.Raw(text)
}
