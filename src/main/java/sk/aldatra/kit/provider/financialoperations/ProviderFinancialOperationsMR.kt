/*
 * Typed resource holder in the moko-resources style for this module. Only the strings container
 * has an entry, and the other six containers are empty. Callers reach Android resources through
 * these objects instead of R.
 */
package sk.aldatra.kit.provider.financialoperations

import dev.icerock.moko.resources.AssetResource
import dev.icerock.moko.resources.ColorResource
import dev.icerock.moko.resources.FileResource
import dev.icerock.moko.resources.FontResource
import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.PluralsResource
import dev.icerock.moko.resources.ResourceContainer
import dev.icerock.moko.resources.StringResource

object ProviderFinancialOperationsMR {
    object assets : ResourceContainer<AssetResource>

    object colors : ResourceContainer<ColorResource>

    object files : ResourceContainer<FileResource>

    object fonts : ResourceContainer<FontResource>

    object images : ResourceContainer<ImageResource>

    object plurals : ResourceContainer<PluralsResource>

    object strings : ResourceContainer<StringResource> {
        /**
         * Wraps the Android string id so that shared code can resolve it through StringResource.
         */
        val payment_of_invoice_no_x: StringResource = StringResource(
            R.string.payment_of_invoice_no_x
        )
    }
}
