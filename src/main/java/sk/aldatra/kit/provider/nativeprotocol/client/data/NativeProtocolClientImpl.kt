/*
 * Turns each native-protocol request into one or more command strings and returns a cold Flow that
 * sends them only when it is collected, and again on every new collection. Every public method
 * ends in the private inline sendCommands. At collection time it takes an explicit
 * NativeProtocolConfig or builds one from an integer-list remote setting. It then picks the TCP/IP
 * or USB/RS-232 wrapper by the config's type, sends the commands with the reified response class
 * and emits the outcome as one Resource. The continuous scan flow also sends a close command when
 * its collector is cancelled, and continuousScanInProgress is cleared both then and by the close
 * method.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.withContext
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolPrinterType
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolTransportType
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

/**
 * Holds no connection itself; the settings repository and both transport wrappers are injected,
 * and continuousScanInProgress is the only mutable field.
 */
internal class NativeProtocolClientImpl(
    private val remoteSettingsRepository: RemoteSettingsRepository,
    private val tcpIpNativeProtocolClient: TcpIpNativeProtocolClient,
    private val usbRs232NativeProtocolClient: UsbRs232NativeProtocolClient
) : NativeProtocolClient {

    /**
     * Cleared to false when a continuous scan flow completes by any path, and whenever
     * sendFtScanCloseCommand is called.
     */
    private var continuousScanInProgress = false

    @Synchronized
    override fun sendFrInfoCommand() = sendCommands<NativeProtocolResponse.FrInfo>(
        commands = arrayOf(NativeProtocolCommand.FrInfo.command)
    )

    /**
     * Like the other fixed queries, this sends one constant command, and the generic argument
     * decides the response class that the wrapper is asked to parse.
     */
    override fun sendFrStatCommand() = sendCommands<NativeProtocolResponse.FrStat>(
        commands = arrayOf(NativeProtocolCommand.FrStat.command)
    )

    override fun sendFtDocInfoCommand() = sendCommands<NativeProtocolResponse.FtDocInfo>(
        commands = arrayOf(NativeProtocolCommand.FtDocInfo.command)
    )

    override fun sendFrDrawerCommand() = sendCommands<NativeProtocolResponse.FrDrawer>(
        commands = arrayOf(NativeProtocolCommand.FrDrawer.command)
    )

    override fun sendFrVatInfoCommand() = sendCommands<NativeProtocolResponse.FrVatInfo>(
        commands = arrayOf(NativeProtocolCommand.FrVatInfo.command)
    )

    override fun sendFtErrUidCommand() = sendCommands<NativeProtocolResponse.FtErrUid>(
        commands = arrayOf(NativeProtocolCommand.FtErrUid.command)
    )

    /**
     * The scanner type's value is appended straight after the FtScanRead prefix, with no
     * separator.
     */
    override fun sendFtScanCommand(
        scannerType: NativeProtocolCommand.FtScan.ScannerType
    ): Flow<Resource<NativeProtocolResponse.FtScanRead, FailureType.NativeProtocol>> =
        sendCommands<NativeProtocolResponse.FtScanRead>(
            commands = arrayOf(NativeProtocolCommand.FtScanRead.command + scannerType.value)
        )

    /**
     * The outer flow builds a fresh open flow on every collection, so each collection gets its own
     * completion handler.
     */
    override fun sendFtScanContinuousCommands(scannerType: NativeProtocolCommand.FtScan.ScannerType): Flow<Resource<NativeProtocolResponse.FtScanResult, FailureType.NativeProtocol>> =
        flow {
            // onCompletion gets null on normal end, the exception on failure and a
            // CancellationException on cancellation, so the close command is sent only when the
            // collector stops the scan early.
            val openResource =
                sendCommands<NativeProtocolResponse.FtScanResult>(
                    commands = arrayOf(NativeProtocolCommand.FtScanOpen.command + scannerType.value)
                ).onCompletion {
                    // on cancellation the continuous barcode scan reader is closed
                    if (it is CancellationException) {
                        // The collecting coroutine is already cancelled here, so without
                        // NonCancellable the suspending close flow would throw
                        // CancellationException before the command went out.
                        withContext(NonCancellable) {
                            sendFtScanClose()
                        }
                    }
                    // Runs on every completion path, after the close request when there was one.
                    continuousScanInProgress = false
                }
            // Each Resource from the open flow is passed to the caller unchanged.
            openResource.collect { response ->
                emit(response)
            }
        }

    /**
     * The flag is cleared when this method is called, not when the returned flow is collected and
     * the close command is actually sent.
     */
    override fun sendFtScanCloseCommand() =
        sendCommands<NativeProtocolResponse.FtScanClose>(
            commands = arrayOf(NativeProtocolCommand.FtScanClose.command)
        ).also {
            // stops the continuous barcode scan
            continuousScanInProgress = false
        }

    override fun sendFrPrinterTypesCommand() = sendCommands<NativeProtocolResponse.FrPrinterTypes>(
        commands = arrayOf(NativeProtocolCommand.FrPrinterTypes.command)
    )

    /**
     * Collects the close flow because building it alone sends nothing; used from the scan flow's
     * cancellation path.
     */
    private suspend fun sendFtScanClose() {
        sendCommands<NativeProtocolResponse.FtScanClose>(
            commands = arrayOf(NativeProtocolCommand.FtScanClose.command)
        ).collect {
            // the response is ignored
        }
    }

    override fun sendFtPrintLocalImageCommand(
        path: String,
        printerType: NativeProtocolPrinterType?,
    ): Flow<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>> {
        // Built when the method is called; for path "/a.png" and a printer with id 2 the command
        // is the prefix followed by "/a.png;2", and a null printer drops ";2".
        val command = buildString {
            append(NativeProtocolCommand.FtPrintLocalImage.command + path)
            printerType?.let { printerType ->
                append(";${printerType.id}")
            }
        }
        return sendCommands<NativeProtocolResponse.General>(
            commands = arrayOf(command)
        )
    }

    override fun sendFtCardInfoCommand(uuid: String) =
        sendCommands<NativeProtocolResponse.FtCardInfo>(
            commands = arrayOf(NativeProtocolCommand.FtCardInfo.command + uuid)
        )

    override fun sendFtEkasaStateCommand() = sendCommands<NativeProtocolResponse.FtEkasaState>(
        commands = arrayOf(NativeProtocolCommand.FtEkasaState.command)
    )

    override fun sendCardPaymentPurchaseCommand(
        uuid: String,
        amount: Double,
        variableSymbol: String?,
        printerType: NativeProtocolPrinterType?
    ): Flow<Resource<NativeProtocolResponse.FtCardInfo.Purchase, FailureType.NativeProtocol>> = flow {
        // Built inside the flow, so it is rebuilt on each collection. The fields are separated by
        // ";": uuid, amount, variable symbol (empty when null) and an optional printer id.
        val command = buildString {
            append(NativeProtocolCommand.FtCardStart.command + uuid)
            // The amount is formatted by Double.toString, so 12.5 gives "12.5", 10.0 gives "10.0"
            // and 10000000.0 gives "1.0E7". A null symbol and null printer leave a trailing empty
            // field, as in uuid + ";12.5;".
            append(";$amount;${variableSymbol.orEmpty()}")
            printerType?.let { printerType ->
                append(";${printerType.id}")
            }
        }
        // emitAll forwards the single Resource produced by sendCommands.
        emitAll(
            sendCommands<NativeProtocolResponse.FtCardInfo.Purchase>(
                commands = arrayOf(command)
            )
        )
    }

    override fun sendCardPaymentCancelLastCommand(
        uuid: String,
        amount: Double,
        printerType: NativeProtocolPrinterType?
    ): Flow<Resource<NativeProtocolResponse.FtCardInfo.Reversal, FailureType.NativeProtocol>> = flow {
        // Unlike the purchase, there is no variable symbol field: amount 5.0 with a null printer
        // gives the prefix + uuid + ";5.0".
        val command = buildString {
            append(NativeProtocolCommand.FtCardCancelLast.command + uuid)
            append(";$amount")
            printerType?.let { printerType ->
                append(";${printerType.id}")
            }
        }
        emitAll(
            sendCommands<NativeProtocolResponse.FtCardInfo.Reversal>(
                commands = arrayOf(command)
            )
        )
    }

    /**
     * Routed through sendCommandsWithGeneralResponse, so the array is copied and the flow is built
     * under the lock.
     */
    override fun sendFiscalProviderUnblockCommand() = sendCommandsWithGeneralResponse(
        commands = arrayOf(
            NativeProtocolCommand.FxEkasaUnblock.command
        )
    )

    /**
     * The caller supplies the whole FsGps command, and only its command string is sent.
     */
    override fun sendFiscalLocationCommand(command: NativeProtocolCommand.FsGps): Flow<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>> =
        sendCommands<NativeProtocolResponse.General>(
            commands = arrayOf(command.command)
        )

    override fun sendEnableAutomaticClosureCommand(): Flow<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>> =
        sendCommands<NativeProtocolResponse.General>(
            commands = arrayOf(NativeProtocolCommand.FsLoc.EnableAutomaticClosure.command)
        )

    /**
     * This is the only method that passes its own config, so the remote setting is not read here.
     * copyOf keeps later changes to the caller's array from reaching the commands sent at
     * collection time.
     */
    override fun sendOrderPrintCommands(
        commands: Array<String>,
        protocolConfig: NativeProtocolConfig
    ): Flow<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>> =
        sendCommands<NativeProtocolResponse.General>(
            commands = commands.copyOf(),
            protocolConfig = protocolConfig
        )

    /**
     * The three ...WithXResponse methods differ only in their declared return type, which the
     * compiler uses to infer the reified T of sendCommands.
     */
    @Synchronized
    override fun sendCommandsWithRawResponse(
        commands: Array<String>,
    ): Flow<Resource<NativeProtocolResponse.Raw, FailureType.NativeProtocol>> =
        sendCommands(
            commands = commands.copyOf()
        )

    @Synchronized
    override fun sendCommandsWithCodeResponse(
        commands: Array<String>,
    ): Flow<Resource<NativeProtocolResponse.Code, FailureType.NativeProtocol>> =
        sendCommands(
            commands = commands.copyOf()
        )

    @Synchronized
    override fun sendCommandsWithGeneralResponse(
        commands: Array<String>,
    ): Flow<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>> =
        sendCommands(
            commands = commands.copyOf()
        )

    /**
     * Inline with reified T so that T::class can reach the wrapper. Without a config, every entry
     * of the setting must parse as an Int. The first entry indexes
     * NativeProtocolTransportType.entries and the second is the maximum wait in seconds. A
     * rejected setting makes error throw IllegalStateException into the collector, while a list
     * that is too short or an out-of-range first value throws from indexing instead.
     */
    private inline fun <reified T : NativeProtocolResponse> sendCommands(
        commands: Array<String>,
        protocolConfig: NativeProtocolConfig? = null
    ): Flow<Resource<T, FailureType.NativeProtocol>> =
        flow {
            // without an explicit config, the connection parameters are read from the remote settings
            val nativeProtocolConfig = protocolConfig
                ?: remoteSettingsRepository.getStringList(
                    key = RemoteSettingKey.PROVIDER_NATIVE_PROTOCOL_CONNECTION_INFO
                ).safeReceiveIf { it.map { it.toIntOrNull() }.containsOnly { it != null } }
                    ?.let { parameters ->
                        val type = NativeProtocolTransportType.entries[parameters[0].toInt()]
                        when (type) {
                            NativeProtocolTransportType.TCP -> {
                                // TCP reads only the first two entries; any further entries are
                                // ignored.
                                NativeProtocolConfig.TcpIp(
                                    maxWaitingTimeSeconds = parameters[1].toInt()
                                )
                            }

                            NativeProtocolTransportType.USB -> {
                                // With the USB entry's index first, followed by 30, 3 and 9600,
                                // the config gets a 30-second wait, COM port 3 and speed 9600.
                                NativeProtocolConfig.UsbRs232(
                                    maxWaitingTimeSeconds = parameters[1].toInt(),
                                    comPort = parameters[2].toInt(),
                                    speed = parameters[3].toInt()
                                )
                            }
                        }
                    }
                ?: error("Error while reading native protocol provider type and configuration parameters!")

            // The config's type alone selects the wrapper, and the config is passed on so the
            // wrapper gets the wait time and port settings.
            val nativeProtocolClient = when (nativeProtocolConfig) {
                is NativeProtocolConfig.TcpIp -> {
                    tcpIpNativeProtocolClient
                }

                is NativeProtocolConfig.UsbRs232 -> {
                    usbRs232NativeProtocolClient
                }
            }

            // The wrapper returns one Resource, so each collection emits exactly one value. The
            // errorThrowable lambda builds a RuntimeException that names the error's class and its
            // raw response and keeps its throwable as the cause.
            nativeProtocolClient.sendCommands(
                commands = commands,
                protocolConfig = nativeProtocolConfig,
                responseType = T::class
            ).also { result ->
                val response = result.orNullOrThrow(
                    errorThrowable = {
                        RuntimeException("Error while parsing native protocol ${it::class.simpleName} response ${it.rawResponse}!", it.throwable)
                    }
                )

                // Rewraps the wrapper's result so the emitted Resource carries T as its success
                // type.
                emit(
                    when (result) {
                        is Resource.Success -> {
                            @Suppress("USELESS_CAST")
                            Resource.Success(
                                response as T
                            )
                        }

                        is Resource.Failure -> {
                            // Only the failure type is carried over into the new Failure.
                            Resource.Failure(result.type)
                        }

                        // Loading is a single object and passes through unchanged.
                        Resource.Loading -> Resource.Loading
                    }
                )
            }
        }
}
