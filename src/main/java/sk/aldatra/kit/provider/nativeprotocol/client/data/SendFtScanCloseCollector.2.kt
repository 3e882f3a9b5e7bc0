/*
 * Discards every command result it receives: the emit body is empty, so collecting a flow into
 * this object only runs that flow for its side effects.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

internal object SendFtScanCloseCollector :
    FlowCollector<Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>> {

    override suspend fun emit(
        value: Resource<NativeProtocolResponse.General, FailureType.NativeProtocol>
    ) {
    }

}
