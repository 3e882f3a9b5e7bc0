/*
 * Registers in the application-wide singleton component how to build the financial operation
 * repository and the use case that filters it. The use case provider asks for the repository
 * interface, so Dagger hands it the database-backed object made by the first provider. Neither
 * provider carries a scope annotation, so each injection gets a new instance.
 */
package sk.aldatra.database.financialoperation.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import com.zallador.a3pos.db.DBHelper
import dagger.Module
import dagger.Provides
import sk.aldatra.database.documentstatus.domain.DocumentStatusRepository
import sk.aldatra.database.financialoperation.data.FinancialOperationRepositoryImpl
import sk.aldatra.database.financialoperation.domain.FinancialOperationRepository
import sk.aldatra.database.financialoperation.domain.GetFinishedFinancialOperationsBeforeClosureUseCase

@InstallIn(SingletonComponent::class)
@Module
object FinancialOperationModule {

    @Provides
    fun provideFinancialOperationRepository(
        dbHelper: DBHelper,
    ): FinancialOperationRepository {
        // Callers see only the interface, so the database class behind it is chosen here alone.
        return FinancialOperationRepositoryImpl(dbHelper)
    }

    @Provides
    fun provideGetFinishedFinancialOperationsBeforeClosureUseCase(
        financialOperationRepository: FinancialOperationRepository,
        documentStatusRepository: DocumentStatusRepository,
    ): GetFinishedFinancialOperationsBeforeClosureUseCase {
        return GetFinishedFinancialOperationsBeforeClosureUseCase(
            financialOperationRepository,
            documentStatusRepository,
        )
    }
}
