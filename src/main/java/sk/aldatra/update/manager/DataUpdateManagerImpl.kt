/*
 * Launches the data update screen and reports its progress as status events. The manager sends
 * STARTED when it launches the screen. An application-level lifecycle callback, registered at
 * construction, sends FINISHED when a DataUpdateActivity is destroyed. Each emission runs in a
 * GlobalScope coroutine, so callers never suspend.
 */
package sk.aldatra.update.manager

import android.app.Activity
import android.app.Application
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import sk.aldatra.kit.feature.commonbinding.wrapper.ActivityLifecycleCallbacksWrapper
import sk.aldatra.kit.tool.common.asMutable
import sk.aldatra.update.ui.DataUpdateActivity

internal class DataUpdateManagerImpl @Inject constructor(
    private val application: Application,
) : DataUpdateManager {

    private val activityLifecycleCallbacks = object : ActivityLifecycleCallbacksWrapper() {
        override fun onActivityDestroyed(activity: Activity) {
            // Runs on any destruction of the activity, including one caused by a configuration
            // change.
            if (activity is DataUpdateActivity) {
                setStatus(DataUpdateManager.Status.FINISHED)
            }
        }
    }

    /**
     * MutableSharedFlow() keeps no replay, so collectors that subscribe after an event never
     * receive it.
     */
    override val updateStatus: SharedFlow<DataUpdateManager.Status> = MutableSharedFlow()

    init {
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    override fun startUpdate(dataRestore: Boolean) {
        DataUpdateActivity.start(application, dataRestore)
        setStatus(DataUpdateManager.Status.STARTED)
    }

    private fun setStatus(status: DataUpdateManager.Status) {
        // updateStatus is exposed as read-only, so emitting requires casting it back to its
        // mutable type.
        GlobalScope.launch { updateStatus.asMutable().emit(status) }
    }
}
