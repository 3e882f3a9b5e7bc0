/*
 * Resolves a native protocol configuration and streams the outcome of sending FrDrawer commands
 * into the caller's collector, picking the TCP/IP or USB client from the config's mode. Each
 * transport flow runs on that client's IO dispatcher and is retried under its own policy. Errors
 * that remain after retries go to handleFrDrawerError, which emits them as Failure resources
 * instead of throwing. The caller gets success and failure values through one flow.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolMode
import sk.aldatra.kit.tool.common.model.FailureType.NativeProtocol
import sk.aldatra.kit.tool.common.model.Resource

/**
 * Tries to use protocolConfig if provided, otherwise builds one from the remote printer settings.
 */
internal suspend fun FlowCollector<Resource<NativeProtocolResponse.FrDrawer, NativeProtocol>>.emitFrDrawerCommand(
    protocolConfig: NativeProtocolConfig?,
    impl: NativeProtocolClientImpl,
    commands: Array<out String>,
) {
    // combine emits only after all three settings flows have each emitted once, and firstOrNull
    // takes that first value. The result is null only if a flow completes without emitting,
    // because printerOptionToConfig never returns null.
    val config = protocolConfig ?: combine(
        flow = impl.remoteSettingsRepository.printerTypeFlow,
        flow2 = impl.remoteSettingsRepository.printerTypeInterpreterIpFlow,
        flow3 = impl.remoteSettingsRepository.printerTypeInterpreterPortFlow,
        transform = { option, hostname, port -> printerOptionToConfig(option, hostname, port) },
    ).firstOrNull()
    // The shadowing val lets the compiler smart-cast config to non-null in the else branch; the
    // null branch emits one CommunicationError failure and returns normally.
    when (val config = config) {
        null -> {
            val resourceFailure = Resource.Failure<NativeProtocol>(
                NativeProtocol.CommunicationError(
                    "Failed to get protocol config.",
                ),
            )
            emit(resourceFailure)
        }
        else -> {
            when (val mode = config.mode) {
                is NativeProtocolMode.TcpIp -> {
                    // Operator order matters: flowOn moves the upstream send onto the IO
                    // dispatcher, retryWhen re-collects the upstream according to the TCP/IP
                    // policy, and catch sees only errors that outlive the retries.
                    impl.tcpIpNativeProtocolClient.sendFrDrawerCommandAndSavePersist(
                        hostname = mode.hostname,
                        port = mode.port,
                        commands = *commands,
                    )
                    .flowOn(
                        context = impl.tcpIpNativeProtocolClient.ioCoroutineDispatcher,
                    )
                    .retryWhen(
                        predicate = tcpIpRetryPolicy(),
                    )
                    .catch {
                        handleFrDrawerError(
                            e = it,
                        )
                    }
                    .let {
                        // emitAll forwards every value, including failures emitted by the catch
                        // block, into this collector until the flow completes.
                        emitAll(it)
                    }
                }
                // USB mode carries no hostname or port; the pipeline is the same but uses the
                // USB/RS232 client's dispatcher and retry policy.
                NativeProtocolMode.Usb -> {
                    impl.usbRs232NativeProtocolClient.sendFrDrawerCommandAndSavePersist(
                        commands = *commands,
                    )
                    .flowOn(
                        context = impl.usbRs232NativeProtocolClient.ioCoroutineDispatcher,
                    )
                    .retryWhen(
                        predicate = usbRs232RetryPolicy(),
                    )
                    .catch {
                        handleFrDrawerError(
                            e = it,
                        )
                    }
                    .let {
                        emitAll(it)
                    }
                }
            }
        }
    }
}
