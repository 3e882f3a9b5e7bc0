/*
 * Declares a stream of Resource values giving a serial number as a String, with FailureType for
 * failures.
 */
package sk.aldatra.kit.provider.platform.serialnumber.domain

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

interface SerialNumberRepository {
    fun getSerialNumber(): Flow<Resource<String, FailureType>>
}
