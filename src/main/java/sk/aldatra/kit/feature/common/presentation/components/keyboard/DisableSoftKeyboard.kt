package sk.aldatra.kit.feature.common.presentation.components.keyboard

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.InterceptPlatformTextInput
import androidx.compose.ui.platform.PlatformTextInputInterceptor
import androidx.compose.ui.platform.PlatformTextInputMethodRequest
import androidx.compose.ui.platform.PlatformTextInputSession
import kotlinx.coroutines.awaitCancellation

/**
 * Disables the ability of [content] to invoke text input service, essentially hiding the soft keyboard
 * if [disable] is true. This means that every [BasicTextField] inside [content] will be unable to
 * handle basic platform input, like the soft keyboard.
 *
 * @param disable indicates whether to disable soft keyboard.
 * @param content Composable content where soft keyboard should be disabled for.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DisableSoftKeyboard(
    disable: Boolean = true,
    content: @Composable () -> Unit
) {
    // Keyed on disable so that toggling it builds a new interceptor; otherwise the captured value
    // would stay stale.
    val interceptor = remember(disable) {
        object : PlatformTextInputInterceptor {
            override suspend fun interceptStartInputMethod(
                request: PlatformTextInputMethodRequest,
                nextHandler: PlatformTextInputSession
            ): Nothing {
                when {
                    // Suspending until cancelled never hands the request on, so no input method or
                    // soft keyboard starts; the request just waits until the system cancels it.
                    disable -> awaitCancellation()
                    else -> nextHandler.startInputMethod(request)
                }
            }
        }
    }
    InterceptPlatformTextInput(interceptor, content)
}
