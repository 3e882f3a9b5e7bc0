/*
 * Continues the product download chain. Once a first step reports its outcome, it either starts
 * the Oberon PLU download or marks products failed. Either way it then starts the company contacts
 * download.
 */
package sk.aldatra.update.viewmodel

import sk.aldatra.kit.tool.common.asMutable

internal class OberonProductsDownloadCallback(

    /**
     * View model whose products task state this callback updates.
     * */
    private val viewModel: DataUpdateActivityViewModel,

    /**
     * Identifier passed on to the Oberon PLU download.
     * */
    private val guid: String,
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (success) {
            // The products state is set only when this second download reports back. The download
            // uses the Oberon IP and port held by spManager.
            viewModel.dataUpdateAsyncTasks.startDownloadOberonPLUsAsyncTask(
                viewModel.spManager.mobileWaiterOberonIp,
                viewModel.spManager.mobileWaiterOberonPort,
                guid
            ) { innerSuccess ->
                viewModel.productsTaskState.asMutable().value =
                    when (innerSuccess) {
                        true -> DataUpdateActivityViewModel.TaskState.SUCCESS
                        else -> DataUpdateActivityViewModel.TaskState.FAILED
                    }
                viewModel.downloadCompanyContacts()
            }
        } else {
            viewModel.productsTaskState.asMutable().value =
                DataUpdateActivityViewModel.TaskState.FAILED
            viewModel.downloadCompanyContacts()
        }

    }
}
