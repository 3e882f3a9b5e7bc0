/*
 * Shows the logs settings screen by inflating a data binding tied to the view model. It collects
 * the view model's one-shot events and turns them into toasts, back navigation, log export and a
 * restart of the whole app. Collection is tied to the view lifecycle, so events are acted on only
 * while the view is at least started. A restart shows a toast, then after a delay schedules the
 * launcher activity through an alarm and ends the process.
 */
package com.zallador.a3pos.fragments.settings.logs

import androidx.fragment.app.Fragment
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.zallador.a3pos.databinding.LogsSettingsFragmentBinding
import com.zallador.a3pos.R
import com.zallador.a3pos.screens.launcher.LauncherActivity
import com.zallador.a3pos.utils.PendingIntentUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import sk.aldatra.a3fiserver.LogsUtils
import sk.aldatra.kit.tool.common.extension.showToast
import sk.aldatra.kit.tool.common.isAtLeastMarshmallow
import sk.aldatra.kit.tool.logging.file.FileSolver
import kotlin.system.exitProcess

@AndroidEntryPoint(Fragment::class)
class LogsSettingsFragment : Hilt_LogsSettingsFragment() {

    private val logsSettingsFragmentViewModel: LogsSettingsFragmentViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return LogsSettingsFragmentBinding.inflate(inflater, container, false).apply {
            viewModel = logsSettingsFragmentViewModel
            // Without a lifecycle owner, binding expressions would not observe the view model's
            // flows, and the radio group would not follow loggingLevel.
            lifecycleOwner = viewLifecycleOwner

            viewLifecycleOwner.lifecycleScope.launch {
                // flowWithLifecycle uses STARTED by default, so collection stops when the view
                // goes below STARTED and resumes when it comes back.
                logsSettingsFragmentViewModel.eventsFlow
                    .flowWithLifecycle(lifecycle)
                    .collect { event ->
                        when (event) {
                            LogsSettingsFragmentViewModel.Event.RestartWholeApplication -> {
                                restartWholeApplication()
                            }
                            LogsSettingsFragmentViewModel.Event.GoBack -> {
                                // When the fragment is detached, activity is null and the event is
                                // dropped.
                                activity?.onBackPressed()
                            }
                            is LogsSettingsFragmentViewModel.Event.ExportLogs -> {
                                exportLogs(event.fileLoggingSolver)
                            }
                            is LogsSettingsFragmentViewModel.Event.ShowToast -> {
                                showToast(event.text, event.length)
                            }
                        }
                    }
            }
        }.root
    }

    private fun exportLogs(fileLoggingSolver: FileSolver) {
        // Export needs a context, so nothing is exported while the fragment has no activity.
        activity?.let { context ->
            LogsUtils.exportLogs(context, fileLoggingSolver, true)
        }
    }

    private fun restartWholeApplication() {
        // The activity is captured once, so the delayed block uses this reference even if the
        // fragment detaches before it runs.
        val context: Context? = activity
        // The toast is shown at once, and the 3000 ms delay below leaves time to read it before
        // the process ends.
        Toast.makeText(context, R.string.settings_restarting_app, Toast.LENGTH_LONG).show()
        val handler = Handler()
        handler.postDelayed({
            context?.let { context ->
                val launcherActivityIntent = Intent(context, LauncherActivity::class.java)
                val intent = PendingIntentUtils.getActivity(
                    context,
                    939,
                    launcherActivityIntent,
                    when {
                        // FLAG_CANCEL_CURRENT replaces any existing matching pending intent, and
                        // FLAG_IMMUTABLE is added only on Marshmallow and later.
                        isAtLeastMarshmallow() -> PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
                        else -> PendingIntent.FLAG_CANCEL_CURRENT
                    }
                )
                val mgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // This indexed assignment calls AlarmManager.set with type RTC, so the launcher
                // intent fires about 100 ms after now, after the process below has ended.
                mgr[AlarmManager.RTC, System.currentTimeMillis() + 100] = intent
                // Ending the process here means the app comes back only through the alarm,
                // starting fresh at the launcher activity.
                exitProcess(0)
            }
        }, 3000)
    }
}
