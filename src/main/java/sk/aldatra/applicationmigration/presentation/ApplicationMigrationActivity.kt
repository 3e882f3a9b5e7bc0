/*
 * Shows a migration screen bound to the view model, keeps the screen on and the keyguard off while
 * it is shown, and acts on the view model's events. A Finish event only closes the screen. A
 * FinishAndStartNewApplication event sends the migration data as extras to a fixed activity in
 * another package and then closes this task's activities. The companion's constants are the extra
 * names under which that data is sent.
 */
package sk.aldatra.applicationmigration.presentation

import androidx.appcompat.app.AppCompatActivity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.zallador.a3pos.R
import com.zallador.a3pos.databinding.ActivityApplicationMigrationBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.onEach
import sk.aldatra.applicationmigration.domain.model.ApplicationMigrationData
import sk.aldatra.applicationmigration.presentation.ApplicationMigrationViewModel.Event
import sk.aldatra.kit.feature.commonbinding.FlowObserver
import sk.aldatra.kit.provider.device.extension.disableKeyguard
import sk.aldatra.kit.provider.device.extension.enableKeyguard
import sk.aldatra.kit.provider.device.extension.turnScreenOn

@AndroidEntryPoint(AppCompatActivity::class)
internal class ApplicationMigrationActivity : Hilt_ApplicationMigrationActivity() {

    private val viewModel: ApplicationMigrationViewModel by viewModels()

    private lateinit var binding: ActivityApplicationMigrationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_application_migration)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        // The view model is registered as a lifecycle observer here and removed in onDestroy, so
        // it stops getting callbacks once the activity is gone.
        lifecycle.addObserver(viewModel)

        turnScreenOn()
        // This is undone by enableKeyguard in onDestroy, so the keyguard comes back when the
        // activity is destroyed.
        disableKeyguard()

        onBackPressedDispatcher.addCallback(this, viewModel.onBackPressedCallback)
        // Touches outside the window do not close it, so leaving goes through the view model's
        // back callback or its events.
        setFinishOnTouchOutside(false)

        // Events are handled in onEach; the collector itself does nothing.
        FlowObserver(
            this,
            viewModel.eventsFlow
                .onEach { event ->
                    when (event) {
                        Event.Finish -> finish()
                        is Event.FinishAndStartNewApplication -> {
                            finishAndStartNewApplication(event.migrationData)
                        }
                    }
                }
        ) {}
    }

    override fun onPause() {
        super.onPause()
        // Below Android P the transition is set to none while pausing; on P and above no override
        // is applied here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            overridePendingTransition(0, 0)
        }
    }

    override fun onDestroy() {
        lifecycle.removeObserver(viewModel)
        enableKeyguard()
        super.onDestroy()
    }

    private fun finishAndStartNewApplication(migrationData: ApplicationMigrationData) {
        // The explicit component picks the receiving activity, so the custom action only labels
        // the intent; if that package is not installed, startActivity throws
        // ActivityNotFoundException.
        Intent("android.intent.action.MIGRATION").apply {
            component = ComponentName(
                /* pkg = */ "sk.aldatra.fiskalpromobile",
                /* cls = */ "sk.aldatra.fiskalpromobile.android.presentation.MainActivity"
            )
            putExtras(Bundle().apply {
                putMigrationDataExtra(migrationData)
            })
        }.run(::startActivity)
        // This runs after startActivity, so the other application is launched before this task's
        // activities finish.
        finishAffinity()
    }

    /**
     * Writes one Long, one Int, and one Int per non-fiscal numbering entry, each keyed by the
     * prefix plus its payment type id. For example, payment type 3 with number 17 is stored as
     * "KEY_NON_FISCAL_NUMBER_PAYMENT_TYPE_ID_3" = 17.
     */
    private fun Bundle.putMigrationDataExtra(migrationData: ApplicationMigrationData) {
        putLong(KEY_NEXT_DAILY_CLOSURE_NUMBER, migrationData.nextDailyClosureNumber)
        putInt(
            KEY_FINANCIAL_OPERATION_DOCUMENT_NUMBER,
            migrationData.financialOperationDocumentNumber
        )
        migrationData.nonFiscalNumbering.forEach { (paymentTypeId, number) ->
            putInt("$KEY_NON_FISCAL_NUMBER_PAYMENT_TYPE_ID$paymentTypeId", number)
        }
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(
                Intent(context, ApplicationMigrationActivity::class.java).apply {
                    // NEW_TASK lets start be called with a non-activity context such as the
                    // application context.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            )
        }

        const val KEY_NEXT_DAILY_CLOSURE_NUMBER = "KEY_NEXT_DAILY_CLOSURE_NUMBER"
        const val KEY_FINANCIAL_OPERATION_DOCUMENT_NUMBER =
            "KEY_FINANCIAL_OPERATION_DOCUMENT_NUMBER"

        /**
         * Ends in an underscore because the payment type id is appended directly to it.
         */
        const val KEY_NON_FISCAL_NUMBER_PAYMENT_TYPE_ID =
            "KEY_NON_FISCAL_NUMBER_PAYMENT_TYPE_ID_"
    }
}
