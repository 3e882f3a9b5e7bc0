/*
 * Reads the daily closure mode option from the remote settings repository, running the property
 * read on the injected IO dispatcher through withContext while the caller suspends.
 */
package sk.aldatra.kit.provider.closures.domain.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey

class GetDailyClosureModeUseCase(
    private val ioCoroutineDispatcher: CoroutineDispatcher,
    private val remoteSettingsRepository: RemoteSettingsRepository,
) {

    suspend operator fun invoke(): RemoteSettingKey.DailyClosureMode.Option = withContext(ioCoroutineDispatcher) {
        // The getter's value becomes the result of withContext and so of invoke.
        remoteSettingsRepository.dailyClosureMode
    }

}
