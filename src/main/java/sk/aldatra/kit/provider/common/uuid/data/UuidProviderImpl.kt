/*
 * Builds UUID strings from the tag, process id, current millisecond and a per-millisecond counter,
 * hashed into a name-based UUID.
 */
package sk.aldatra.kit.provider.common.uuid.data

import kotlinx.datetime.Clock

import sk.aldatra.kit.provider.common.uuid.namedBasedUuid
import sk.aldatra.kit.provider.common.uuid.domain.PidProvider
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider

internal class UuidProviderImpl(
    private val tag: String,
    private var pidProvider: PidProvider,
) : UuidProvider {

    private var lastTime: Long = 0
    private var counter = 0

    /**
     * Synchronized so lastTime and counter are read and updated together.
     */
    @Synchronized
    @Throws(IllegalStateException::class)
    override fun uniqueUuidString(): String {
        val currentTime = Clock.System.now().toEpochMilliseconds()

        // Three calls in millisecond 1000 use counters 0, 1 and 2, so their names differ; a new
        // millisecond resets it to 0.
        if (lastTime == currentTime) {
            counter++
        } else {
            lastTime = currentTime
            counter = 0
        }

        // This check comes after the counter update, so a failing call still moves the counter on.
        val pidNotNull = checkNotNull(pidProvider.pid) {
            "UUID provider is not initialized or PID is null."
        }

        return namedBasedUuid("$tag-$pidNotNull-$currentTime-$counter")
    }

}
