/*
 * Keeps four composable lambdas in fields of a singleton object, each built once when the object
 * is first accessed and then shared by every reader.
 */
package sk.aldatra.kit.feature.common.presentation.components.loading

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

@Suppress("ktlint")
public object `ComposableSingletons$LoadingOverlayKt` {
    // ===========================
    // ComposableSingletons Code
    // ===========================

    internal var lambda_1: @Composable RowScope.() -> Unit = ComposableSingletonLambda1()

    /**
     * Each field is a var, so reassigning one changes what all later readers receive.
     */
    internal var lambda_2: @Composable () -> Unit = CircularProgressIndicatorComposable1()

    internal var lambda_3: @Composable () -> Unit = CircularProgressIndicatorComposable2()

    internal var lambda_4: @Composable () -> Unit = CircularProgressIndicatorComposable3()
}
