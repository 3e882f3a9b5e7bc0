/*
 * Tests that SnackbarHostState shows one snackbar at a time, in call order, and that each
 * showSnackbar call suspends until its snackbar is answered. Two async calls queue snackbars, and
 * awaitShown polls every 5 ms for the current one. The first is answered with performAction2; a
 * later dismiss of it is ignored. The second is then confirmed as shown. Under runBlocking the
 * async bodies start only when the test coroutine suspends, and the first was launched first, so
 * it is queued first. withTimeout caps the exchange at 5 s.
 */
package sk.aldatra.kit.feature.common.presentation.components.snackbar

import dev.icerock.moko.resources.desc.Raw
import dev.icerock.moko.resources.desc.StringDesc
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import sk.aldatra.kit.feature.common.presentation.components.snackbar.internal.SnackbarData
import sk.aldatra.kit.feature.common.presentation.components.snackbar.internal.SnackbarHostState
import sk.aldatra.kit.feature.common.presentation.components.snackbar.internal.SnackbarResult

class SnackbarHostStateTest {

    /**
     * Has no timeout of its own and relies on the enclosing withTimeout to end a wait that never
     * succeeds.
     */
    private suspend fun SnackbarHostState.awaitShown(): SnackbarData {
        while (currentSnackbarData == null) delay(5)
        return currentSnackbarData!!
    }

    @Test
    fun snackbarsAreShownOneAfterAnotherAndReportTheirResult() = runBlocking {
        val host = SnackbarHostState()
        val paperIsLow = StringDesc.Raw("Paper is low")
        val first = async { host.showSnackbar(SnackbarUiState(SnackbarType.Warning.TwoActions, paperIsLow)) }
        val second = async { host.showSnackbar(SnackbarUiState(SnackbarType.Success, StringDesc.Raw("Saved"))) }
        withTimeout(5_000) {
            val shown = host.awaitShown()
            // assertSame checks that the very object passed in is shown, not an equal copy.
            assertSame(paperIsLow, shown.message)
            shown.performAction2()
            shown.dismiss() // a second answer to the same snackbar is ignored
            // The first call returns the result of its first answer, not the later dismiss.
            assertEquals(SnackbarResult.PERFORM_ACTION_2, first.await())
            // Only after the first snackbar is answered does the host show the second.
            host.awaitShown().confirmShown()
            assertEquals(SnackbarResult.SHOWN, second.await())
        }
        // With both answered, nothing is current any more.
        assertNull(host.currentSnackbarData)
    }
}
