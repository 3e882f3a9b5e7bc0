package sk.aldatra.kit.feature.common.presentation.navigation.manager

import kotlinx.coroutines.flow.SharedFlow
import sk.aldatra.kit.feature.common.navigation.Route
import sk.aldatra.kit.feature.common.presentation.navigation.Command
import sk.aldatra.kit.feature.common.presentation.navigation.NavOptionsBuilder

interface NavigationManager {

    /**
     * Each call below is delivered to collectors of this flow as a Command, so navigation happens
     * only where the flow is collected.
     */
    val command: SharedFlow<Command>

    /**
     * This method is used to navigate from one screen to another.
     */
    suspend fun navigate(
        route: Route,
        navOptionsBuilder: (NavOptionsBuilder.() -> Unit)? = null
    )

    /**
     * Emits a navigate-up command, which is distinct from popBackStack.
     */
    suspend fun navigateUp()

    /**
     * This method is used to move back to the previous screen.
     */
    suspend fun popBackStack()

    /**
     * This method is used to move back to the previous screen and send a result to it.
     */
    suspend fun <T : Any> popBackStackWithResult(
        key: String,
        value: T
    )

    /**
     * This method is used to finish the current screen.
     */
    suspend fun finish()

}
