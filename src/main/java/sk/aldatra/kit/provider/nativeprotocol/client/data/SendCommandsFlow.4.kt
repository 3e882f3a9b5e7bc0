/*
 * Resolves the connection config for one batch of commands and forwards the chosen transport's
 * result stream into the caller's collector. An explicit config wins. Otherwise the first combined
 * value of the three remote-settings flows is turned into one, and a missing config becomes a
 * single CommunicationError failure. The mode then picks the TCP/IP or USB client. That client's
 * command flow runs on its I/O dispatcher, is retried under that transport's policy, and has any
 * remaining error turned into a failure resource.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolMode
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal class SendCommandsFlow(
    private val protocolConfig: NativeProtocolConfig?,
    private val impl: NativeProtocolClientImpl,
    private vararg val commands: String
) {

    suspend fun invoke(
        collector: FlowCollector<Resource<*>>
    ) {
        // Without an explicit config, build one from the remote settings.
        val config = protocolConfig ?: combine(
            impl.remoteSettingsRepository.printerTypeFlow,
            impl.remoteSettingsRepository.printerTypeInterpreterIpFlow,
            impl.remoteSettingsRepository.printerTypeInterpreterPortFlow,
            transform = FinalProtocolConfig()
        ).firstOrNull()

        if (config == null) {
            collector.emit(
                Resource.Failure(
                    type = FailureType.NativeProtocol.CommunicationError(
                        extraInfo = "Failed to get protocol config."
                    )
                )
            )
            // Returning here means the collector receives exactly this one failure and no
            // transport is contacted.
            return
        }

        when (val mode = config.mode) {
            is NativeProtocolMode.TcpIp -> {
                with(impl.tcpIpNativeProtocolClient) {
                    // retryWhen sits before catch, so each error first gets a retry decision and
                    // only the error that ends retrying reaches the catch handler. emitAll
                    // suspends until the whole stream completes.
                    return collector.emitAll(
                        flow(
                            TcpIpCommandsFlow(
                                tcpIpNativeProtocolClient = this,
                                hostname = mode.hostname,
                                port = mode.port,
                                commands = commands,
                            )
                        )
                            // Run the upstream on the client's I/O dispatcher.
                            .flowOn(ioCoroutineDispatcher)
                            .retryWhen(TcpIpRetryPolicy())
                            .catch(TcpIpCatchHandler())
                    )
                }
            }

            NativeProtocolMode.Usb -> {
                with(impl.usbRs232NativeProtocolClient) {
                    // Uses the same operator order as the TCP/IP branch, with USB-specific retry
                    // and error mapping.
                    return collector.emitAll(
                        flow(
                            UsbCommandsFlow(
                                usbRs232NativeProtocolClient = this,
                                commands = commands,
                            )
                        )
                            // Run the upstream on the client's I/O dispatcher.
                            .flowOn(ioCoroutineDispatcher)
                            .retryWhen(UsbRetryPolicy())
                            .catch(UsbCatchHandler())
                    )
                }
            }

        }
    }
}
