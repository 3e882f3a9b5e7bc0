/*
 * Narrows a generic card-info result to the card operation subtype the caller expects. Loading and
 * failure states pass through unchanged, and a success holding any other subtype becomes an
 * unexpected-result failure.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data.helper

import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

/**
 * The reified T lets the is-check run at runtime. For example, asking for Purchase when the reply
 * parsed as Cancel yields Failure(UnexpectedResult).
 */
@Suppress("UNCHECKED_CAST")
internal inline fun <reified T : NativeProtocolResponse.FtCardInfo> Resource<
        NativeProtocolResponse.FtCardInfo,
        FailureType.NativeProtocol,
        >.toFtCardInfoSubTypeResponse(): Resource<T, FailureType.NativeProtocol> {
    return when (this) {
        Resource.Loading -> Resource.Loading
        is Resource.Failure -> Resource.Failure(type)
        is Resource.Success -> {
            // Data of another card info subtype than requested is an unexpected result
            val data = when (data) {
                is T -> Resource.Success(data)
                else -> Resource.Failure(
                    type = FailureType.NativeProtocol.UnexpectedResult(),
                )
            }
            data
        }
    }
}
