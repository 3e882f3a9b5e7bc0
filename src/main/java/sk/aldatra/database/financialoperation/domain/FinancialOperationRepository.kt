/*
 * Declares storage access for financial operations: lookup by id, three kinds of create, and a
 * suspending query for those before closure.
 */
package sk.aldatra.database.financialoperation.domain

import com.zallador.a3pos.db.FinancialOperation

interface FinancialOperationRepository {

    fun getById(id: Long): FinancialOperation?

    fun createFinancialOperationIfNotExists(financialOperation: FinancialOperation)

    fun createFinancialOperation(financialOperation: FinancialOperation)

    fun createOrUpdateFinancialOperation(financialOperation: FinancialOperation)

    suspend fun getFinancialOperationsBeforeClosure(): List<FinancialOperation>
}
