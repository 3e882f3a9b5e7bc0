/*
 * Stores two synchronization markers in the local settings repository: the last upload instant,
 * kept as ISO-8601 text, and the last portal timestamp, kept as a Long.
 */
package sk.aldatra.kit.provider.synchronization.settings.data

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository

private const val LAST_UPLOADED_AT_UTC = "last_uploaded_at_utc"
private const val LAST_PORTAL_TIMESTAMP = "last_portal_timestamp"

/**
 * Reads only the first value of the flow, and an absent or null value yields defaultValue, which
 * is epoch zero unless the caller passes one.
 */
suspend fun LocalSettingsRepository.getLastUploadedAtUtc(defaultValue: Instant = Instant.fromEpochMilliseconds(0)): Instant =
    getStringFlow(LAST_UPLOADED_AT_UTC).firstOrNull()?.let {
        // Instant.parse throws on text that is not ISO-8601, so a malformed stored value fails the
        // read instead of falling back to the default.
        Instant.parse(it)
    } ?: defaultValue

suspend fun LocalSettingsRepository.setLastUploadedAtUtc(uploadAtUtc: Instant) =
    putOrRemove(
        key = LAST_UPLOADED_AT_UTC,
        value = uploadAtUtc.toString(),
    )

suspend fun LocalSettingsRepository.getLastPortalTimestamp(defaultValue: Long = 0L): Long =
    getLongFlow(LAST_PORTAL_TIMESTAMP).firstOrNull() ?: defaultValue

suspend fun LocalSettingsRepository.setLastPortalTimestamp(timestamp: Long) =
    putOrRemove(
        key = LAST_PORTAL_TIMESTAMP,
        value = timestamp,
    )
