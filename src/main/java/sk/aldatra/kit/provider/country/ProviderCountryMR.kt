/*
 * Exposes this module's Android resource ids through moko-resources containers, so shared code can
 * reference the localized country names as typed StringResource values.
 */
package sk.aldatra.kit.provider.country

import dev.icerock.moko.resources.AssetResource
import dev.icerock.moko.resources.ColorResource
import dev.icerock.moko.resources.FileResource
import dev.icerock.moko.resources.FontResource
import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.PluralsResource
import dev.icerock.moko.resources.ResourceContainer
import dev.icerock.moko.resources.StringResource

object ProviderCountryMR {
    /**
     * The three names match the three Country values used in this module.
     */
    object strings : ResourceContainer<StringResource> {
        val slovakia = StringResource(R.string.slovakia)
        val czechia = StringResource(R.string.czechia)
        val hungary = StringResource(R.string.hungary)
    }

    /**
     * The containers from here down are empty and declare no resources.
     */
    object plurals : ResourceContainer<PluralsResource>

    object images : ResourceContainer<ImageResource>

    object assets : ResourceContainer<AssetResource>

    object colors : ResourceContainer<ColorResource>

    object fonts : ResourceContainer<FontResource>

    object files : ResourceContainer<FileResource>
}
