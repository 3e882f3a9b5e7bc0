/*
 * Persists the daily closure mode to the remote settings repository and keeps an hourly background
 * check scheduled only while the mode is AUTOMATIC. changeClosureType is the single entry point:
 * it always cancels the unique periodic work first and then writes the new mode on the IO
 * dispatcher. Only the AUTOMATIC branch re-enqueues the worker afterwards, so switching to
 * REQUIRED or NOT_REQUIRED leaves nothing scheduled.
 */
package com.zallador.a3pos.fragments.settings.closure

import android.app.Application
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.zallador.a3pos.manager.closures.AutomaticDailyClosureWorker
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

class DailyClosureSettingsManager @Inject constructor(
	application: Application,
	private val remoteSettingsRepository: RemoteSettingsRepository
) {

	private val workManager = WorkManager.getInstance(application)

	/**
	 * Read from the repository on every access, so it reflects the last stored mode rather than a
	 * cached copy.
	 */
	val dailyClosureType: DailyClosureType
		get() = remoteSettingsRepository.dailyClosureMode.toDailyClosureType()

	suspend fun changeClosureType(dailyClosureType: DailyClosureType) {
		workManager.cancelUniqueWork("AutomaticDailyClosureWorkerPeriodicWork")
		when (dailyClosureType) {
			DailyClosureType.REQUIRED -> changeClosureAsRequired()
			DailyClosureType.AUTOMATIC -> changeClosureAsAutomatic()
			DailyClosureType.NOT_REQUIRED -> changeClosureAsNotRequired()
		}
	}

	private suspend fun changeClosureAsRequired() {
		changeDailyClosureType(DailyClosureType.REQUIRED)
	}

	private suspend fun changeClosureAsAutomatic() {
		changeDailyClosureType(DailyClosureType.AUTOMATIC)

		// Checks hourly whether the automatic daily closure is due
		val periodicDailyClosureRequest = PeriodicWorkRequest.Builder(
			AutomaticDailyClosureWorker::class.java,
			1L,
			TimeUnit.HOURS
		).addTag("AutomaticDailyClosureWorkerPeriodicWork").build()

		// REPLACE under the same unique name means repeated switches to AUTOMATIC keep a single
		// hourly request.
		workManager.enqueueUniquePeriodicWork(
			"AutomaticDailyClosureWorkerPeriodicWork",
			ExistingPeriodicWorkPolicy.REPLACE,
			periodicDailyClosureRequest
		)
	}

	private suspend fun changeClosureAsNotRequired() {
		changeDailyClosureType(DailyClosureType.NOT_REQUIRED)
	}

	private suspend fun changeDailyClosureType(dailyClosureType: DailyClosureType) {
		withContext(Dispatchers.IO) {
			remoteSettingsRepository.dailyClosureMode = dailyClosureType.toDailyClosureModeOption()
		}
	}
}
