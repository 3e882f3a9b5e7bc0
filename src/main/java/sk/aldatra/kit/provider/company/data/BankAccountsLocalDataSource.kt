/*
 * Stores the company's bank accounts in the local database. bankAccounts exposes the stored rows
 * as a Resource flow that reads on the IO dispatcher, and update overwrites those rows with a
 * server payload.
 */
package sk.aldatra.kit.provider.company.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.company.BankAccount
import sk.aldatra.kit.provider.company.CompanyDatabase
import sk.aldatra.kit.provider.server.company.data.model.BankAccountsDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.database.asResourceListFlow

class BankAccountsLocalDataSource internal constructor(
    private val database: CompanyDatabase,
    private val ioCoroutineDispatcher: CoroutineDispatcher,
) {

    val bankAccounts: Flow<Resource<List<BankAccount>, FailureType.Database>> =
        database.bankAccountQueries.selectAll().asResourceListFlow(ioCoroutineDispatcher)

    suspend fun update(bankAccounts: BankAccountsDto) {
        withContext(ioCoroutineDispatcher) {
            // The delete and the inserts run in one transaction, so a failing insert also undoes
            // the delete. An empty payload leaves the table empty.
            database.transaction {
                database.bankAccountQueries.deleteAll()
                bankAccounts.toBankAccounts().forEach { account ->
                    database.bankAccountQueries.insert(account)
                }
            }
        }
    }
}
