/*
 * Receiver for a Destination builder lambda, recording pop-up-to options that only this module can
 * create or read.
 */
package sk.aldatra.kit.feature.common.presentation.navigation

import sk.aldatra.kit.feature.common.navigation.Route

class NavOptionsBuilder internal constructor() {

    internal var popUpToRoute: Route? = null
        private set
    internal var inclusive: Boolean = false
        private set

    /**
     * Each call replaces both values, so the last call wins.
     */
    fun popUpTo(route: Route? = null, inclusive: Boolean = false) {
        this.popUpToRoute = route
        this.inclusive = inclusive
    }

    override fun toString(): String = "NavOptionsBuilder(popUpToRoute=$popUpToRoute, inclusive=$inclusive)"
}
