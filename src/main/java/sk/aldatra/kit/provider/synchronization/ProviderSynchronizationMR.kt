/*
 * Groups this synchronization module's resources into moko-resources containers, one nested object
 * per resource kind, so shared code can refer to them as typed values such as StringResource. Only
 * the strings container holds entries, and each entry wraps an Android string resource id from R.
 * The image, font, asset, file, plural and color containers are declared with no members.
 */
package sk.aldatra.kit.provider.synchronization

import dev.icerock.moko.resources.AssetResource
import dev.icerock.moko.resources.ColorResource
import dev.icerock.moko.resources.FileResource
import dev.icerock.moko.resources.FontResource
import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.PluralsResource
import dev.icerock.moko.resources.ResourceContainer
import dev.icerock.moko.resources.StringResource

object ProviderSynchronizationMR {

    object strings: ResourceContainer<StringResource> {
        /**
         * Each entry is created once, when the strings object is first accessed.
         */
        val synchronization: StringResource = StringResource(R.string.synchronization)

        val data_synchronization_service: StringResource =
            StringResource(R.string.data_synchronization_service)

        val synchronization_completed_successfully: StringResource =
            StringResource(R.string.synchronization_completed_successfully)

        val discount: StringResource = StringResource(R.string.discount)

        val bill_discount: StringResource = StringResource(R.string.bill_discount)
    }

    object images : ResourceContainer<ImageResource>

    object fonts : ResourceContainer<FontResource>

    object assets : ResourceContainer<AssetResource>

    object files : ResourceContainer<FileResource>

    object plurals : ResourceContainer<PluralsResource>

    object colors : ResourceContainer<ColorResource>
}
