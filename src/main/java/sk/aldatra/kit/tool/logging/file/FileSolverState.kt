/*
 * Running state or one of two errors: a failed append carrying its Throwable, or an oversized log
 * file.
 */
package sk.aldatra.kit.tool.logging.file

sealed interface FileSolverState {

    object Running : FileSolverState

    sealed interface Error : FileSolverState {
        data class FailedToAppendLog(val error: Throwable) : Error

        object MaxLogFileSizeExceeded : Error
    }
}
