/*
 * Shows a fiscal module status message in a dialog-style activity that back presses and outside
 * touches cannot dismiss. It turns the screen on and disables the keyguard so the message is
 * visible on a locked device. Callers launch it through start, which stores the message in the
 * intent extras; the view model reads it back under the same key. The activity binds the layout to
 * the view model, registers the view model as a lifecycle observer, and finishes only when the
 * view model emits Finish.
 */
package sk.aldatra.fiscal.presentation

import androidx.appcompat.app.AppCompatActivity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.zallador.a3pos.R
import com.zallador.a3pos.databinding.ActivityFiscalModuleStatusBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.onEach
import sk.aldatra.kit.feature.commonbinding.FlowObserver
import sk.aldatra.kit.provider.device.extension.disableKeyguard
import sk.aldatra.kit.provider.device.extension.enableKeyguard
import sk.aldatra.kit.provider.device.extension.turnScreenOn

@AndroidEntryPoint(AppCompatActivity::class)
class FiscalModuleStatusDialogActivity :
    Hilt_FiscalModuleStatusDialogActivity() {

    private val viewModel: FiscalModuleStatusDialogActivityViewModel by viewModels()
    private lateinit var binding: ActivityFiscalModuleStatusBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActivityFiscalModuleStatusBinding>(
            this,
            R.layout.activity_fiscal_module_status
        ).apply {
            viewModel = this@FiscalModuleStatusDialogActivity.viewModel
            lifecycleOwner = this@FiscalModuleStatusDialogActivity
        }
        lifecycle.addObserver(viewModel)
        turnScreenOn()
        disableKeyguard()

        // Back presses go to the view model's enabled callback, whose handler does nothing, so
        // back never closes the dialog.
        onBackPressedDispatcher.addCallback(this, viewModel.onBackPressedCallback)
        setFinishOnTouchOutside(false)

        // Observe view model events while the activity's lifecycle is active
        FlowObserver(
            this,
            viewModel.eventsFlow.onEach { event ->
                when (event) {
                    FiscalModuleStatusDialogActivityViewModel.Event.Finish -> finish()
                }
            }
        ) {}
    }

    override fun onPause() {
        super.onPause()

        // Below API 28, the transition animation is suppressed when the activity pauses.
        if (Build.VERSION.SDK_INT < 28) { // helper for <API28
            overridePendingTransition(0, 0)
        }
    }

    override fun onDestroy() {
        // Undoes onCreate's setup: detaches the lifecycle observer and re-enables the keyguard.
        lifecycle.removeObserver(viewModel)
        enableKeyguard()
        super.onDestroy()
    }

    companion object {
        const val BUNDLE_KEY_FISCAL_MODULE_MESSAGE = "BUNDLE_KEY_FISCAL_MODULE_MESSAGE"

        @JvmStatic
        fun start(context: Context, fiscalModuleMessage: String) {
            val intent = Intent(context, FiscalModuleStatusDialogActivity::class.java).apply {
                // NEW_TASK lets start be called with a non-activity context, such as the
                // application context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtras(
                    Bundle().apply {
                        putString(BUNDLE_KEY_FISCAL_MODULE_MESSAGE, fiscalModuleMessage)
                    }
                )
            }
            context.startActivity(intent)
        }
    }
}
