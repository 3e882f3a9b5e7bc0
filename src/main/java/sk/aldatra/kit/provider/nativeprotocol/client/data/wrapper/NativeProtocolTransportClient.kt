package sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper

import kotlin.reflect.KClass
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolConfig
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

/**
 * One transport of the native protocol (TCP/IP or USB/RS232): sends the commands and gives the
 * final result, the response read as [responseType] or the failure.
 */
internal interface NativeProtocolTransportClient {
    suspend fun <T : NativeProtocolResponse> sendCommands(
        commands: Array<String>,
        protocolConfig: NativeProtocolConfig,
        responseType: KClass<T>,
    ): Resource<T, FailureType.NativeProtocol>
}
