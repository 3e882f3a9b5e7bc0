/*
 * Adds reified helpers on NativeProtocolClient, so a caller can write
 * sendCommand<NativeProtocolResponse.General>(...) and have the reply parser chosen from the type
 * argument. sendCommand wraps one string in a one-element array and defers to sendCommands.
 * sendCommands maps the three generic response types to their interface methods and rejects every
 * other type by throwing. The JvmName annotation fixes the name of the generated class that Java
 * callers see.
 */
@file:JvmName("NativeProtocolClientKt")

package sk.aldatra.kit.provider.nativeprotocol.client.domain

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

/**
 * Inline and reified so that T reaches sendCommands as a real class; for example,
 * sendCommand<Raw>("X") ends in sendCommandsWithRawResponse(arrayOf("X")).
 */
inline fun <reified T : NativeProtocolResponse> NativeProtocolClient.sendCommand(
    command: String,
): Flow<Resource<T, FailureType.NativeProtocol>> {
    return sendCommands<T>(arrayOf(command))
}

/**
 * Sends raw commands and picks the response parser from [T]. Only Code, Raw and General
 * responses are supported here; other response types have dedicated methods.
 */
inline fun <reified T : NativeProtocolResponse> NativeProtocolClient.sendCommands(
    commands: Array<String>,
): Flow<Resource<T, FailureType.NativeProtocol>> {
    // Compares exact classes, so a subtype such as FtCardInfo.Purchase matches no branch and falls
    // to else. Any throw happens when this function is called, before a Flow exists, not when the
    // Flow is collected. Each branch yields a Flow typed by its own response, and the unchecked
    // cast at the end holds because the branch taken matches T.
    return when (T::class) {
        NativeProtocolResponse.Code::class -> {
            sendCommandsWithCodeResponse(commands)
        }

        NativeProtocolResponse.Raw::class -> {
            sendCommandsWithRawResponse(commands)
        }

        NativeProtocolResponse.General::class -> {
            sendCommandsWithGeneralResponse(commands)
        }

        // Types that have dedicated methods throw IllegalArgumentException, whose message names
        // the method to use instead.
        NativeProtocolResponse.FrInfo::class -> {
            throw IllegalArgumentException("Use sendFrInfoCommand() method instead!")
        }

        NativeProtocolResponse.FrDrawer::class -> {
            throw IllegalArgumentException("Use sendFrDrawerCommand() method instead!")
        }

        NativeProtocolResponse.FtCardInfo::class -> {
            throw IllegalArgumentException("Use sendFtCardInfoCommand() method instead!")
        }

        NativeProtocolResponse.FtDocInfo::class -> {
            throw IllegalArgumentException("Use sendFtDocInfoCommand() method instead!")
        }

        NativeProtocolResponse.FtErrUid::class -> {
            throw IllegalArgumentException("Use sendFtErrUidCommand() method instead!")
        }

        NativeProtocolResponse.FtScanRead::class -> {
            throw IllegalArgumentException("Use sendFtScanReadCommand() method instead!")
        }

        NativeProtocolResponse.FrStat::class -> {
            throw IllegalArgumentException("Use sendFrStatCommand() method instead!")
        }

        // Both scan stream response types share one rejection.
        NativeProtocolResponse.FtScanOpen::class,
        NativeProtocolResponse.FtScanResult::class -> {
            throw IllegalArgumentException("Use sendFtScanContinuousCommands() method instead!")
        }

        NativeProtocolResponse.FrPrinterTypes::class -> {
            throw IllegalArgumentException("Use sendFrPrinterTypesCommand() method instead!")
        }

        NativeProtocolResponse.FtScanClose::class -> {
            throw IllegalArgumentException("Use sendFtScanCloseCommand() method instead!")
        }

        else -> {
            // NotImplementedError is an Error, not an Exception, so a catch of Exception around
            // the call does not stop it; this branch covers types such as FrVatInfo and
            // FtEkasaState.
            throw NotImplementedError("This native protocol response type is not implemented yet!")
        }
    } as Flow<Resource<T, FailureType.NativeProtocol>>
}
