/*
 * Exposes the financial operation repository from the singleton graph to code Hilt cannot inject,
 * such as the provider object.
 */
package sk.aldatra.database.financialoperation.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import sk.aldatra.database.financialoperation.domain.FinancialOperationRepository

@EntryPoint
@InstallIn(SingletonComponent::class)
interface FinancialOperationProviderEntryPoint {

    fun getFinancialOperationRepository(): FinancialOperationRepository
}
