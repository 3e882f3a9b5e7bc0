/*
 * Groups typed resource handles for the app management provider, each wrapping a generated Android
 * R identifier so shared code can reach strings and images through one object. Resources are split
 * by kind into nested containers, and only strings and images hold entries.
 */
package sk.aldatra.kit.provider.appmanagement

import dev.icerock.moko.resources.AssetResource
import dev.icerock.moko.resources.ColorResource
import dev.icerock.moko.resources.FileResource
import dev.icerock.moko.resources.FontResource
import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.PluralsResource
import dev.icerock.moko.resources.ResourceContainer
import dev.icerock.moko.resources.StringResource

object ProviderAppManagementMR {
  /**
   * Holds the install, uninstall and update labels, followed by the notification channel and title
   * texts.
   */
  object strings : ResourceContainer<StringResource> {
    public val provider_appmanagement_install: StringResource =
        StringResource(R.string.provider_appmanagement_install)

    public val provider_appmanagement_uninstall: StringResource =
        StringResource(R.string.provider_appmanagement_uninstall)

    public val provider_appmanagement_update: StringResource =
        StringResource(R.string.provider_appmanagement_update)

    /**
     * The channel id is kept as a string resource next to its display name.
     */
    public val notification_channel_id: StringResource =
        StringResource(R.string.notification_channel_id)

    public val notification_channel_name: StringResource =
        StringResource(R.string.notification_channel_name)

    public val notification_title_downloading_app_packages: StringResource =
        StringResource(R.string.notification_title_downloading_app_packages)
  }

  /**
   * Holds no entries but still implements ResourceContainer for its resource type, as do the other
   * empty containers below.
   */
  object plurals : ResourceContainer<PluralsResource>

  object files : ResourceContainer<FileResource>

  object images : ResourceContainer<ImageResource> {
    public val ic_downloading: ImageResource = ImageResource(R.drawable.ic_downloading)
  }

  object fonts : ResourceContainer<FontResource>

  object colors : ResourceContainer<ColorResource>

  object assets : ResourceContainer<AssetResource>
}
