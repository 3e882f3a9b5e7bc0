/*
 * Sends a sequence of native protocol command strings to a USB RS-232 device and turns the first
 * usable reply into a success result for the flow. The collector sees Loading first. Then, under
 * the client's mutex, the device is connected within a time limit, the commands are logged, and
 * they are written one at a time. Each raw reply goes through processRawResponse, and the outcome
 * is checked and mapped to a response object. The Success resource is logged and emitted only
 * after the lock is released.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import java.nio.charset.Charset

import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

import sk.aldatra.kit.provider.nativeprotocol.client.CONNECTION_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.checkErrorResponseCode
import sk.aldatra.kit.provider.nativeprotocol.client.log
import sk.aldatra.kit.provider.nativeprotocol.client.processRawResponse
import sk.aldatra.kit.provider.nativeprotocol.client.toNativeProtocolCommandData
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.data.usb.UsbSerialDeviceUtils
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.USB_LONG_COMMAND_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.USB_SHORT_COMMAND_TIMEOUT
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolResponseCode
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

/**
 * Sends the commands in order under the client's lock until one of them yields a response,
 * then emits the parsed [NativeProtocolResponse.General] result.
 */
internal suspend fun FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>>.sendFtScanCloseCommands(
  client: UsbRs232NativeProtocolClient,
  commands: Array<String>,
) {
  // Emitted before waiting on the mutex, so collectors see Loading even while another call holds
  // the client.
  emit(Resource.Loading)

  // Holding the mutex across connecting, every write and parsing keeps another call on the same
  // client from interleaving its bytes with these commands.
  client.mutex.withLock {
    // Only connecting is bounded by CONNECTION_TIMEOUT; if that limit runs out, withTimeout throws
    // and no command is sent.
    withTimeout(CONNECTION_TIMEOUT) {
      connectUsbDevice(client)
    }.let { device ->
      client.log(CommandsLogMessage(commands))

      // Stops at the first command whose processed reply is non-null, so later commands are not
      // sent; if every reply yields null, the ERROR_COMMUNICATION code is used instead.
      commands.firstNotNullOfOrNull { command ->
        val data = command.toNativeProtocolCommandData()

        // Reply bytes are decoded as windows-1250 and handed over together with the full command
        // list and the command just sent.
        processRawResponse(
          raw = UsbSerialDeviceUtils.writeAndRead(
            device = device,
            data = data,
            timeout = when (command) {
              // FtClose and FtCardStart wait with the long USB timeout; every other command uses
              // the short one.
              NativeProtocolCommand.FtClose.command -> USB_LONG_COMMAND_TIMEOUT
              NativeProtocolCommand.FtCardStart.command -> USB_LONG_COMMAND_TIMEOUT
              else -> USB_SHORT_COMMAND_TIMEOUT
            },
          ).toString(Charset.forName("windows-1250")),
          commands = commands,
          sentCommand = command,
        )
      }
    }.let { responseCode ->
      responseCode
        ?: NativeProtocolResponseCode.ERROR_COMMUNICATION.value
    }.let { response ->
      when (NativeProtocolResponse.General::class) {
        // With General::class as the subject, neither Raw nor Code matches, so control reaches the
        // else branch that checks the code.
        NativeProtocolResponse.Raw::class -> NativeProtocolResponse.Raw(
          raw = response,
        )

        NativeProtocolResponse.Code::class -> NativeProtocolResponse.Code(
          code = response.let { NativeProtocolResponseCode.from(ekasaCode = it) },
        )

        else -> response.apply {
          // The reply code, including the ERROR_COMMUNICATION fallback, passes through
          // checkErrorResponseCode before any result object is built.
          checkErrorResponseCode(responseCode = this)
        }.let {
          // The subject is General::class again, so the first branch matches and the reply text
          // itself does not go into the result.
          when (NativeProtocolResponse.General::class) {
            NativeProtocolResponse.General::class -> NativeProtocolResponse.General

            NativeProtocolResponse.FrInfo::class -> NativeProtocolResponse.FrInfo.from(
              getFrInfoResponse = it,
            )

            NativeProtocolResponse.FrVatInfo::class -> NativeProtocolResponse.FrVatInfo.from(
              frInfoResponse = it,
            )

            NativeProtocolResponse.FrDrawer::class -> NativeProtocolResponse.FrDrawer.from(
              frDrawerResponse = it,
            )

            NativeProtocolResponse.FtCardInfo::class -> NativeProtocolResponse.FtCardInfo.from(
              ftCardInfoResponse = it,
            )

            NativeProtocolResponse.FtDocInfo::class -> NativeProtocolResponse.FtDocInfo.from(
              ftDocInfoResponse = it,
            )

            NativeProtocolResponse.FtErrUid::class -> NativeProtocolResponse.FtErrUid.from(
              ftErrUidResponse = it,
            )

            NativeProtocolResponse.FtScanRead::class -> NativeProtocolResponse.FtScanRead.from(
              ftScanReadResponse = it,
            )

            NativeProtocolResponse.FtScanOpen::class -> NativeProtocolResponse.FtScanOpen.from(
              ftScanOpenResponse = it,
            )

            NativeProtocolResponse.FtScanClose::class -> NativeProtocolResponse.FtScanClose.from(
              ftScanCloseResponse = it,
            )

            NativeProtocolResponse.FtScanResult::class -> NativeProtocolResponse.FtScanResult.from(
              ftScanResultResponse = it,
            )

            NativeProtocolResponse.FtEkasaState::class -> NativeProtocolResponse.FtEkasaState.from(
              ftEkasaStateResponse = it,
            )

            NativeProtocolResponse.FrPrinterTypes::class -> NativeProtocolResponse.FrPrinterTypes.from(
              frPrinterTypesResponse = it,
            )

            NativeProtocolResponse.FrStat::class -> NativeProtocolResponse.FrStat.from(
              frStatResponse = it,
            )

            else -> throw NotImplementedError("Failed to process response - this native protocol response type is not implemented yet!")
          }
        }
      } as NativeProtocolResponse.General
    }
  }.let { reply ->
    Resource.Success(
      data = reply,
    ).also {
      // Runs after the mutex is released, just before the same Success value is emitted.
      log(SuccessLogMessage(it))
    }
  }.also { emit(it) }
}
