/*
 * Hands out the invoice repository and the remove use case to code that only holds a Context, such
 * as Java callers outside Hilt injection. It looks them up in the application's singleton
 * component through the entry point interface.
 */
package sk.aldatra.database.invoice.di

import android.content.Context
import dagger.hilt.android.EntryPointAccessors
import sk.aldatra.database.invoice.domain.InvoiceRepository
import sk.aldatra.database.invoice.domain.RemoveInvoiceDataUseCase

/**
 * [InvoiceModuleProvider] is necessary to provide
 * [InvoiceRepository] dependency.
 */
object InvoiceModuleProvider {
    @JvmStatic
    fun getInvoiceRepositoryInstance(context: Context): InvoiceRepository {
        return getEntryPoint(context).getInvoiceRepository()
    }

    @JvmStatic
    fun getRemoveInvoiceDataUseCaseInstance(context: Context): RemoveInvoiceDataUseCase {
        return getEntryPoint(context).getRemoveInvoiceDataUseCase()
    }

    private fun getEntryPoint(context: Context): InvoiceModuleProviderEntryPoint {
        return EntryPointAccessors.fromApplication(
            context,
            InvoiceModuleProviderEntryPoint::class.java
        )
    }
}
