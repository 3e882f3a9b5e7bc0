/*
 * Exposes this module's Android string resources as moko-resources StringResource values, grouped
 * the way an MR object is. Only strings has entries; the other containers are declared empty.
 */
package sk.aldatra.kit.provider.common

import dev.icerock.moko.resources.AssetResource
import dev.icerock.moko.resources.ColorResource
import dev.icerock.moko.resources.FileResource
import dev.icerock.moko.resources.FontResource
import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.PluralsResource
import dev.icerock.moko.resources.ResourceContainer
import dev.icerock.moko.resources.StringResource

object ProviderCommonMR {
    object strings : ResourceContainer<StringResource> {

        /**
         * Each entry wraps the matching R.string id, so renaming a string resource means updating
         * the entry here too.
         */
        val unknown = StringResource(resourceId = sk.aldatra.kit.provider.common.R.string.unknown)

        //time
        val elapsed_date_days_character =
            StringResource(resourceId = sk.aldatra.kit.provider.common.R.string.elapsed_date_days_character)
        val elapsed_date_hours_character =
            StringResource(resourceId = sk.aldatra.kit.provider.common.R.string.elapsed_date_hours_character)
        val elapsed_date_minutes_character =
            StringResource(resourceId = sk.aldatra.kit.provider.common.R.string.elapsed_date_minutes_character)
        /**
         * The property name keeps the "less_then" spelling of its resource id, so both must change
         * together.
         */
        val elapsed_date_less_then_minute =
            StringResource(resourceId = sk.aldatra.kit.provider.common.R.string.elapsed_date_less_then_minute)
    }

    /**
     * These containers are empty, so lookups here for plurals, assets, colors, files, images or
     * fonts find nothing.
     */
    object plurals : ResourceContainer<PluralsResource>

    object assets : ResourceContainer<AssetResource>

    object colors : ResourceContainer<ColorResource>

    object files : ResourceContainer<FileResource>

    object images : ResourceContainer<ImageResource>

    object fonts : ResourceContainer<FontResource>
}
