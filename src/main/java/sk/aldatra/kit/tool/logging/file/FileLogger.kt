/*
 * Filters events by logQuantity, converts accepted ones to FileLogItem and sends them through a
 * shared flow whose collector in ioCoroutineScope calls fileSolver.log for each.
 */
package sk.aldatra.kit.tool.logging.file

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.LogQuantity
import sk.aldatra.kit.tool.logging.Logger

class FileLogger(
    override val logQuantity: LogQuantity = LogQuantity.Verbose,
    private val ioCoroutineScope: CoroutineScope,
    private val fileSolver: FileSolver,
) : Logger {

    private val events = MutableSharedFlow<FileLogItem>()

    init {
        // buffer lets emit return before fileSolver.log finishes; with no subscriber yet, this
        // zero-replay flow drops emissions.
        events.buffer()
            .onEach { fileSolver.log(it) }
            .launchIn(ioCoroutineScope)
    }

    override operator fun invoke(tag: String, event: Event) {
        if (event.logQuantity > logQuantity) return

        ioCoroutineScope.launch {
            events.emit(event.toFileLogItem(tag = tag))
        }
    }
}
