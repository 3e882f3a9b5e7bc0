package sk.aldatra.kit.feature.common.presentation.viewmodel

/**
 * ViewModel delegate interface that allows to open the Drawer.
 */
interface OpenDrawerVmDelegate {
    /**
     * Non-suspending, so it can be called directly from UI event handlers.
     */
    fun openDrawer()
}
