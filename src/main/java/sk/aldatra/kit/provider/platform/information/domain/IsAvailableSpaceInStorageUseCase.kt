/*
 * Decides whether the storage holding a path has room for a given number of bytes, asking
 * StorageRepository for free space and logging the outcome. If the repository has no information
 * for the path, the answer is false rather than an error.
 */
package sk.aldatra.kit.provider.platform.information.domain

import kotlinx.io.files.Path
import sk.aldatra.kit.provider.common.storage.domain.StorageRepository
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class IsAvailableSpaceInStorageUseCase(
    private val storageRepository: StorageRepository
) {
    private val log by lazy {
        Logging("IsAvailableSpaceInStorageUseCase")
    }

    operator fun invoke(
        path: Path,
        requiredSize: Long,
    ): Boolean {
        val availableSpaceInBytes = storageRepository.getAvailableSpaceInBytes(path)
        if (availableSpaceInBytes == null) {
            log {
                Event.Info.Critical("No storage information for path=$path available.")
            }
            return false
        }
        // The limit is inclusive: 500 bytes available with 500 required gives true.
        val isAvailableSpace = availableSpaceInBytes >= requiredSize

        log {
            Event.Info.Verbose(
                "Required size=$requiredSize, available space=$availableSpaceInBytes. " +
                        "Is space on path=$path available: $isAvailableSpace"
            )
        }

        return isAvailableSpace
    }
}
