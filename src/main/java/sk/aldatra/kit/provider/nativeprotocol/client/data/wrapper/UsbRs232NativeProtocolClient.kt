package sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper

import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

private const val CHARSET_NAME = "windows-1250"

/**
 * Short commands get 15 seconds and long commands get 2 minutes.
 */
internal val USB_SHORT_COMMAND_TIMEOUT = 15.seconds
internal val USB_LONG_COMMAND_TIMEOUT = 2.minutes
