package sk.aldatra.kit.feature.common.presentation.components.snackbar.internal

import androidx.compose.runtime.RecomposeScope

/**
 * A state object that can be hoisted to control and observe the fade in fade out visibility status.
 */
internal class FadeInFadeOutState<T> {

    /**
     * The [RecomposeScope] of the content being animated.
     */
    var scope: RecomposeScope? = null

    // Starts with an empty object which matches with no real content.
    var current: Any? = Any()
    /**
     * Animated entries per content key; starts empty, declared read-only but backed by a mutable
     * list.
     */
    var items: List<FadeInFadeOutAnimationItem<T>> = mutableListOf()
}
