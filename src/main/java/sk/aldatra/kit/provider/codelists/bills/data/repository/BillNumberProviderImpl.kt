/*
 * Issues bill numbers at most once per epoch second. Calls are serialized by a mutex. A caller
 * that lands in the same second as the previous number waits one second and tries again. The
 * number joins the PID from PidProvider with the elapsed seconds, and the result carries the
 * instant that was used. The last used second is held only in memory.
 */
package sk.aldatra.kit.provider.codelists.bills.data.repository

import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillNumberProvider
import sk.aldatra.kit.provider.codelists.bills.domain.repository.UniqueNumberData
import sk.aldatra.kit.provider.common.uuid.domain.PidProvider
import kotlin.time.Duration.Companion.seconds

internal class BillNumberProviderImpl(
    private val pidProvider: PidProvider,
) : BillNumberProvider {
    /**
     * Makes the read, compare and update of lastEpochSeconds atomic across coroutines. Without it,
     * two callers could read the same second and build equal numbers.
     */
    private val mutex = Mutex()
    private var lastEpochSeconds: Long? = null

    override suspend fun uniqueNumber(): UniqueNumberData {
        mutex.withLock {
            while (true) {
                val now = Clock.System.now()
                val seconds = now.epochSeconds

                // The check tests only for inequality, so a clock that moves backwards still
                // issues at once. For example, with last 100, now 100 waits, and now 101 issues.
                if (lastEpochSeconds == null || seconds != lastEpochSeconds) {
                    lastEpochSeconds = seconds

                    // lastEpochSeconds is already updated here, so a call that fails on a null PID
                    // still uses up that second.
                    val pid = pidProvider.pid ?: error("PID is null.")

                    return UniqueNumberData(
                        number = generateUniqueNumber(pid = pid, seconds = seconds),
                        instant = now,
                    )
                } else {
                    // The wait happens while the lock is held, so other callers queue behind this
                    // one.
                    delay(1.seconds)
                }
            }

            //unreachable
        }
    }

    /**
     * Generates unique number from "00", the PID after its first dash with dashes removed,
     * and the seconds since 2010-01-01 UTC padded to 9 digits.
     */
    private fun generateUniqueNumber(pid: String, seconds: Long): String {
        // For example, "ab-cd-ef" becomes "cdef".
        val cutUuId = pid.substringAfter(delimiter = "-").replace("-", "")

        val startOfYear = LocalDateTime(2010, 1, 1, 0, 0)
        val startOfYearEpochSeconds = startOfYear.toInstant(TimeZone.UTC).epochSeconds

        val secondsSinceStartOfYear = seconds - startOfYearEpochSeconds

        // padStart only adds zeros and never truncates. A value of 5 becomes "000000005", while a
        // value longer than nine digits is kept whole.
        val secondsString = secondsSinceStartOfYear.toString().padStart(9, '0')

        val fillString = "00"

        return "$fillString$cutUuId$secondsString"
    }
}
