/*
 * Declares the company data contract. It covers fetching a company's detail as a stream of results
 * with network-typed failures, and storing and observing the current detail. It also covers
 * synchronizing bank accounts for a device and reading stored bank accounts with database-typed
 * failures.
 */
package sk.aldatra.kit.provider.company.domain

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.company.data.model.BankAccount
import sk.aldatra.kit.provider.company.data.model.CompanyDetail
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

interface CompanyRepository {

    suspend fun getCompanyDetail(
        id: String,
        countryCode: String,
        businessCountryCode: String,
        deviceType: String,
    ): Flow<Resource<CompanyDetail, FailureType.Network>>

    suspend fun setCurrentCompanyDetail(detail: CompanyDetail)

    /**
     * Not a suspend function and emits nullable values, so observers must handle the state where
     * no current detail has been set.
     */
    fun getCurrentCompanyDetail(): Flow<CompanyDetail?>

    /**
     * Failure is the general FailureType rather than one narrowed kind, so both network and
     * storage failures can reach the caller.
     */
    suspend fun synchronizeBankAccounts(
        deviceType: String,
        serialNumber: String,
    ): Flow<Resource<Unit, FailureType>>

    fun getBankAccounts(): Flow<Resource<List<BankAccount>, FailureType.Database>>
}
