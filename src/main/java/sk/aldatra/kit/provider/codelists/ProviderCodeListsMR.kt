/*
 * Groups resources into per-type containers of the moko-resources library. Only the strings
 * container holds entries, and each one wraps an Android string resource id from R.
 */
package sk.aldatra.kit.provider.codelists

import dev.icerock.moko.resources.AssetResource
import dev.icerock.moko.resources.ColorResource
import dev.icerock.moko.resources.FileResource
import dev.icerock.moko.resources.FontResource
import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.PluralsResource
import dev.icerock.moko.resources.ResourceContainer
import dev.icerock.moko.resources.StringResource

internal object ProviderCodeListsMR {
  object files : ResourceContainer<FileResource>

  object images : ResourceContainer<ImageResource>

  object assets : ResourceContainer<AssetResource>

  object plurals : ResourceContainer<PluralsResource>

  /**
   * Each property wraps the R.string id of the same name. If that id is missing from R, the code
   * fails to compile, so these entries must stay in step with the Android string resources.
   */
  object strings : ResourceContainer<StringResource> {
    val cash: StringResource = StringResource(R.string.cash)

    val card: StringResource = StringResource(R.string.card)

    val cards: StringResource = StringResource(R.string.cards)

    val cards_offline: StringResource = StringResource(R.string.cards_offline)

    val cheque: StringResource = StringResource(R.string.cheque)

    val checks: StringResource = StringResource(R.string.checks)

    val daily_closure: StringResource = StringResource(R.string.daily_closure)
  }

  object colors : ResourceContainer<ColorResource>

  object fonts : ResourceContainer<FontResource>
}
