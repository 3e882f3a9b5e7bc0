/*
 * Shows a full-screen prompt that lets the user either open another application package or keep
 * using this one, and wakes the device and lifts the lock screen so the prompt is seen. The layout
 * is bound to the view model, whose button handlers emit events. The flow of those events is
 * collected here, and each event either closes this screen or launches the other package and
 * closes this task's activities. Back presses are consumed by the view model's callback.
 */
package sk.aldatra.applicationmigration.presentation

import androidx.appcompat.app.AppCompatActivity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.zallador.a3pos.R
import com.zallador.a3pos.databinding.ActivityFiskalProMobile2IsAvailableBinding
import com.zallador.a3pos.extensions.startApplicationActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.onEach
import sk.aldatra.applicationmigration.presentation.FiskalProMobile2IsAvailableActivityViewModel.Event
import sk.aldatra.kit.feature.commonbinding.FlowObserver
import sk.aldatra.kit.provider.device.extension.disableKeyguard
import sk.aldatra.kit.provider.device.extension.enableKeyguard
import sk.aldatra.kit.provider.device.extension.turnScreenOn

@AndroidEntryPoint(AppCompatActivity::class)
class FiskalProMobile2IsAvailableActivity : Hilt_FiskalProMobile2IsAvailableActivity() {

    private val viewModel: FiskalProMobile2IsAvailableActivityViewModel by viewModels()
    private lateinit var binding: ActivityFiskalProMobile2IsAvailableBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView<ActivityFiskalProMobile2IsAvailableBinding>(
            this,
            R.layout.activity_fiskal_pro_mobile_2_is_available,
        ).apply {
            viewModel = this@FiskalProMobile2IsAvailableActivity.viewModel
            lifecycleOwner = this@FiskalProMobile2IsAvailableActivity
        }

        // The view model is added here and removed in onDestroy, so these two calls must stay
        // paired or the observer would outlive the activity.
        lifecycle.addObserver(viewModel)

        turnScreenOn() // turn on the screen if it's currently off
        disableKeyguard() // disable lock screen
        // With this activity as owner the callback follows its lifecycle; since it is enabled and
        // does nothing, back presses no longer close the prompt.
        onBackPressedDispatcher.addCallback(this, viewModel.onBackPressedCallback)
        // Touching outside a dialog-styled window will not dismiss it either, so the choice has to
        // come from a button.
        setFinishOnTouchOutside(false)

        // events are handled in onEach, the observer itself only keeps the flow collected
        FlowObserver(
            this,
            viewModel.eventsFlow.onEach { event ->
                when (event) {
                    Event.ContinueWithCurrentApplication -> {
                        // Closes just this prompt, leaving the rest of the current application's
                        // task in place.
                        finish()
                    }

                    Event.StartNewApplicationAndFinish -> {
                        startNewApplicationAndFinish()
                    }
                }
            },
        ) {}
    }

    override fun onPause() {
        super.onPause()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // reset the pending transition animation on older Android versions
            overridePendingTransition(0, 0)
        }
    }

    override fun onDestroy() {
        lifecycle.removeObserver(viewModel)
        // Restores the lock screen disabled in onCreate, whichever event ended the activity.
        enableKeyguard()
        super.onDestroy()
    }

    private fun startNewApplicationAndFinish() {
        startApplicationActivity("sk.aldatra.fiskalpromobile")
        // Runs after the launch request so this activity and those below it with the same affinity
        // close once the other package has been asked to start.
        finishAffinity()
    }

    companion object {
        const val TAG = "FiskalProMobile2IsAvailableActivity"

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, FiskalProMobile2IsAvailableActivity::class.java)
            // Required when the caller passes a non-activity context, such as the application
            // context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
