/*
 * Null-tolerant checks on a BNPOperationResult: valid needs a Result, failed means null or an
 * Exception, and license-missing tests the Exception's type.
 */
package com.zallador.a3pos.communication.fiscal

import com.zallador.a3pos.communication.exceptions.LicenseMissingGeneralException

import kotlin.jvm.JvmStatic

object BNPOOperationResultExtensions {

    @JvmStatic
    fun BNPOperationResult<*>?.isNativeCommandResultValid() = this?.Result != null

    /**
     * A null result counts as failed, and a result with both Result and Exception set is both
     * valid and failed.
     */
    @JvmStatic
    fun BNPOperationResult<*>?.isNativeCommandResultFailed() = this == null ||
            this.Exception != null

    @JvmStatic
    fun BNPOperationResult<*>?.isNativeCommandLicenseMissingGeneralException() =
            this?.Exception is LicenseMissingGeneralException
}
