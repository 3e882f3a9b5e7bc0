/*
 * Copies every emitted task state into the view model's others state, so that state holds the last
 * value of the flow being collected.
 */
package sk.aldatra.update.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import sk.aldatra.kit.tool.common.asMutable
import sk.aldatra.update.viewmodel.DataUpdateActivityViewModel.TaskState

internal class OthersTaskStateCollector(

    /**
     * View model whose "others" task state this collector updates.
     * */
    private val viewModel: DataUpdateActivityViewModel,
) : FlowCollector<TaskState> {

    override suspend fun emit(value: TaskState) {
        viewModel.othersTaskState.asMutable().value = value
    }
}
