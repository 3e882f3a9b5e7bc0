/*
 * Turns each navigation request into a Command and emits it on one shared flow, so that whoever
 * collects the flow performs the real navigation. Each method only emits, and the class keeps no
 * other state.
 */
package sk.aldatra.kit.feature.common.presentation.navigation.manager

import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import sk.aldatra.kit.feature.common.navigation.Route
import sk.aldatra.kit.feature.common.presentation.navigation.Command
import sk.aldatra.kit.feature.common.presentation.navigation.NavOptionsBuilder

class NavigationManagerImpl @Inject constructor() : NavigationManager {

    /**
     * With no replay or buffer, emit suspends until every current collector takes the command, and
     * a command emitted while nobody collects is lost.
     */
    override val command = MutableSharedFlow<Command>()

    override suspend fun navigate(route: Route, navOptionsBuilder: (NavOptionsBuilder.() -> Unit)?) {
        command.emit(Command.Destination(route, navOptionsBuilder))
    }

    override suspend fun navigateUp() {
        command.emit(Command.NavigateUp)
    }

    override suspend fun popBackStack() {
        command.emit(Command.PopBackStack)
    }

    override suspend fun <T : Any> popBackStackWithResult(key: String, value: T) {
        command.emit(Command.PopBackStackWithResult(key, value))
    }

    override suspend fun finish() {
        command.emit(Command.Finish)
    }

}
