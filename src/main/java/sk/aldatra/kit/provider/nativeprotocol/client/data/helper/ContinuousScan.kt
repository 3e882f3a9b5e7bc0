/*
 * Interprets scanner replies for a continuous scan. One property classifies each scan-result reply
 * as normal, failure or ignorable. Another tells whether opening the scanner succeeded. A
 * converter reshapes the open reply into a scan-result resource so both can go through the same
 * result handling. Every conversion keeps Loading as Loading and carries a Failure's type across
 * unchanged.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data.helper

import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

/**
 * Loading counts as NORMAL and any Failure as FAILURE; only a Success is classified by its status.
 */
internal val Resource<
        NativeProtocolResponse.FtScanResult,
        FailureType.NativeProtocol,
        >.type: FtScanResultType
    get() {
        return when (this) {
            Resource.Loading -> FtScanResultType.NORMAL
            is Resource.Failure -> FtScanResultType.FAILURE
            is Resource.Success -> {
                // The when lists every FtScanResult status with no else branch, so adding a status
                // to that enum forces a decision here at compile time.
                when (data.status) {
                    NativeProtocolResponse.FtScanResult.Status.UNKNOWN,
                    NativeProtocolResponse.FtScanResult.Status.UNSUPPORTED_CAMERA,
                    NativeProtocolResponse.FtScanResult.Status.SCANNER_NOT_OPENED,
                    NativeProtocolResponse.FtScanResult.Status.TIMEOUT,
                    NativeProtocolResponse.FtScanResult.Status.ENDED_BY_USER -> {
                        FtScanResultType.FAILURE
                    }

                    // NEW_DATA_NOT_AVAILABLE is the only status classified as IGNORE.
                    NativeProtocolResponse.FtScanResult.Status.NEW_DATA_NOT_AVAILABLE -> {
                        FtScanResultType.IGNORE
                    }

                    // A scan error is grouped with a successful scan as NORMAL, not as FAILURE.
                    NativeProtocolResponse.FtScanResult.Status.SCANNED,
                    NativeProtocolResponse.FtScanResult.Status.SCAN_ERROR,
                        -> {
                        FtScanResultType.NORMAL
                    }
                }
            }
        }
    }

internal val Resource<
        NativeProtocolResponse.FtScanOpen,
        FailureType.NativeProtocol,
        >.scanStarted: Boolean
    get() {
        // True only for a Success whose status is SCAN_STARTED; Loading and any Failure give
        // false.
        return this is Resource.Success &&
                data.status == NativeProtocolResponse.FtScanOpen.Status.SCAN_STARTED
    }

internal fun Resource<
        NativeProtocolResponse.FtScanOpen,
        FailureType.NativeProtocol,
        >.toFtScanResult(): Resource<
        NativeProtocolResponse.FtScanResult,
        FailureType.NativeProtocol,
        > {
    return when (this) {
        Resource.Loading -> Resource.Loading
        is Resource.Failure -> Resource.Failure(type)
        is Resource.Success -> {
            // UNKNOWN and SCAN_START_FAILED become UnexpectedResult, UNSUPPORTED_MODE becomes
            // CannotBePerformed with printingWillContinue false, and UNSUPPORTED_CAMERA becomes
            // InvalidParameters. With no else branch, a new open status must be mapped here before
            // the code compiles.
            val data = when (data.status) {
                NativeProtocolResponse.FtScanOpen.Status.UNKNOWN,
                NativeProtocolResponse.FtScanOpen.Status.SCAN_START_FAILED,
                    -> Resource.Failure(
                    type = FailureType.NativeProtocol.UnexpectedResult(),
                )

                NativeProtocolResponse.FtScanOpen.Status.UNSUPPORTED_MODE -> Resource.Failure(
                    type = FailureType.NativeProtocol.CannotBePerformed(printingWillContinue = false),
                )

                NativeProtocolResponse.FtScanOpen.Status.UNSUPPORTED_CAMERA -> Resource.Failure(
                    type = FailureType.NativeProtocol.InvalidParameters,
                )

                // A started scan has no result yet
                NativeProtocolResponse.FtScanOpen.Status.SCAN_STARTED -> Resource.Success(
                    data = NativeProtocolResponse.FtScanResult(
                        status = NativeProtocolResponse.FtScanResult.Status.UNKNOWN,
                        scanResult = "",
                    ),
                )
            }
            data
        }
    }
}
