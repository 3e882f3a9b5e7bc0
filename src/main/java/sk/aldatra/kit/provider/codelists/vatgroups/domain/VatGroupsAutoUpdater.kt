/*
 * Re-runs VAT group synchronization whenever the configured interpreter ip or port changes and the
 * new value has settled. The two flows are paired and deduplicated. The first pair is dropped, so
 * the value present at startup does not trigger a sync. The pipeline is built and launched in init
 * and runs in the given scope until that scope is cancelled.
 */
package sk.aldatra.kit.provider.codelists.vatgroups.domain

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Debounce window in milliseconds: a new ip/port pair starts a sync only after 4000 ms pass
 * without a further change.
 */
private const val IP_ADDRESS_CHANGE_DELAY = 4_000L

class VatGroupsAutoUpdater(
    ioCoroutineScope: CoroutineScope,
    remoteSettingsRepository: RemoteSettingsRepository,
    private val vatGroupsRepository: VatGroupsRepository
) {

    private val log by lazy { Logging("VatGroupsAutoUpdater") }

    init {
        // combine emits a new pair whenever either flow emits, pairing it with the other flow's
        // latest value.
        remoteSettingsRepository.printerTypeInterpreterIpFlow.combine(
            remoteSettingsRepository.printerTypeInterpreterPortFlow
        ) { ip, port ->
            return@combine ip to port
        }.onStart {
            log { Event.Info.Verbose("VatGroupsAutoUpdater started...") }
        }.distinctUntilChanged().drop(1).debounce(IP_ADDRESS_CHANGE_DELAY).flatMapLatest { (ip, port) ->
            log { Event.Info.Verbose("IP address changed to: $ip:$port") }
            // flatMapLatest cancels a sync still running when a newer pair arrives.
            vatGroupsRepository.synchronize().onStart {
                log { Event.Info.Verbose("VAT sync started...") }
            }.onCompletion { cause ->
                log { Event.Info.Verbose("VAT sync completed: $cause") }
            }.onEach { resource ->
                if (resource is Resource.Failure) {
                    // Throwing turns a Failure resource into an exception that retry can see. That
                    // allows up to two retries, each after a 2-second delay, so three attempts in
                    // all. catch then logs the final error, and the outer collection keeps running
                    // for later changes.
                    error("Unable to sync VAT - ${resource.type}.")
                }
            }.retry(retries = 2, predicate = {
                log { Event.Info.Verbose("Retrying VAT sync...") }
                delay(2.seconds)
                true
            }).catch { cause ->
                log { Event.Error.Critical("VAT sync failed: ${cause.message}") }
            }
        }.launchIn(ioCoroutineScope)
    }

}
