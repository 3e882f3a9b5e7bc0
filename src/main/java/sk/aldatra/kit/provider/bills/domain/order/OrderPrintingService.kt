package sk.aldatra.kit.provider.bills.domain.order

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Thirty-second printing limit, shared only within this module because it is internal.
 */
internal val PRINTING_TIME_OUT_LIMIT = 30.toDuration(DurationUnit.SECONDS)
