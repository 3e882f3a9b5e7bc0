/*
 * Groups this module's resources into typed moko-resources containers, one per resource kind; only
 * the strings container holds an entry, and every other container is empty.
 */
package sk.aldatra.kit.provider.scanning.local

import dev.icerock.moko.resources.AssetResource
import dev.icerock.moko.resources.ColorResource
import dev.icerock.moko.resources.FileResource
import dev.icerock.moko.resources.FontResource
import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.PluralsResource
import dev.icerock.moko.resources.ResourceContainer
import dev.icerock.moko.resources.StringResource

object ProviderScanningLocalMR {
    object fonts : ResourceContainer<FontResource>

    object plurals : ResourceContainer<PluralsResource>

    object images : ResourceContainer<ImageResource>

    object assets : ResourceContainer<AssetResource>

    object strings : ResourceContainer<StringResource> {
        /**
         * Wraps the Android R.string id in a StringResource, so the text is looked up through the
         * moko-resources API.
         */
        val access_to_camera_was_denied_scanning_is_unavailable: StringResource =
            StringResource(resourceId = R.string.access_to_camera_was_denied_scanning_is_unavailable)
    }

    object colors : ResourceContainer<ColorResource>

    object files : ResourceContainer<FileResource>
}
