package sk.aldatra.update.viewmodel

import sk.aldatra.kit.tool.common.asMutable

internal class VatsDownloadCallback(

    /**
     * View model whose VAT task state this callback updates.
     * */
    private val viewModel: DataUpdateActivityViewModel,
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        viewModel.vatsTaskState.asMutable().value = success.toTaskState()
        // Text codes download next whether or not the VAT download succeeded.
        viewModel.downloadTextCodes()
    }
}
