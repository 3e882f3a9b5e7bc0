/*
 * Sends print commands for a local image over TCP/IP or USB and pushes the outcome into the
 * caller's collector as Resource values. A config passed in is used as is. Otherwise one is built
 * from the first combined value of three remote-setting flows. The config's mode picks the client
 * and the matching send, retry and catch helpers. They are chained as: send on the client's IO
 * dispatcher, then retry, then error mapping.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolMode
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

/**
 * A null protocolConfig means the settings repository is read again on every invoke.
 */
class SendFtPrintLocalImageCommandFlow(
    private val protocolConfig: NativeProtocolConfig?,
    private val impl: NativeProtocolClientImpl,
    private vararg val commands: String
) {

    suspend operator fun invoke(
        collector: FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>
    ) {
        // firstOrNull waits until all three settings flows have emitted once, then takes the first
        // combined value. It yields null if a flow completes before that or if the combiner
        // returns null.
        val config: NativeProtocolConfig = protocolConfig ?: combine(
            impl.remoteSettingsRepository.printerTypeFlow,
            impl.remoteSettingsRepository.printerTypeInterpreterIpFlow,
            impl.remoteSettingsRepository.printerTypeInterpreterPortFlow,
            SendFtPrintLocalImageCommandConfigCombiner()
        ).firstOrNull() ?: run {
            collector.emit(
                Resource.Failure(
                    FailureType.NativeProtocol.CommunicationError(
                        "Failed to get protocol config."
                    )
                )
            )
            // Returning here ends invoke after the single failure, so no send is attempted.
            return
        }
        when (val mode = config.mode) {
            is NativeProtocolMode.TcpIp -> {
                val client = impl.tcpIpNativeProtocolClient
                val send = SendFtPrintLocalImageCommandTcpIpSend(client, mode.hostname, mode.port, *commands)
                // emitAll suspends until the send flow completes, so invoke returns only after the
                // send and any retries have finished.
                collector.emitAll(
                    flow<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>> {
                        // flowOn moves only this block to the IO dispatcher. retryWhen re-collects
                        // it, so each retry reruns the whole send, and catch maps whatever the
                        // retry helper lets through.
                        send(this)
                    }.flowOn(client.ioCoroutineDispatcher)
                        .retryWhen { cause, attempt ->
                            SendFtPrintLocalImageCommandTcpIpRetry()(this, cause, attempt)
                        }
                        .catch { e ->
                            SendFtPrintLocalImageCommandTcpIpCatch()(this, e)
                        }
                )
            }
            NativeProtocolMode.Usb -> {
                val client = impl.usbRs232NativeProtocolClient
                val send = SendFtPrintLocalImageCommandUsbSend(client, *commands)
                collector.emitAll(
                    flow<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>> {
                        send(this)
                    }.flowOn(client.ioCoroutineDispatcher)
                        .retryWhen { cause, attempt ->
                            SendFtPrintLocalImageCommandUsbRetry()(this, cause, attempt)
                        }
                        .catch { e ->
                            SendFtPrintLocalImageCommandUsbCatch()(this, e)
                        }
                )
            }
        }
    }
}
