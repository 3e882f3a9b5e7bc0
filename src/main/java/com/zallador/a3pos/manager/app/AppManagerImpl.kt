/*
 * Watches the file logger's state for the life of the process and turns its error states into
 * critical log events. Construction launches a GlobalScope coroutine that collects
 * FileSolver.state. Only MaxLogFileSizeExceeded and FailedToAppendLog produce an event, and other
 * non-running states are dropped.
 */
package com.zallador.a3pos.manager.app

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.kit.tool.logging.file.FileSolver
import sk.aldatra.kit.tool.logging.file.FileSolverState

internal class AppManagerImpl(
    fileLoggingSolver: FileSolver
) : AppManager {
    /**
     * The logger is created on first use and tagged with this class's simple name.
     */
    private val log by lazy { Logging(AppManagerImpl::class.java.simpleName) }

    init {
        // GlobalScope ties the collection to no lifecycle, so it runs until the flow completes or
        // the process ends.
        GlobalScope.launch {
            fileLoggingSolver.state.collect { state ->
                if (state != FileSolverState.Running) {
                    when (state) {
                        // Matched by equality as a single value, while the append failure below is
                        // matched by type.
                        FileSolverState.Error.MaxLogFileSizeExceeded -> {
                            log {
                                Event.Error.Critical(error = RuntimeException("Max log file size exceeded!"))
                            }
                        }
                        is FileSolverState.Error.FailedToAppendLog -> {
                            log {
                                Event.Error.Critical(error = RuntimeException("Failed to append log to file!"))
                            }
                        }
                        else -> {
                            // ignore
                        }
                    }
                }
            }
        }
    }
}
