/*
 * Shows a prompt, opened through the companion start method, in which the user picks between
 * running an automatic data update now and postponing it. The view model decides the outcome and
 * emits events on eventsFlow. onCreate maps each event to a handler that calls
 * AlertAutoDataUpdateReceiver, DataUpdateActivity, finish or a toast. The screen is turned on and
 * the keyguard disabled while the prompt is shown. onDestroy undoes the keyguard change and the
 * lifecycle observer registration.
 */
package sk.aldatra.update.ui

import androidx.appcompat.app.AppCompatActivity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.zallador.a3pos.R
import com.zallador.a3pos.alarm.AlertAutoDataUpdateReceiver
import com.zallador.a3pos.databinding.ActivityPostponeDataUpdateBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.onEach
import sk.aldatra.kit.feature.commonbinding.FlowObserver
import sk.aldatra.kit.provider.device.extension.disableKeyguard
import sk.aldatra.kit.provider.device.extension.enableKeyguard
import sk.aldatra.kit.provider.device.extension.turnScreenOn
import sk.aldatra.kit.tool.common.extension.showToast as showToastMessage
import sk.aldatra.update.viewmodel.PostponeDataUpdateActivityViewModel
import sk.aldatra.update.viewmodel.PostponeDataUpdateActivityViewModel.Event.Finish
import sk.aldatra.update.viewmodel.PostponeDataUpdateActivityViewModel.Event.PostponeAutoDataUpdateInterval
import sk.aldatra.update.viewmodel.PostponeDataUpdateActivityViewModel.Event.PostponeAutoDataUpdateSpecificTime
import sk.aldatra.update.viewmodel.PostponeDataUpdateActivityViewModel.Event.ShowToast
import sk.aldatra.update.viewmodel.PostponeDataUpdateActivityViewModel.Event.StartAutoDataUpdateAndRefreshInterval
import sk.aldatra.update.viewmodel.PostponeDataUpdateActivityViewModel.Event.StartAutoDataUpdateSpecificTime
import sk.aldatra.utils.ActivityUtils

@AndroidEntryPoint(AppCompatActivity::class)
class PostponeDataUpdateActivity : Hilt_PostponeDataUpdateActivity() {

    /**
     * Lives in the view model store, so the same instance and its state survive configuration
     * changes of this activity.
     */
    private val viewModel: PostponeDataUpdateActivityViewModel by viewModels()
    private lateinit var binding: ActivityPostponeDataUpdateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding receives the view model and this activity as lifecycle owner, so layout
        // expressions reach the view model and observable values follow the activity's lifecycle.
        binding = DataBindingUtil.setContentView<ActivityPostponeDataUpdateBinding>(
            this,
            R.layout.activity_postpone_data_update
        ).apply {
            viewModel = this@PostponeDataUpdateActivity.viewModel
            lifecycleOwner = this@PostponeDataUpdateActivity
        }
        onBackPressedDispatcher.addCallback(this, ActivityUtils.emptyOnBackPressedCallback)
        // Lets the view model react to this activity's lifecycle; it is removed again in onDestroy
        // so the registration does not outlive the screen.
        lifecycle.addObserver(viewModel)
        turnScreenOn()
        // Paired with enableKeyguard in onDestroy; both must stay in step, or the keyguard change
        // would persist after the prompt closes.
        disableKeyguard()
        // Touching outside the window does not close the activity, so it ends only through the
        // Finish event or another explicit close.
        setFinishOnTouchOutside(false)
        // Each event type has its own branch; FlowObserver receives this activity and the mapped
        // flow, with an empty trailing lambda.
        FlowObserver(this, viewModel.eventsFlow.onEach { event ->
            when (event) {
                is StartAutoDataUpdateSpecificTime -> startAutoDataUpdateSpecificTime(specificTime = event.specificTime)
                is StartAutoDataUpdateAndRefreshInterval -> startAutoDataUpdateAndRefreshInterval(intervalTime = event.intervalTime)
                PostponeAutoDataUpdateSpecificTime -> postponeAutoDataUpdateSpecificTime()
                is PostponeAutoDataUpdateInterval -> postponeAutoDataUpdateInterval(intervalTime = event.intervalTime)
                Finish -> finish()
                is ShowToast -> showToast(event)
            }
        }) {}
    }

    /**
     * The current auto-update alarm is cancelled before the new one is scheduled, so the old
     * schedule does not run alongside the new one; the same order is kept in the other alarm
     * handlers.
     */
    private fun startAutoDataUpdateSpecificTime(specificTime: String) {
        AlertAutoDataUpdateReceiver.cancelAutoDataUpdateAlarm(this)
        AlertAutoDataUpdateReceiver.startAutoDataUpdateSpecificTimeAlarm(
            this,
            specificTime
        )
        // After rescheduling, the data update screen starts with false as its second argument.
        DataUpdateActivity.start(this, false)
    }

    private fun startAutoDataUpdateAndRefreshInterval(intervalTime: String) {
        AlertAutoDataUpdateReceiver.cancelAutoDataUpdateAlarm(this)
        AlertAutoDataUpdateReceiver.startAutoDataUpdateIntervalAlarm(
            this,
            intervalTime
        )
        DataUpdateActivity.start(this, false)
    }

    /**
     * Unlike the interval variant, this takes no time argument; the receiver works out the
     * postponed time itself.
     */
    private fun postponeAutoDataUpdateSpecificTime() {
        AlertAutoDataUpdateReceiver.cancelAutoDataUpdateAlarm(this)
        AlertAutoDataUpdateReceiver.postponeAutoDataUpdateSpecificTimeAlarm(this)
    }

    private fun postponeAutoDataUpdateInterval(intervalTime: String) {
        AlertAutoDataUpdateReceiver.cancelAutoDataUpdateAlarm(this)
        AlertAutoDataUpdateReceiver.postponeAutoDataUpdateIntervalAlarm(
            this,
            intervalTime
        )
    }

    private fun showToast(event: ShowToast) {
        showToastMessage(event.stringRes, event.length)
    }

    override fun onPause() {
        super.onPause()
        // Before Android P, the transition animation is overridden with 0 and 0 as this activity
        // pauses.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
            overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        // The observer is removed and the keyguard re-enabled before super.onDestroy runs.
        lifecycle.removeObserver(viewModel)
        enableKeyguard()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, PostponeDataUpdateActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets this be called from a context that is not an Activity,
            // such as a receiver; Android requires it in that case.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
