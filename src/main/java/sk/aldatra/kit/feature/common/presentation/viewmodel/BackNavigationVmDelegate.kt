package sk.aldatra.kit.feature.common.presentation.viewmodel

/**
 * ViewModel delegate interface that allows navigating back in the navigation graph.
 */
interface BackNavigationVmDelegate {
    /**
     * Non-suspending, so it can be called directly from UI event handlers.
     */
    fun navigateBack()
}
