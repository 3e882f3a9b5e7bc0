/*
 * Builds moko-resources StringDesc values from Android resource ids, so callers pass plain Int ids
 * instead of building StringResource or PluralsResource themselves.
 */
package sk.aldatra.kit.tool.common

import dev.icerock.moko.resources.PluralsResource
import dev.icerock.moko.resources.StringResource
import dev.icerock.moko.resources.desc.PluralFormatted
import dev.icerock.moko.resources.desc.PluralFormattedStringDesc
import dev.icerock.moko.resources.desc.Resource
import dev.icerock.moko.resources.desc.ResourceFormatted
import dev.icerock.moko.resources.desc.ResourceFormattedStringDesc
import dev.icerock.moko.resources.desc.ResourceStringDesc
import dev.icerock.moko.resources.desc.StringDesc

fun createResourceStringDesc(stringId: Int): ResourceStringDesc {
    return StringDesc.Resource(StringResource(stringId))
}

fun createResourceFormattedStringDesc(stringId: Int, vararg args: Any): ResourceFormattedStringDesc {
    return StringDesc.ResourceFormatted(
        StringResource(stringId),
        *args
    )
}

/**
 * number only selects the plural form, and args fill the placeholders, so number must also appear
 * in args if the text shows it.
 */
fun createPluralFormattedStringDesc(pluralId: Int, number: Int, vararg args: Any): PluralFormattedStringDesc {
    return StringDesc.PluralFormatted(
        PluralsResource(pluralId),
        number,
        *args
    )
}
