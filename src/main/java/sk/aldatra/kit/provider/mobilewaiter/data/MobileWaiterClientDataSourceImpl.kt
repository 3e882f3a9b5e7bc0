package sk.aldatra.kit.provider.mobilewaiter.data

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Two seconds, held as a Duration so the unit stays explicit.
 */
private val TIMEOUT: Duration = 2.toDuration(DurationUnit.SECONDS)
