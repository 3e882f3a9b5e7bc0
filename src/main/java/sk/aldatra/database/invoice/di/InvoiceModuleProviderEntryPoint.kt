/*
 * Hilt entry point on the singleton component whose getters Dagger implements from InvoiceModule's
 * bindings; InvoiceModuleProvider reaches it through EntryPointAccessors.
 */
package sk.aldatra.database.invoice.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import sk.aldatra.database.invoice.domain.InvoiceRepository
import sk.aldatra.database.invoice.domain.RemoveInvoiceDataUseCase

/**
 * [InvoiceModuleProviderEntryPoint] is necessary to inject instance
 * of [InvoiceRepository].
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface InvoiceModuleProviderEntryPoint {
    /**
     * Each call yields a new instance, since the providers are unscoped.
     */
    fun getInvoiceRepository(): InvoiceRepository
    fun getRemoveInvoiceDataUseCase(): RemoveInvoiceDataUseCase
}
