/*
 * Resolves the pairing id, preferring the id stored in activation settings and falling back to the
 * configured initial pid, or an empty string when that is null.
 */
package sk.aldatra.kit.provider.activations.data

import sk.aldatra.kit.provider.activations.domain.ActivationsPidResolver
import sk.aldatra.kit.provider.common.ProjectConfig

class ActivationsPidResolverImpl(
    private val projectConfig: ProjectConfig,
    private val activationsSettingsDataSource: ActivationsSettingsDataSource,
) : ActivationsPidResolver {

    override val pid: String
        get() = activationsSettingsDataSource.getPairingId() ?: projectConfig.initialPid.orEmpty()
}
