/*
 * Hilt bindings in the singleton component that build the invoice repository over the app's
 * DBHelper. They also build the two invoice use cases, which combine that repository with the
 * document status repository. Dagger resolves InvoiceRepository through provideInvoiceRepository,
 * then passes it into both use case providers.
 */
package sk.aldatra.database.invoice.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import com.zallador.a3pos.db.DBHelper
import dagger.Module
import dagger.Provides
import sk.aldatra.database.documentstatus.domain.DocumentStatusRepository
import sk.aldatra.database.invoice.data.InvoiceRepositoryImpl
import sk.aldatra.database.invoice.domain.GetFinishedInvoicesBeforeClosureUseCase
import sk.aldatra.database.invoice.domain.InvoiceRepository
import sk.aldatra.database.invoice.domain.RemoveInvoiceDataUseCase

@InstallIn(SingletonComponent::class)
@Module
object InvoiceModule {

    /**
     * There is no scope annotation, so every injection request builds a new InvoiceRepositoryImpl.
     */
    @Provides
    fun provideInvoiceRepository(dbHelper: DBHelper): InvoiceRepository {
        return InvoiceRepositoryImpl(dbHelper)
    }

    /**
     * Both use cases receive whatever InvoiceRepository implementation provideInvoiceRepository
     * returns.
     */
    @Provides
    fun provideGetFinishedInvoicesBeforeClosureUseCase(
        invoiceRepository: InvoiceRepository,
        documentStatusRepository: DocumentStatusRepository,
    ): GetFinishedInvoicesBeforeClosureUseCase {
        return GetFinishedInvoicesBeforeClosureUseCase(
            invoiceRepository = invoiceRepository,
            documentStatusRepository = documentStatusRepository,
        )
    }

    @Provides
    fun provideRemoveInvoiceDataUseCase(
        invoiceRepository: InvoiceRepository,
        documentStatusRepository: DocumentStatusRepository,
    ): RemoveInvoiceDataUseCase {
        return RemoveInvoiceDataUseCase(
            invoiceRepository = invoiceRepository,
            documentStatusRepository = documentStatusRepository
        )
    }
}
