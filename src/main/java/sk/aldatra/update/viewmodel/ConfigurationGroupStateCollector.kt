/*
 * Folds the ten configuration download task states into one group state and keeps writing it to
 * the view model's configuration group state for as long as collection runs.
 */
package sk.aldatra.update.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

import sk.aldatra.kit.tool.common.asMutable

internal class ConfigurationGroupStateCollector(

    /**
     * View model whose configuration group task state is derived here.
     * */
    private val viewModel: DataUpdateActivityViewModel,
) {

    /**
     * Suspends while collecting, so it needs its own coroutine; combine emits nothing until each
     * of the ten flows has emitted once.
     */
    suspend operator fun invoke(scope: CoroutineScope) {

        val flows = arrayOf(
            viewModel.pidTaskState,
            viewModel.deviceInfoTaskState,
            viewModel.vatsTaskState,
            viewModel.textCodesTaskState,
            viewModel.unitsTaskState,
            viewModel.paymentsTaskState,
            viewModel.cashiersTaskState,
            viewModel.parkingCategoriesTaskState,
            viewModel.articleTypesTaskState,
            viewModel.productCategoriesTaskState
        )


        // in progress wins over failed, failed wins over success
        combine(*flows) { states ->
            return@combine when {
                // Example: SUCCESS, FAILED and IN_PROGRESS together give IN_PROGRESS, because this
                // check runs before the failure check.
                states.any { it == DataUpdateActivityViewModel.TaskState.IN_PROGRESS } -> DataUpdateActivityViewModel.TaskState.IN_PROGRESS
                states.any { it == DataUpdateActivityViewModel.TaskState.FAILED } -> DataUpdateActivityViewModel.TaskState.FAILED
                else -> DataUpdateActivityViewModel.TaskState.SUCCESS
            }
        }.collect {
            viewModel.configurationGroupTaskState.asMutable().value = it
        }
    }
}
