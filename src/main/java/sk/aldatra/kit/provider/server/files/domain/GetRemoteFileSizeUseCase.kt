/*
 * Gets a remote file's size as a single Resource instead of a flow, after encoding spaces in the
 * URL.
 */
package sk.aldatra.kit.provider.server.files.domain

import sk.aldatra.kit.provider.server.files.data.transformUrlWithSpaces
import sk.aldatra.kit.tool.common.successOrNull
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

class GetRemoteFileSizeUseCase(
    private val filesRemoteDataSource: FilesRemoteDataSource
) {
    suspend operator fun invoke(
        url: String
    ): Resource<Long, FailureType> {
        // Only spaces are encoded, e.g. "a b.txt" becomes "a%20b.txt".
        val transformedUrl = transformUrlWithSpaces(url = url)
        // successOrNull turns the flow into its success value; when it gives null, a Platform
        // failure is returned and the network cause is not passed on.
        return filesRemoteDataSource
            .getBytesFileSize(transformedUrl)
            .successOrNull()
            ?.let {
                Resource.Success(it)
            } ?: Resource.Failure(
                type = FailureType.Platform.General(Exception("Failed to get file size."))
            )
    }
}
