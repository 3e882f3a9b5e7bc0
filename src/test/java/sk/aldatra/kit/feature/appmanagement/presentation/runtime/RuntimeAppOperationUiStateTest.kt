/*
 * Builds one operation for each Operation.Status value and maps the list through
 * toAppOperationUiStateList. It then checks the UI status each one gets, in enum order. Several
 * source statuses share a UI status: the first and last both become INVALID, the second and sixth
 * both WAITING. The operation helper fixes every other field, so only the status varies between
 * the items.
 */
package sk.aldatra.kit.feature.appmanagement.presentation.runtime

import org.junit.Assert.assertEquals
import org.junit.Test
import sk.aldatra.kit.provider.appmanagement.domain.model.OperationPriority
import sk.aldatra.kit.provider.appmanagement.domain.model.OperationType
import sk.aldatra.kit.provider.appmanagement.domain.model.local.Operation
import sk.aldatra.kit.provider.appmanagement.domain.model.local.SimpleRuntimeAppOperation

class RuntimeAppOperationUiStateTest {

    /**
     * Every operation has the same id, name, type and priority; only status differs.
     */
    private fun operation(status: Operation.Status) = SimpleRuntimeAppOperation(
        operationId = Operation.Id(1),
        fileId = null,
        appName = "Cash desk 2.1",
        packageName = "sk.example.cashdesk",
        versionCode = 21,
        type = OperationType.UPDATE,
        status = status,
        priority = OperationPriority.NORMAL,
        fileName = null,
    )

    @Test
    fun cardShowsNameTypeAndStatusOfEachOperation() {
        // values() order sets the list order, so adding or reordering a status changes the
        // expected list below.
        val states = Operation.Status.values().map { operation(it) }.toAppOperationUiStateList()
        assertEquals(
            listOf("INVALID", "WAITING", "PROCESSING", "FINISHED", "FAILED", "WAITING", "INVALID"),
            states.map { it.operationStatus.name },
        )
        // states[4] is the fifth status; data class equality compares the name, the type and the
        // UI status.
        assertEquals(RuntimeAppOperationUiState("Cash desk 2.1", OperationType.UPDATE, RuntimeAppOperationStatusUiState.FAILED), states[4])
    }
}
