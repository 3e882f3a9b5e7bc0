package sk.aldatra.update.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

import sk.aldatra.update.viewmodel.DataUpdateActivityViewModel.TaskState

/**
 * Combines the given task states into one: in progress if any is in progress,
 * otherwise failed if any failed, otherwise success.
 * */
internal class CombinedTaskStateFlow(
    private val flows: Array<Flow<TaskState>>
) : Flow<TaskState> {

    override suspend fun collect(collector: FlowCollector<TaskState>) {
        // Emits only after every flow has emitted once; for example, FAILED and SUCCESS inputs
        // give FAILED.
        combine(*flows) { it: Array<TaskState> ->
            when {
                it.any { it == TaskState.IN_PROGRESS } -> TaskState.IN_PROGRESS
                it.any { it == TaskState.FAILED } -> TaskState.FAILED
                else -> TaskState.SUCCESS
            }
        }.collect(collector)
    }
}
