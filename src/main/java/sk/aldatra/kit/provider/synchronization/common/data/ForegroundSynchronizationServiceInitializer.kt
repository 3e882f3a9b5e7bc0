/*
 * Android App Startup initializer that starts the foreground synchronization service at launch,
 * but only when the injected config allows at least one service.
 */
package sk.aldatra.kit.provider.synchronization.common.data

import android.content.Context
import androidx.startup.Initializer
import sk.aldatra.kit.provider.synchronization.common.domain.ForegroundSynchronizationService

internal class ForegroundSynchronizationServiceInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        if (context.getConfig().allowedServices.isNotEmpty()) {
            // check whether we even need this service
            ForegroundSynchronizationService.start(context = context)
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // No dependencies are declared, so App Startup imposes no ordering against other
        // initializers.
        return emptyList()
    }
}
