package sk.aldatra.rounding

import android.content.Context

import com.zallador.a3pos.utils.SPManager

import sk.aldatra.utils.RemoteSettingsRepositoryProvider

object RoundingUseCase {

    /**
     * Cash rounding applies only when the remote setting is on and the environment is SK; every
     * other case gets the no-op provider.
     */
    fun getRoundingProvider(context: Context): RoundingProvider {
        val roundingFunctionalityEnabled = RemoteSettingsRepositoryProvider.getInstance(context).roundingFunctionalityEnabled

        // turn off rounding functionality
        if (!roundingFunctionalityEnabled) {
            return DefaultRoundingProvider
        } else {
            // Rounding functionality is enabled
            // we have rounding functionality enabled only for environments with euro as currency
            return if (SPManager(context).isSKEnvironment) {
                EKasaRoundingProvider
            } else {
                DefaultRoundingProvider
            }
        }
    }
}
