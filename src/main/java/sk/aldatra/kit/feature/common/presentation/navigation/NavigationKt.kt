/*
 * Provides the activity and nav controller to composition and turns navigation commands into
 * back-stack or activity changes. Navigator collects commands from a NavigationManager and
 * dispatches each one to NavHostController or ComponentActivity. Destination commands pass through
 * handleDestinationCommand, which also sets pop-up behaviour. LogNavigation runs alongside and
 * logs a short form of the back stack on each change.
 */
package sk.aldatra.kit.feature.common.presentation.navigation

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.navigation.NavHostController
import kotlin.coroutines.cancellation.CancellationException
import sk.aldatra.kit.feature.common.presentation.navigation.manager.NavigationManager
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Reading either local without a provider throws, so Navigator must run inside one unless both
 * arguments are passed.
 */
val LocalNavController = compositionLocalOf<NavHostController> {
    throw IllegalStateException("[LocalNavController] NavHostController not provided!")
}

val LocalActivity = compositionLocalOf<ComponentActivity> {
    throw IllegalStateException("[LocalActivity] ComponentActivity not provided!")
}

private val log = Logging("Navigation")

/**
 * Drives Navigation behaviour. It receives [Command]s from [navigationManager]
 * and applies them to [controller].
 *
 * The [Command.NavigateUp] vs. [Command.PopBackStack] distinction is preserved:
 *  - [Command.PopBackStack]  → [NavHostController.popBackStack]
 *  - [Command.NavigateUp]    → [NavHostController.navigateUp]
 */
@Composable
fun Navigator(
    navigationManager: NavigationManager,
    activity: ComponentActivity = LocalActivity.current,
    controller: NavHostController = LocalNavController.current
) {
    LogNavigation(controller)
    // Keyed on the flow itself, so a new flow cancels the old collector and starts a fresh one.
    LaunchedEffect(navigationManager.command) {
        navigationManager.command.collect { command ->
            log { Event.Info.Verbose("Received navigation command: $command") }
            when (command) {
                is Command.Destination -> {
                    handleDestinationCommand(activity, controller, command)
                }
                Command.PopBackStack -> controller.popBackStack()
                is Command.PopBackStackWithResult<*> -> {
                    // The result is stored on the previous entry before popping, so the revealed
                    // screen can read it. With no previous entry the value is dropped, but the pop
                    // still happens.
                    controller.previousBackStackEntry?.savedStateHandle?.set(
                        command.key,
                        command.value
                    )
                    controller.popBackStack()
                }
                Command.NavigateUp -> controller.navigateUp()
                Command.Finish -> activity.finish()
            }
        }
    }
}

private fun handleDestinationCommand(
    activity: ComponentActivity,
    controller: NavHostController,
    destination: Command.Destination
) {
    // A null route ends the activity, just like Finish.
    if (destination.route == null) {
        activity.finish()
    } else {
        controller.navigate(destination.route) {
            launchSingleTop = true
            // Back-stack popping is applied only when the command carries a builder. Without
            // popUpToRoute it pops to destination id 0.
            destination.builder?.run {
                val builder = NavOptionsBuilder().apply(this)
                log { Event.Info.Verbose("Navigation options: $builder") }
                if (builder.popUpToRoute == null) {
                    popUpTo(0)
                } else {
                    popUpTo(builder.popUpToRoute!!) { inclusive = builder.inclusive }
                }
            }
        }
    }
}

@Composable
private fun LogNavigation(controller: NavHostController) {
    LaunchedEffect(controller) {
        try {
            controller.currentBackStack.collect {
                // The route "a.b.Detail/{id}?x=1" is reduced to "Detail". A null route is printed
                // as "null".
                val list = it.map {
                    // Additional parsing to return only the last part of the route without params
                    it.destination.route
                        ?.substringAfterLast(".")
                        ?.substringBefore("?")
                        ?.substringBefore("/")
                }.joinToString("/") { "$it" }
                log { Event.Info.Verbose("Current backstack: ${list}") }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log { Event.Error.Critical(e, "Failed to log navigation: ${e.message}") }
        }
    }
}
