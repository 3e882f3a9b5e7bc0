package sk.aldatra.kit.provider.platform.config.domain.usecase

import kotlinx.io.files.Path
import kotlinx.io.files.SystemFileSystem
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

object DoesLocalFileExistUseCase {

    private val log by lazy { Logging("DoesLocalFileExistUseCase") }

    /**
     * Checks if a local file exists and compares its size with the expected size.
     *
     * This method attempts to retrieve the size of the local file using the given path. If the
     * file's size cannot be determined (e.g., the file does not exist), it sets the size to
     * `null` to indicate an unknown size. It then checks whether the file exists on the file
     * system and compares the determined size with the expected size.
     */
    operator fun invoke(path: Path, expectedSize: Long): Result {
        // Both the size and the existence check must succeed for an Exists result.
        val fileSize = getFileSize(path)
        val exists = SystemFileSystem.exists(path)
        val result = when {
            exists && fileSize != null && fileSize == expectedSize -> Result.Exists.ValidSize
            // A readable size that differs, e.g. 512 against an expected 1024, gives InvalidSize.
            // An existing path with no readable size falls through to DoesNotExist.
            exists && fileSize != null -> Result.Exists.InvalidSize
            else -> Result.DoesNotExist
        }
        log { Event.Info.Verbose("File $path exists: $result") }
        return result
    }

    /**
     * Null when no metadata can be read, for example when the path is missing.
     */
    private fun getFileSize(path: Path) = SystemFileSystem.metadataOrNull(path)?.size

    sealed interface Result {
        sealed interface Exists : Result {
            data object ValidSize : Exists

            data object InvalidSize : Exists
        }

        data object DoesNotExist : Result
    }
}
