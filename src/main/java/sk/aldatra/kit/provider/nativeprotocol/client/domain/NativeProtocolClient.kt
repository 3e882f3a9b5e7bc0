/*
 * Declares the contract for talking to the device over the native protocol. Every request returns
 * a Flow of Resource that carries either a parsed NativeProtocolResponse subtype or a
 * FailureType.NativeProtocol. The three sendCommandsWith*Response methods take raw command strings
 * and differ only in how the reply is parsed; the sendCommands extension picks among them by
 * response type. The other methods take only the arguments their request needs and fix the
 * response type, so callers pass no command strings. The DI module binds this interface to
 * NativeProtocolClientImpl, which holds both the TCP/IP and USB RS-232 transports and the remote
 * settings repository.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.domain

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolPrinterType
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

interface NativeProtocolClient {

    /**
     * Each array element is one command string, and the reply is parsed as a Code response.
     */
    fun sendCommandsWithCodeResponse(
        commands: Array<String>,
    ): Flow<Resource<NativeProtocolResponse.Code, FailureType.NativeProtocol>>

    fun sendCommandsWithRawResponse(
        commands: Array<String>,
    ): Flow<Resource<NativeProtocolResponse.Raw, FailureType.NativeProtocol>>

    fun sendCommandsWithGeneralResponse(
        commands: Array<String>,
    ): Flow<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>

    fun sendFrInfoCommand(): Flow<Resource<NativeProtocolResponse.FrInfo, FailureType.NativeProtocol>>

    fun sendFrDrawerCommand(): Flow<Resource<NativeProtocolResponse.FrDrawer, FailureType.NativeProtocol>>

    fun sendFtCardInfoCommand(
        uuid: String,
    ): Flow<Resource<NativeProtocolResponse.FtCardInfo, FailureType.NativeProtocol>>

    fun sendFtDocInfoCommand(): Flow<Resource<NativeProtocolResponse.FtDocInfo, FailureType.NativeProtocol>>

    fun sendFtErrUidCommand(): Flow<Resource<NativeProtocolResponse.FtErrUid, FailureType.NativeProtocol>>

    /**
     * Defaults to the back camera when no scanner type is given, and yields an FtScanRead result,
     * unlike the continuous variant below.
     */
    fun sendFtScanCommand(
        scannerType: NativeProtocolCommand.FtScan.ScannerType = NativeProtocolCommand.FtScan.ScannerType.BACK_CAMERA
    ): Flow<Resource<NativeProtocolResponse.FtScanRead, FailureType.NativeProtocol>>

    fun sendFrStatCommand(): Flow<Resource<NativeProtocolResponse.FrStat, FailureType.NativeProtocol>>

    /**
     * Uses the same default scanner as sendFtScanCommand, but the Flow is typed with FtScanResult
     * instead of FtScanRead.
     */
    fun sendFtScanContinuousCommands(
        scannerType: NativeProtocolCommand.FtScan.ScannerType = NativeProtocolCommand.FtScan.ScannerType.BACK_CAMERA
    ): Flow<Resource<NativeProtocolResponse.FtScanResult, FailureType.NativeProtocol>>

    fun sendFrPrinterTypesCommand(): Flow<Resource<NativeProtocolResponse.FrPrinterTypes, FailureType.NativeProtocol>>

    fun sendFrVatInfoCommand(): Flow<Resource<NativeProtocolResponse.FrVatInfo, FailureType.NativeProtocol>>

    fun sendFiscalLocationCommand(
        command: NativeProtocolCommand.FsGps,
    ): Flow<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>

    /**
     * Unlike the plain command methods, this takes a NativeProtocolConfig along with the command
     * strings.
     */
    fun sendOrderPrintCommands(
        commands: Array<String>,
        protocolConfig: NativeProtocolConfig,
    ): Flow<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>

    /**
     * printerType defaults to null, as it does in both card payment methods below.
     */
    fun sendFtPrintLocalImageCommand(
        path: String,
        printerType: NativeProtocolPrinterType? = null,
    ): Flow<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>

    fun sendFtScanCloseCommand(): Flow<Resource<NativeProtocolResponse.FtScanClose, FailureType.NativeProtocol>>

    fun sendFiscalProviderUnblockCommand(): Flow<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>

    /**
     * Typed by the Reversal subtype of FtCardInfo, so callers get the narrowed response without
     * casting.
     */
    fun sendCardPaymentCancelLastCommand(
        uuid: String,
        amount: Double,
        printerType: NativeProtocolPrinterType? = null,
    ): Flow<Resource<NativeProtocolResponse.FtCardInfo.Reversal, FailureType.NativeProtocol>>

    fun sendFtEkasaStateCommand(): Flow<Resource<NativeProtocolResponse.FtEkasaState, FailureType.NativeProtocol>>

    fun sendEnableAutomaticClosureCommand(): Flow<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>

    /**
     * variableSymbol and printerType are optional and default to null, and the result is narrowed
     * to FtCardInfo.Purchase.
     */
    fun sendCardPaymentPurchaseCommand(
        uuid: String,
        amount: Double,
        variableSymbol: String? = null,
        printerType: NativeProtocolPrinterType? = null,
    ): Flow<Resource<NativeProtocolResponse.FtCardInfo.Purchase, FailureType.NativeProtocol>>
}
