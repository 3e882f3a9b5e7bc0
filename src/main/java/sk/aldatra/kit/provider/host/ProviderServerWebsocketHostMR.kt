/*
 * Exposes this module's notification title, channel id and channel name strings as moko-resources
 * handles. Each handle wraps an Android R.string id, so shared code can pass it around and resolve
 * the text later. The other resource kinds are declared as empty containers.
 */
package sk.aldatra.kit.provider.host

import dev.icerock.moko.resources.AssetResource
import dev.icerock.moko.resources.ColorResource
import dev.icerock.moko.resources.FileResource
import dev.icerock.moko.resources.FontResource
import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.PluralsResource
import dev.icerock.moko.resources.ResourceContainer
import dev.icerock.moko.resources.StringResource

import sk.aldatra.kit.provider.server.websocket.host.R

public object ProviderServerWebsocketHostMR {
	public object strings : ResourceContainer<StringResource> {
		public val notification_title_websocket: StringResource = StringResource(R.string.notification_title_websocket)
		public val notification_channel_id: StringResource = StringResource(R.string.notification_channel_id)
		public val notification_channel_name: StringResource = StringResource(R.string.notification_channel_name)
	}

	/**
	 * Declared with no entries, like the containers below, so each resource kind is still
	 * addressable even though this module supplies none of that kind.
	 */
	public object plurals : ResourceContainer<PluralsResource>

	public object images : ResourceContainer<ImageResource>

	public object fonts : ResourceContainer<FontResource>

	public object files : ResourceContainer<FileResource>

	public object assets : ResourceContainer<AssetResource>

	public object colors : ResourceContainer<ColorResource>}
