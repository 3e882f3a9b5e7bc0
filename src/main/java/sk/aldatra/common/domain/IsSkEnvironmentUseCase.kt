/*
 * Reports whether SPManager flags the SK environment, asking anew on every call.
 */
package sk.aldatra.common.domain

import com.zallador.a3pos.utils.SPManager

class IsSkEnvironmentUseCase(private val spManager: SPManager) {
    operator fun invoke() = spManager.isSKEnvironment()
}
