/*
 * Navigation requests a screen can emit, including routing with options and popping with a keyed
 * result.
 */
package sk.aldatra.kit.feature.common.presentation.navigation

import sk.aldatra.kit.feature.common.navigation.Route

/**
 * One-shot UI navigation effects.
 */
sealed interface Command {
    data class Destination(
        val route: Route?,
        val builder: (NavOptionsBuilder.() -> Unit)? = null,
    ) : Command {
        /**
         * Shows only whether a builder exists, because a lambda has no readable text.
         */
        override fun toString(): String = "Destination(route=$route, hasBuilder=${builder != null})"
    }

    data object PopBackStack : Command

    data object NavigateUp : Command

    /**
     * Equality is by identity, because this is not a data class.
     */
    class PopBackStackWithResult<T>(val key: String, val value: T) : Command

    data object Finish : Command
}
